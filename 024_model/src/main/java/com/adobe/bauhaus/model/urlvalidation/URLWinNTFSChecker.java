package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

/** Segment Length: 1-255 characters.
<br>Path Length: 1-32767 characters.
<br>Illegal Characters: The following illegal characters:
<pre>      \ / : * ? &lt; &gt; | &quot;
      ASCII chars with values less than 32.</pre>
<p><EM>This is a not synchronized version! If this needs to be thread safe,
implement a thread-safe visible front drop here.</EM></p>
 *
 */
public class URLWinNTFSChecker extends URLOSChecker implements IURLOSChecker, IURLOSCheckerDescription {

	public static final int MAX_SEGMENT_LEN = 255;

	public static final int MAX_PATH_LEN = 32767;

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
        return 1 <= lengthToCheck && lengthToCheck <= MAX_PATH_LEN;
    }

    public String getFileSystemName() {
        return "ntfs";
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
        // 32 control chars plus 9 listed chars gives 41 entries.
        char[] illegalChars = new char[41];
        int charIx = 0;
        for( int i = 0; i <= 31; i++ ) {
            illegalChars[charIx++] = (char)i;
        }

        // the illegal chars itself
        illegalChars[charIx++] = '\\';
        illegalChars[charIx++] = '/';
        illegalChars[charIx++] = ':';
        illegalChars[charIx++] = '*';
        illegalChars[charIx++] = '?';
        illegalChars[charIx++] = '<';
        illegalChars[charIx++] = '>';
        illegalChars[charIx++] = '|';
        illegalChars[charIx++] = '"';
        
        return illegalChars;
    }

    public boolean additionalSegmentCheck( char[] segmentChars ) {
        return true;
    }

    public boolean additionalPathCheck( Path path ) {
        return true;
    }

    /**
     * Lazily builds a generic checker whose only description is this object; a race only builds an
     * equal checker twice.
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
