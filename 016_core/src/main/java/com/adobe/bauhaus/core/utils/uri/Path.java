package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.utils.unicode.Escaper;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.UnsupportedEncodingException;

/**
 * A hierarchical path as used within a URI.
 * The path can either be a <code>relative path</code> or an <code>absolute path</code>.
 * The former does not begin with a slash, the later does.
 *
 * <p>
 * <code>Path</code> instances can be converted to the internal URI representation
 * by calling the {@link #toString} method.
 *
 * <p>
 * <code>Path</code> objects are <em>immutable</em>.
*/
public class Path
{

    /**
     * If this bit mask is present in the <i>separators</i> member the path
     * starts with a slash, else it is a relative path.
     *
     * @see #separators
     * @see #HAS_TRAILING
    */
    private static final int HAS_LEADING  = 0x001;


    /**
     * If this bit mask is present in the <i>separators</i> member,
     * the Path ends with a slash, else it does not.
     *
     * @see #separators
     * @see #HAS_LEADING
    */
    private static final int HAS_TRAILING = 0x002;


    /**
     * The segments of the Path.
     *
     * @see #segmentCount
     * @see #segment(int)
    */
    private String[] segments;


    /**
     * Empty reasources.
    */
    private static final String[] NO_SEGMENTS = new String[0];
    /**
     * Returned by toString for a path with no segments and no separators, so callers get no new
     * String.
     */
    private static final String   EMPTY_STRING = "";


    /**
     * The root path.
    */
    public static final Path ROOT = new Path("/");


    /** The character used to separate path segments. */
    public static final char SEPARATOR = '/';


    /**
     * The path represents a parent path ("..").
    */
    public static final String LEVEL_UP   = "..";


    /**
     * The path represents "not a parent level path" (".").
    */
    public static final String LEVEL_SAME = ".";


    /**
     * The root path as a string ("/").
    */
    private static final String ROOT_STRING   = "/";


    /**
     * A cheap first check in optimize before the segment is compared with "." and "..".
     */
    private static final char LEVEL_SAME_CHAR  = '.';


    /**
     * Flags representing the separators.
     *
     * @see #HAS_LEADING
     * @see #HAS_TRAILING
    */
    private int separators;


    /**
     * The computed hash code.
    */
    private int hashCode;



     /**
      * Creates a new <code>Path</code> instance from
      * the specified <code>path</code>, unescaping it.
      *
      * @param path is <code>String</code> that contains the path.
     */
    public static final Path newInstance(String path) {
        return newInstance(path, true);
    }


    /**
      * Creates a new <code>Path</code> instance from
      * the specified <code>path</code>.
      *
      * @param path is <code>String</code> that contains the path.
      * @param doUnescape defines if unescaping must be done or not.
     */
    public static final Path newInstance(String path, boolean doUnescape) {

        // This overload always Unicode-normalizes; use the three-argument form to skip it.
        return new Path(Unicode.normalized((doUnescape)
                                            ? Escaper.getInstance().unescape(path)
                                            : path));
    }


    /**
     * Creates a new <code>Path</code> instance from
     * the specified <code>path</code>.
     *
     * @param path is <code>String</code> that contains the path.
     * @param doUnescape defines if unescaping must be done or not.
     * @param normalize defines if the path must be Unicode-normalized or not.
     */
     public static final Path newInstance(String path, boolean doUnescape, boolean normalize) {
        if (normalize) {
            return new Path( Unicode.normalized((doUnescape)? Escaper.getInstance().unescape(path): path));
        }
        else {
            return new Path((doUnescape)? Escaper.getInstance().unescape(path): path);
        }
     }


    /**
     * Creates a new <code>Path</code> instance from
     * the specified <code>path</code>.
     *
     * @param path is <code>String</code> that contains the path.
     * @param encoding defines the encoding.
     */
    public static final Path newInstance(String path, String encoding)
        throws UnsupportedEncodingException
    {
        assert encoding != null : "encoding may not be null";
        // With a charset given, the path is decoded and unescaped in one step, then normalized.
        return new Path(Unicode.normalized(Unicode.decode(path, encoding, true)));
    }


