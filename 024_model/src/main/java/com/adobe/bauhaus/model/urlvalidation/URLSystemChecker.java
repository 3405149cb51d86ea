package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

/** Segment Length: 1-240 characters.
<br>Path Length: Arbitrary number of 240 characaters long strings connected by '/'.<br>
<br>Illegal Characters: '/' (0x2F)<br>
<br>Max length difference: Current impl. has one problem: Because it restricts the length of the segment to 240
         letters, the length calculated by the systems FS API can become a little bigger. This is due to
         character encodings.
<em>This is a not synchronized!</em>
 *
 */
public class URLSystemChecker extends URLOSChecker implements IURLOSChecker, IURLOSCheckerDescription {

	public URLSystemChecker() {
	}

	public boolean check( String segmentToCheck ) {
		if( ( segmentToCheck == null) ) {
			return false;
		}        	

        // Valid segments are 1 to 239 characters long, although getMaxSegmentLen reports 240.
        if( segmentToCheck.length() >= 240 || segmentToCheck.length() == 0 ) {
            return false;
        }

		return true;
    }

    public boolean check( Path pathToCheck ) {
        // Without a path length limit only the segments are checked, and getIllegalChars is not
        // consulted here.
        return checkCompletePath( pathToCheck, -1 );
    }

    public boolean checkPathLength( int lengthToCheck ) {
        return true;
    }

    public String getFileSystemName() {
        // Returns null, so callers that use the name must handle null.
        return null;
    }

    public int getMinSegmentLen() {
        return IURLOSCheckerDescription.NO_CHECK;
    }

    public int getMaxSegmentLen() {
		return 240;
    }

    public int getMinPathLen() {
        return IURLOSCheckerDescription.NO_CHECK;
    }

    public int getMaxPathLen() {
        return IURLOSCheckerDescription.NO_CHECK;
    }

    public char[] getIllegalChars() {
        return new char[]{'/'};
    }

    public boolean additionalSegmentCheck( char[] segmentChars ) {
        return true;
    }

    public boolean additionalPathCheck( Path path ) {
        return true;
    }
}
