package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

/** A generic implementation of a path check. An instance of this class uses
  * Description instances.
  * Every time a new Description is added, its rules are merged into the
  * currently defined combination rules.
  * <br><em>Using it without adding at least one Description is illegal.</em><br>
  * <em>This is a not synchronized version! If this needs to be thread safe,
  * implement a thread-safe visible front drop here.</em>
  *
  */
public class URLGenericChecker implements IURLOSChecker {

	// a generic checker implementation can handle segments of MAX_CHECK_BUF bytes without problems
	private static final int MAX_CHECK_BUF = 256;

	// the minimum allowable length of a segment. -1 if no check should be performed.
	private int minSegmentLen = IURLOSCheckerDescription.NO_CHECK;

	// the maximum allowable length of a segment. -1 if no check should be performed.
	private int maxSegmentLen = IURLOSCheckerDescription.NO_CHECK;

	// the minimum allowable length of a path. -1 if no check should be performed.
	private int minPathLen = IURLOSCheckerDescription.NO_CHECK;

	// the maximum allowable length of a path. -1 if no check should be performed.
	private int maxPathLen = IURLOSCheckerDescription.NO_CHECK;

	// array whose members are set to 'false' for each corresponding char which is included in the containing class of this array.
	// e.g. array[(char)'a'] is false -> 'a' is an illegal char.
	private boolean[] illegalChars = new boolean[MAX_CHECK_BUF];

    // field to store our Descriptions.
    private IURLOSCheckerDescription[] descriptors = new IURLOSCheckerDescription[0];

	/**
	 * Every table entry starts true, meaning allowed; mergeInChars sets illegal ones to false.
	 */
	public URLGenericChecker() {
		for( int i = 0; i < MAX_CHECK_BUF; i++ ) {
			illegalChars[i] = true;
		}
	}

	/** add a Description, i.e. the filter rules defined in that descriptor.<br>
	  * <em>This is a not synchronized version! If this needs to be thread safe,
	  * implement a thread-safe visible front drop here.</em>
	  *
	  * @param descriptorToAdd is a IURLOSCheckerDescription constructed and properly
	  *                   set up.
	  */
	public void addDescription( IURLOSCheckerDescription descriptorToAdd ) {
        // Grows the array by one for each added description; the rule merge below is cumulative
        // and cannot be undone.
        int oldLen = descriptors.length;
        IURLOSCheckerDescription[] tmp = new IURLOSCheckerDescription[oldLen + 1];
        System.arraycopy( descriptors, 0, tmp, 0, oldLen );
        descriptors = tmp;
        descriptors[oldLen] =  descriptorToAdd;
        
        // combine the rules for path and segment length
        mergeInLength( descriptorToAdd );

        // update our map of allowable chars.
        mergeInChars( descriptorToAdd );
	}

	/** Check the given segment against this Checker's Descriptor
	  *
	  * @param segment String representing a path segment
	  * @return true: segment is compliant with the rules of this checker
	  *         false: segment is not compliant with the rules of this checker.
	  */
	public boolean check( String segment ) {

		if( segment == null ) {
			return false;
		}

        // Every description's own segment check must pass before lengths and characters are
        // tested.
        char[] charToTest = segment.toCharArray();

		for( int i = 0; i < descriptors.length; i++ ) {
			if( ! (descriptors[i].additionalSegmentCheck( charToTest )) ) {
				return false;
			}
		}

		int len = charToTest.length;

		if( minSegmentLen != IURLOSCheckerDescription.NO_CHECK && len < minSegmentLen ) {
			return false;
		}

		if( maxSegmentLen != IURLOSCheckerDescription.NO_CHECK && len > maxSegmentLen ) {
			return false;
		}

		for( int i = 0; i < len ; i++ ) {
			try {
				// Chars with a code of 256 or above index outside the table, throw, and are
				// accepted unchecked.
				if( illegalChars[ charToTest[i] ] ) {
					continue;
				}

				return false;
			}
            catch( ArrayIndexOutOfBoundsException aoobe ) {
                // chars beyond the table are not checked
			}
		}

		return true;
	}