    /**
     * Creates a new absolute <code>Path</code> instance from
     * the specified <code>segments</code>.
     *
     * @param segments are the segments of the path.
     */
    public static final Path newInstance(String[] segments) {
        // The array is kept, not copied, so a caller who changes it later alters this Path and
        // breaks its stored hash code.
        return new Path(segments, Path.HAS_LEADING);
    }


    /**
     * Constructs a new <code>Path</code> instance from
     * the specified <code>path</code>.
    */
     private Path(String path)
    {
        initialize(path);
        // The hash is computed once, because instances are treated as immutable.
        hashCode = computeHashCode();
    }


     /**
      * Constructs a new <code>Path</code> instance from
      * the specified <code>segments</code> and <code>separators</code>.
     */
      private Path(String[] segments, int separators)
     {
        assert segments != null : "segments may not be null";

        this.segments   = segments;
        this.separators = separators;

        hashCode = computeHashCode();
     }


    /**
     * Returns <code>true</code> if this path is pointing to a directory/folder,
     * <code>false</code> otherwise.
     *
     * @returns <code>true</code> if this path is pointing to a directory/folder,
     *          else <code>false</code>.
    */
    public boolean isPathToFolder()
    {
        return (separators & HAS_TRAILING) != 0 || isRoot();
    }


    /**
     * Returns a path that ensures that the path goes to a directory/folder.
     *
     * @return the path.
    */
    public Path forcePathToFolder()
    {
        if ( isPathToFolder() )
            return this;
        else
            return new Path( segments, (separators | HAS_TRAILING) );
    }


    /**
     * Returns <code>true</code> if this path is pointing to a file,
     * <code>false</code> otherwise.
     *
     * @returns <code>true</code> if this path is pointing to a file,
     *          else <code>false</code>.
    */
    public boolean isPathToFile()
    {
        // The root "/" has no trailing flag yet still counts as a folder.
        return (separators & HAS_TRAILING) == 0 && !isRoot();
    }


    /**
     * Returns a path that ensures that the path goes to a file.
     * If this is already a file, the same is returned.
     *
     * @return the path.
    */
    public Path forcePathToFile()
    {
        if ( isPathToFile() )
            return this;
        else
            return new Path( segments, (separators & ~HAS_TRAILING) );
    }


    /**
     * Returns <code>true</code> if this path is an absolute path,
     * <code>false</code> otherwise.
     *
     * @returns <code>true</code> if this is an absolute path,
     *          else <code>false</code>.
    */
    public boolean isAbsolute()
    {
        return (separators & HAS_LEADING) != 0;
    }


    /**
     * Returns a path that ensures that the path is absolute.
     *
     * @return the absolute path.
    */
    public Path forceAbsolute()
    {
        if ( isAbsolute() )
            return this;
        else
            return new Path( segments, (separators | HAS_LEADING) );
    }


    /**
     * Returns a path that ensures that the path is relative.
     *
     * @return the relative path.
    */
    public Path forceRelative()
    {
        if ( !isAbsolute() )
            return this;
        else
            return new Path( segments, (separators & ~HAS_LEADING) );
    }


    /**
     * Returns a boolean indocating if this <code>Path</code> is a root path
     * or not, i.e. if it equals <code>Path.ROOT</code>.
     *
     * @return <code>true</code> if it is a root path, else <code>false</code>.
    */
    public boolean isRoot()
    {
        /**
         * not the the following condition:
         * (segments.length == 0 && separators == (HAS_LEADING|HAS_TRAILING) )
        */

        if (this == ROOT)
            return true;

        // ROOT parses "/" as no segments with only the leading flag, since one character never
        // sets the trailing flag; an empty path marked both leading and trailing is not root.
        if (segments.length == 0 && separators == HAS_LEADING)
            return true;

        return false;
    }


    /**
     * Returns a boolean indicating if this <code>Path</code> is an empty path
     * or not, i.e. if it equals <code>""</code>. Note that an empty string is
     * a relative path.
     *
     * @return <code>true</code> if it is a empty path, else <code>false</code>.
    */
    public boolean isEmpty()
    {
        // An absolute path with no segments is root, not empty.
        return segments.length == 0
            && (separators & HAS_LEADING) == 0;
    }


