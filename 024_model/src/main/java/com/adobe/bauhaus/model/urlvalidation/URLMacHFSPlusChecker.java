package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

/** Segment Length: 1-255 characters.
<br>Path Length: 1-1024 characters.
<br>Path Segment Illegal Characters: ASCII chars with values less than 32 and ':' (0x3A). (The "/" (0x2F) character IS allowed)
<br>Filesystem Name: hfs+
<br><em>This is a not synchronized version! If this needs to be thread safe,
implement a thread-safe visible front drop here.</em>
 *
 */
public class URLMacHFSPlusChecker extends URLOSChecker implements IURLOSChecker, IURLOSCheckerDescription {

    /**
     * Returned by getFileSystemName.
     */
    public static final String SIGNATURE = "hfs+";
    
    // hfs+ (Macintosh HFS+) segment illegal characters...
    // ...the ASCII characters less than 32...
    // ...the character ':'.
    
    public static final int MAX_SEGMENT_LEN = 255;

    public static final int MAX_PATH_LEN = 1024;

    private URLGenericChecker genericChecker;

    public boolean check( Path pathToCheck ) {
        initChecker();
        return genericChecker.check( pathToCheck );
    }

    public boolean check( String segmentToCheck ) {
		initChecker();
        return genericChecker.check( segmentToCheck );
    }

    public boolean checkPathLength( int lengthToCheck ) {
        // Same bounds as getMinPathLen and getMaxPathLen.
        return 1 <= lengthToCheck && lengthToCheck <= MAX_PATH_LEN;
    }

    public String getFileSystemName() {
        return SIGNATURE;
    }

    public int getMinSegmentLen() {
        return 1;
    }

    public int getMaxSegmentLen() {
		return MAX_SEGMENT_LEN;
    }

    public int getMinPathLen() {
        return 1;
    }

    public int getMaxPathLen() {
        return MAX_PATH_LEN;
    }

    public char[] getIllegalChars() {
        // Sized exactly: 32 control chars plus ':' gives 33.
        char[] illegalChars = new char[33];
        int charIx = 0;

        for( int i = 0; i <= 31; i++ ) {
            illegalChars[charIx++] = (char)i;
        }

        illegalChars[charIx++] = ':';
        
        return illegalChars;
    }

    public boolean additionalSegmentCheck( char[] segmentChars ) {
        return true;
    }

    public boolean additionalPathCheck( Path path ) {
        return true;
    }

    /**
     * Lazily builds a generic checker whose only description is this object. Racing threads may
     * each build one; either result is equal.
     */
    private void initChecker() {
        // we don't need to synchronize this, the result will always be the same.
        if( genericChecker != null ) {
            return;
        }
        
        genericChecker = new URLGenericChecker();

        // Register the descriptions
        genericChecker.addDescription( this );
    }
}
