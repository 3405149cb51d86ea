package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

public interface IURLOSChecker {

    /** check a path for compliance with this checker's rules..
	    *
	    * @param path Path to be checked against this checker's rule set
	    * @return true: path is compliant with the rules of this checker
	    *         false: path is not compliant with the rules of this checker.
	    */
	  public boolean check( Path path );

	  /** check a segment of a path, i.e. portion in between the slashes.
	    *
	    * @param segment String representing a path segment
	    * @return true: segment is compliant with the rules of this checker
	    *         false: segment is not compliant with the rules of this checker.
	    */
	  public boolean check( String segment );

    /**
     * True when a total path length, including separators, lies within this checker's limits.
     */
    public boolean checkPathLength( int lengthToCheck );
}