    /**
     * Appends the resolved path to the specified path and creates a new combined path.
     * If the specified path is empty, this path is returned.
     *
     * @param pathString is the path.
     *
     * @return the new path.
    */
    public Path append(String pathString)
    {
        // This overload unescapes the string before it is appended.
        return append( newInstance( pathString ) );
    }


    /**
     * Appends the resolved path to the specified path and creates a new combined path.
     * If the specified path is empty, this path is returned.
     *
     * @param pathString is the path.
     * @param doEscape defines if escape must be used.
     *
     * @return the new path.
    */
    public Path append(String pathString, boolean doEscape)
    {
        return append( newInstance( pathString, doEscape ) );
    }


    /**
     * Appends the resolved path to the specified path and creates a new combined path.
     * If the specified path is empty, this path is returned.
     *
     * @param otherPath is the path.
     *
     * @return the new path.
    */
    public Path append(Path otherPath)
    {
        if ( otherPath == null
          || otherPath.isEmpty()
          || otherPath.isRoot() )
            return this;

        // A relative path is made absolute so that appending to root keeps the leading slash.
        if ( isRoot() )
            return otherPath.forceAbsolute();

        int          length    = segments.length;
        int          otherLength = otherPath.segmentCount();
        String   otherSegments[] = otherPath.segments();
        String    newSegments[] = new String[length + otherLength];

        System.arraycopy(    segments, 0,      newSegments, 0,      length      );
        System.arraycopy( otherSegments, 0,      newSegments, length, otherLength);

        // The leading slash comes from this path and the trailing one from the other; for "/a/" +
        // "b/c" the result is "/a/b/c".
        return new Path( newSegments, (separators & HAS_LEADING) | (otherPath.separators & HAS_TRAILING) );
    }


    /**
     * Counts the leading segments this path has in common with the specified path.
     *
     * @param otherPath the path.
     *
     * @return the number of matching first segments.
    */
    public int matchingFirstSegments(Path otherPath)
    {
        // A null or empty path matches nothing, so 0 is returned.
        if ( otherPath == null || otherPath.isEmpty() )
            return 0;

        int otherLength = otherPath.segmentCount();

        int length = Math.min( segments.length, otherLength );
        int count  = 0;

        for ( int i = 0; i < length; i++ )
        {
            // Comparison is exact and case-sensitive.
            if ( segments[i].equals( otherPath.segment(i) ) )
                count++;
            else
                break;
        }

        return count;
    }


    /**
     * Returns the first segment of this path.
    */
    public String firstSegment()
    {
        int length = segments.length;

        return length == 0 ? null : segments[0];
    }


    /**
     * Returns the last segment of the path.
    */
    public String lastSegment()
    {
        int length = segments.length;

        return length == 0 ? null : segments[ length-1 ];
    }


    /**
     * Removes the first <code>count</count> segments of this path.
     *
     * @return a new Path with the remaining segments, if count is zero, the same instance.
    */
    public Path removeFirstSegments( int count )
    {
        assert count >= 0 : "count may not be negative";

        if ( count == 0             ) return this;
        // Removing every segment also drops both slashes and yields the empty relative path.
        if ( count >= segments.length ) return new Path( NO_SEGMENTS, 0 );

        int        newSize = segments.length - count;
        String newSegments[] = new String[newSize];

        System.arraycopy(segments, count, newSegments, 0, newSize);
        // The rest is always relative; for "/a/b/" with count 1 the result is "b/".
        return new Path(newSegments, separators & HAS_TRAILING);
    }


    /**
     * Removes the first segment of this path.
     *
     * @return a new Path with the remaining segments.
    */
    public Path removeFirstSegment()
    {
        return removeFirstSegments(1);
    }