    /** Check the given Path object against this Checker's Descriptor
	  *
	  * @param path Path object to be checked
	  * @return true: path is compliant with the rules of this checker
	  *         false: path is not compliant with the rules of this checker.
	  */
	public boolean check( Path path ) {

        if( path == null ) {
            return false;
        }

        if( path.segmentCount() == 0 ) {
            return false;
        }
        
        int totalLen = 0;
        String[] segments = path.segments();
        
        for( int i = 0; i < descriptors.length; i++ ) {
            if( ! (descriptors[i].additionalPathCheck( path ) ) ) {
                return false;
            }
        }

        for( int i = segments.length - 1; i >= 0; i-- ) {

            if( ! check( segments[i] ) ) {
                return false;
            }

            totalLen += segments[i].length() + 1; // +1 for '/', which is not part of a segment however needed to rebuild a url.
        }

        if( path.isAbsolute() ) {
            totalLen++; // +1 for abs root '/'
        }

        return checkPathLength( totalLen );
    }

	public boolean checkPathLength( int lengthToCheck ) {
		if( minPathLen != IURLOSCheckerDescription.NO_CHECK && lengthToCheck < minPathLen ) {
            return false;
        }

        if( maxPathLen != IURLOSCheckerDescription.NO_CHECK && lengthToCheck > maxPathLen ) {
            return false;
        }
        
        return true;
	}

    //
    // Helper Methods
    //
    
	/** Set attributes minSegmentLen / maxSegmentLen / minPathLen /
	  * maxPathLen to lowest value of its current value
	  * and the value in IURLOSCheckerDescription descriptor (if it's a
	  * useful value).
	  *
	  * @param descriptor IURLOSCheckerDescription whose length attibutes
	  *                         should be merged into our attributes.
	  */
	private void mergeInLength( IURLOSCheckerDescription descriptor ) {
		// Each limit becomes the smaller of the current and new value, ignoring -1. Merging max
		// 255 then max 240 yields 240; merging min 1 then min 3 yields 1, so minimums get looser.
		int temp;

		// merge minSegmentLen
		temp = descriptor.getMinSegmentLen();
		if( temp != IURLOSCheckerDescription.NO_CHECK ) {
			if( minSegmentLen == IURLOSCheckerDescription.NO_CHECK ) {
				minSegmentLen = temp;
			}
			else {
				minSegmentLen = minSegmentLen < temp ? minSegmentLen : temp;
			}
		}

		// merge maxSegmentLen
		temp = descriptor.getMaxSegmentLen();
		if( temp != IURLOSCheckerDescription.NO_CHECK ) {
			if( maxSegmentLen == IURLOSCheckerDescription.NO_CHECK ) {
				maxSegmentLen = temp;
			}
			else {
				maxSegmentLen = maxSegmentLen < temp ? maxSegmentLen : temp;
			}
		}

		// merge minPathLen
		temp = descriptor.getMinPathLen();
		if( temp != IURLOSCheckerDescription.NO_CHECK ) {
			if( minPathLen == IURLOSCheckerDescription.NO_CHECK ) {
				minPathLen = temp;
			}
			else {
				minPathLen = minPathLen < temp ? minPathLen : temp;
			}
		}
	
        // merge maxPathLen
		temp = descriptor.getMaxPathLen();
		if( temp != IURLOSCheckerDescription.NO_CHECK ) {
			if( maxPathLen == IURLOSCheckerDescription.NO_CHECK ) {
				maxPathLen = temp;
			}
			else {
				maxPathLen = maxPathLen < temp ? maxPathLen : temp;
			}
		}
	}

	/** Look for all char of IURLOSCheckerDescription descriptor and make sure
	  * the corresponding entry in set chars will be 'false';
	  *
	  * @param descriptor IURLOSCheckerDescription whose char attibutes
	  *                         should be merged into our attributes.
	  */
	private void mergeInChars( IURLOSCheckerDescription descriptor ) {
		char[] addChars = descriptor.getIllegalChars();
		int ix;

		// nothing to merge
		if( addChars == null ) {
			return;
		}

		for( int i = 0; i < addChars.length; i++ ) {
			ix = addChars[i];
            // The assert is only active with assertions enabled; otherwise a char of 256 or above
            // throws ArrayIndexOutOfBoundsException here.
            assert ix < MAX_CHECK_BUF : "only char with int value < 256 are allowed";
			illegalChars[ ix ] = false;
		}
	}
}
