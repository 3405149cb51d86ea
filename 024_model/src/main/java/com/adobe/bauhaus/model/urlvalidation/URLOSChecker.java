package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

/** A abstract class implementing one convenience method.
  *
  */
public abstract class URLOSChecker implements IURLOSChecker {

    public abstract boolean check( String segmentToCheck );

    public abstract boolean check( Path pathToCheck );
    
    /** convenience method for checkers to test for complete path validity.
      *
      * @param path  Path object to be checked.
      * @param maxPathLenght maximum length for path (-1 is no length check)
      */
    protected boolean checkCompletePath( Path path, int maxPathLenght ) {

        // Null or segment-less paths fail.
        if( (path == null) || path.segmentCount() == 0 ) {
            return false;
        }
        
        int totalLen = 0;

        String[] segments = path.segments();
        
        for( int i = segments.length - 1; i >= 0; i-- ) {

            if( ! (check( segments[i] )) ) {
                return false;
            }

            // Length accounting matches URLGenericChecker: /a/bc gives 6.
            totalLen += segments[i].length() + 1; // +1 for '/', which is not part of a segment however needed to rebuild a url.
        }

        if( path.isAbsolute() ) {
            totalLen++; // +1 for abs root '/'
        }

        // Passing -1 disables the length limit; no minimum path length is checked.
        if( maxPathLenght != -1 && totalLen > maxPathLenght ) {
            return false;
        }

        return true;
    }    
}