    /**
     * Removes the last <code>count</count> segments of this path.
     *
     * @return a new Path with the remaining segments, if count is zero, the same instance.
    */
    public Path removeLastSegments( int count )
    {
        assert count >= 0 : "count may not be negative";

        if ( count == 0             ) return this;
        // Removing every segment keeps only the leading flag, so "/a/b" becomes the root path.
        if ( count >= segments.length ) return new Path( NO_SEGMENTS, separators & HAS_LEADING );

        int        newSize = segments.length - count;
        String newSegments[] = new String[newSize];

        System.arraycopy(segments, 0, newSegments, 0, newSize);
        // The trailing flag is kept, so "a/b/c" with count 1 gives "a/b", but "a/b/c/" gives
        // "a/b/".
        return new Path(newSegments, separators );
    }


    /**
     * Removes the last segment of this path.
     *
     * @return a new Path with the remaining segments.
    */
    public Path removeLastSegment()
    {
        return removeLastSegments(1);
    }

    /**
     * Removes "." and ".." segments, if needed.
     *
     * @return an optimized Path instance.
    */
    public Path optimize()
    {
        for ( int i = 0; i < segments.length; i++ )
        {
            if ( segments[i].length() > 0
              && segments[i].charAt(0) == LEVEL_SAME_CHAR )
            {
                if ( segments[i].equals(LEVEL_SAME) || segments[i].equals(LEVEL_UP) ) {
                    // A copy is changed, not this instance. Both share the array, so
                    // collapseParentReferences swaps in a new array and never writes to the old
                    // one.
                    Path result = new Path( segments, separators );

                    result.collapseParentReferences();
                    // The hash must be computed again because the copy's segments were replaced
                    // after the constructor hashed them.
                    result.hashCode = result.computeHashCode();

                    return result;
                }
            }
        }

        // With no "." or ".." segment, this instance is returned unchanged.
        return this;
    }


    /**
     * Calculates the relative path from this path to the specified path.
     *
     * @param toPath the path to which the relative path should point.
     *
     * @return the relative path (optimized path).
    */
    public Path calculateRelativePath(Path toPath)
    {
        assert toPath != null : "toPath may not be null";

        Path fromPath = this.optimize();
             toPath   = toPath.optimize();

        int     matchingSegments = fromPath.matchingFirstSegments( toPath );
        // A file's last segment is its name, not a directory, so it does not count as a level to
        // climb.
        int fromPathSegmentCount = (fromPath.isPathToFile())
                                 ? fromPath.segmentCount() - 1
                                 : fromPath.segmentCount();
        int   toPathSegmentCount = (toPath.isPathToFile())
                                 ? toPath.segmentCount() - 1
                                 : toPath.segmentCount();
        matchingSegments = Math.min( matchingSegments, Math.max( 0, Math.min( fromPathSegmentCount, toPathSegmentCount ) ) );

        StringBuffer resultPathBuffer = new StringBuffer();

        // Each directory of the source not shared with the target needs one "..".
        for ( int i = matchingSegments; i < fromPathSegmentCount; i++ )
            resultPathBuffer.append( LEVEL_UP ).append( SEPARATOR );

        for ( int i = matchingSegments; i < toPathSegmentCount; i++ )
            resultPathBuffer.append( toPath.segment(i) ).append( SEPARATOR );

        // For "/a/b/f" to "/a/c/g" the result is "../c/g".
        if ( toPath.isPathToFile() )
            resultPathBuffer.append( toPath.lastSegment() );

        String resultPathString;

        if ( resultPathBuffer.length() != 0 )
            resultPathString = resultPathBuffer.toString();
        else
            resultPathString = LEVEL_SAME + SEPARATOR;


        return new Path( resultPathString ).optimize();
    }


    /**
     * Calculates an absolute path from this path by adding the specified
     * relative path. The resulting path is ensured to be a valid path.
     *
     * @param relativePath the relative path to add.
     *
     * @return the absolute path.
    */
    public Path calculateAbsolutePath( Path relativePath )
    {
        // forceAbsolute comes last, so a relative base still gives an absolute result.
        return append( relativePath ).optimize().forceAbsolute();
    }


    /**
     * Returns the number of segments.
    */
    public int segmentCount()
    {
        return segments.length;
    }


    /**
     * Returns the specified segment of the path.
     *
     * @param index the index of the segment to return.
    */
    public String segment(int index)
    {
        assert index >= 0 : "index may not be negative";

        // An index past the end gives null instead of throwing.
        if ( index >= segments.length )
            return null;

        return segments[index];
    }

    public String[] segments(){
        String ret[] = new String[segments.length];
        // A copy is returned so callers cannot change this Path's segments.
        System.arraycopy(segments, 0, ret, 0, segments.length);
        return ret;
    }
    
    public String[] segments(int i){
        String ret[] = new String[0];
        // If i is at or past the segment count, an empty array is returned.
        if (i < segments.length){
            ret = new String[segments.length - i];
            System.arraycopy(segments, i, ret, 0, segments.length - i);
        }
        return ret;
    }
    
    /**
     * Returns a new path with the specified segment replaced.
     *
     * @param index the index of the segment to replace.
     * @param segment the new segment.
    */
    public Path replaceSegment(int index, String segment)
    {
        assert index >= 0 : "index may not be negative";
        assert segment != null : "segment may not be null";

        // An index out of range leaves the path unchanged.
        if ( index >= segments.length )
            return this;

        String newSegments[] = new String[segments.length];

        System.arraycopy( segments, 0, newSegments, 0, segments.length);
        newSegments[index] = segment;

        return new Path( newSegments, separators );
    }


    /**
     * Returns the length of the internal represenation of this path.
    */
    public int length()
    {
        int length = (isAbsolute()) ? 1 : 0;

        for ( int i = 0; i < segments.length; i++ )
            length += segments[i].length() + 1;

        // Unlike computeLength, a trailing slash is counted for every segment except when the path
        // points to a file, so this can differ from toString().length(); for "/" it gives 1 and
        // for "" it gives 0.
        if ( isPathToFile() && segments.length > 0 )
            length--;

        return length;
    }


    /**
     * Returns the internal represenation of this path.
    */
    public String toString()
    {
        // The exact size is computed first so the chars fit into one array with no resizing.
        int resultSize = computeLength();

        if ( resultSize == 0 )
            return EMPTY_STRING;

        char   result[] = new char[resultSize];
        int   offset    = 0;

        if ( (separators & HAS_LEADING) != 0 )
            result[offset++] = SEPARATOR;

        for ( int i = 0, length = segments.length; i < length; i++ )
        {
            int size = segments[i].length();

            segments[i].getChars(0, size, result, offset);
            offset += size;

            // Separators go only between segments; the leading and trailing ones come from the
            // flags.
            if ( i < length-1 )
                result[offset++] = SEPARATOR;
        }

        if ( (separators & HAS_TRAILING) != 0 )
            result[offset++] = SEPARATOR;

        return new String(result);
    }


    /**
     * Returns the escaped path.
     *
    */
    public String toString(boolean escape)
    {


      return (escape) ? Escaper.getInstance().escape( toString() ) : toString();
    }


    /**
     * Returns the encoded path.
     *
     * @param encoding defines the encoding.
     * @param escape defines if escape must be used.
     *
     * @return the path.
    */
    public String toString(String encoding, boolean escape) throws UnsupportedEncodingException {
        assert encoding != null : "encoding may not be null";

        return Unicode.encode(toString(), encoding, escape);
    }


    public boolean equals(Object obj)
    {
        if ( obj == null    ) return false;
        if ( this == obj    ) return true;
        if ( !(obj instanceof Path) ) return false;

        Path other = (Path)obj;

        // Equal paths must agree on both slash flags, so "a" and "a/" are different.
        if ( separators != other.separators )
            return false;

        if ( segments.length != other.segments.length )
            return false;

        for ( int i = segments.length; --i >= 0; )
            if ( !segments[i].equals(other.segments[i]) )
                return false;

        return true;
    }


    public int hashCode()
    {
        return hashCode;
    }


    private void initialize(String path)
    {
        separators = 0;
        // For a single character only the leading flag is set, so "/" is root with no trailing
        // slash; "" and "x" get no flags.
        if (path.length() < 2) {
            separators = (path.length() == 1)
                           ? (path.charAt(0) == SEPARATOR)
                              ? HAS_LEADING : 0
                           : 0;
        } else {
            separators |= (path.charAt(0  ) == SEPARATOR) ? HAS_LEADING  : 0;
            separators |= (path.charAt(path.length()-1) == SEPARATOR) ? HAS_TRAILING : 0;
        }

        segments = splitIntoSegments( path );
    }


    private int computeSegmentCount( String path )
    {
        int length = path.length();

        // "" and "/" have no segments.
        if (length == 0 || (length == 1 && path.charAt(0) == '/')) {
            return 0;
        }

        int result  = 1;
        int prevPos = -1;
        int pos;

        while ( (pos = path.indexOf(Path.SEPARATOR, prevPos+1)) != -1 )
        {
            // The test of pos against length can never be true; repeated slashes add no segment.
            if ( pos != prevPos+1 && pos != length )
                result++;

            prevPos = pos;
        }

        // The separator that ends the path was counted as the start of a segment, so it is taken
        // off again. For "/a//b/" the count is 2.
        if ( path.charAt(length-1) == SEPARATOR ) {
            result--;
        }

        assert result >= 0 : "result may not be negative";

        return result;
    }


    private String[] splitIntoSegments( String path )
    {
        int count = computeSegmentCount(path);

        if ( count == 0 )
            return NO_SEGMENTS;

        String result[] = new String[count];
        int    length = path.length();
        int    firstPos = (path.charAt(0) == SEPARATOR) ? 1 : 0;
        // The ending slash is left out, so the last segment runs to lastPos inclusive.
        int    lastPos = (path.charAt(length-1) == SEPARATOR) ? length-2 : length-1;

        for ( int i = 0, nextPos = firstPos; i < count; i++ )
        {
            int endIndex = path.indexOf(SEPARATOR, nextPos);

            // After the last separator the segment runs to the end, minus any trailing slash.
            if ( endIndex == -1 )
                endIndex = lastPos+1;
            else if ( endIndex == nextPos ) {
                // skip empty segments caused by repeated separators
                i--;
                // Empty segments from "//" are skipped, and i is not moved forward.
                nextPos++;
                continue;
            }

            result[i] = path.substring(nextPos, endIndex);
            nextPos = endIndex+1;
        }

        return result;
    }



    private int computeLength()
    {
        int result = 0;

        if ( (separators & HAS_LEADING) != 0 )
            result++;

        int length = segments.length;

        if ( length > 0 ) {
            for ( int i = 0; i < length; i++ )
                result += segments[i].length();

            // There are length-1 separators between length segments, so "a/b" has 3 chars.
            result += length-1;
        }

        if ( (separators & HAS_TRAILING) != 0 )
            result++;

        assert result >= 0 : "result may not be negative";

        return result;
    }


    private void collapseParentReferences() {
        int   length = segments.length;
        String stack[] = new String[length];
        int        sp = 0;

        for ( int i = 0; i < length; i++ )
        {
            String segment = segments[i];

            if ( LEVEL_UP.equals(segment) )
            {
                if ( sp == 0 ) {
                    // A ".." above the root of an absolute path is dropped, while in a relative
                    // path it is kept, so "/../a" becomes "/a" and "../a" stays as is.
                    if ( !isAbsolute() )
                        stack[sp++] = segment;
                } else {
                    // ".." after a kept ".." piles up; after a normal segment it cancels that
                    // segment, so "a/../.." becomes "..".
                    if ( LEVEL_UP.equals(stack[sp-1]) )
                        stack[sp++] = LEVEL_UP;
                    else
                        sp--;
                }
            } else if ( !LEVEL_SAME.equals(segment) || (i == 0 && !isAbsolute()) )
                stack[sp++] = segment;
        }

        // Nothing was removed, so the array is left as it is.
        if ( sp == length )
            return;

        String newSegments[] = new String[sp];
        System.arraycopy(stack, 0, newSegments, 0, sp);
        segments = newSegments;
    }


    private int computeHashCode()
    {
        // The flags seed the hash so that paths differing only in slashes usually hash apart,
        // matching equals.
        int hashCode = separators;
        int length = segments.length;

        for ( int i = 0; i < length; i++ )
            hashCode = 42 * hashCode + segments[i].hashCode();

        return hashCode;
    }


}
