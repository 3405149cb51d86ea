/*
 * Parses URI text into scheme, authority, path, query and fragment with one shared regular
 * expression, then builds a concrete subclass chosen by scheme. String, char and byte inputs all
 * go through the char-array factory, which compiles the pattern on first use, matches with a
 * per-thread matcher, unescapes and decodes the parts, and passes them to the String[] factory.
 * Output runs the other way: each toString, toBytes and toByteBuffer overload resolves an encoding
 * and an optional escaper and delegates to the subclass's internalToString or internalToBytes.
 * Equality and hashing both use the plain string form.
 */
package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.unicode.Escaper;
import com.adobe.bauhaus.core.utils.unicode.IEscaper;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public abstract class URI {

    /**
     * COMMON, MAIL and FILE are distinct powers of two, so each sets a different bit.
     */
    public static final int COMMON = 1;
    public static final int MAIL = 2;
    public static final int FILE = 4;

    /**
     * Compiled by initialize and shared by every thread's matcher; null until the first parse.
     */
    private static Pattern uriPattern;
    private static final String URI_PATTERN_STRING =
                "^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?";
    /**
     * Slots in the five-element array built by getParts and read by newInstance(String[]), not
     * regex group numbers.
     */
    private static final int SCHEME_IDX    = 0;
    private static final int AUTHORITY_IDX = 1;
    private static final int PATH_IDX      = 2;
    private static final int QUERY_IDX     = 3;
    private static final int FRAGMENT_IDX  = 4;

    /**
     * A Perl5Matcher keeps the result of its last match, which getParts reads afterwards, so each
     * thread gets its own matcher.
     */
    private static ThreadLocal tlsMatcher = new ThreadLocal();

    /**
     * Set only after the pattern compiles, so a failed compile leaves it false and the next parse
     * tries again.
     */
    private static boolean initialized = false;

    /**
     * Synchronized with the flag checked again inside, so threads that arrive together before the
     * first parse compile the pattern once; a bad pattern surfaces as an unchecked
     * BauhausRuntimeException.
     */
    private static synchronized final void initialize()
    {
        if (initialized == true) { return; }

        try {
            Perl5Compiler compiler = new Perl5Compiler();
            uriPattern = compiler.compile(URI_PATTERN_STRING);
            initialized = true;
        } catch (MalformedPatternException e) {
            throw new BauhausRuntimeException(
                            new Status("com.adobe.bauhaus.core", 
                                       Status.ERROR, 
                                       0, 
                                       "Failed to compile regular expressions.", 
                                       e));
        }
    }


    /**
     * Uses the default escaper and no encoding; the delegate declares
     * UnsupportedEncodingException, and this variant returns null if it is thrown instead of
     * propagating it.
     */
    public final static URI newInstance(String uriString) {
        try {
            return newInstance(uriString.toCharArray(), null, Escaper.getInstance());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * doEscape false passes a null escaper, so no part is unescaped.
     */
    public final static URI newInstance(String uriString, String encoding, boolean doEscape)
        throws UnsupportedEncodingException
    {
        return newInstance(uriString.toCharArray(), encoding, doEscape ? Escaper.getInstance() : null);
    }

    public final static URI newInstance(String uriString, String encoding)
        throws UnsupportedEncodingException
    {
        return newInstance(uriString.toCharArray(), encoding, Escaper.getInstance());
    }

    public final static URI newInstance(char[] uriString, String encoding)
        throws UnsupportedEncodingException
    {
        return newInstance(uriString, encoding, Escaper.getInstance());
    }

    public final static URI newInstance(char[] uriString, String encoding, boolean doEscape)
        throws UnsupportedEncodingException
    {
        return newInstance(uriString, encoding, doEscape ? Escaper.getInstance() : null);
    }

    /**
     * Central parser: every text and byte factory ends here, and the parts it produces go to
     * newInstance(String[]) for type selection.
     */
    public final static URI newInstance(char[] uriString, String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        assert (uriString != null) : "uriString may not be null";


        // one matcher per thread, the compiled pattern is shared
        Perl5Matcher matcher = (Perl5Matcher)tlsMatcher.get();

        if (matcher == null)
        {
            // The flag check skips the initialize lock for each new thread once the pattern
            // exists.
            if (!initialized) {
                initialize();
            }

            matcher = new Perl5Matcher();
            tlsMatcher.set(matcher);
        }

        // matches needs the whole array to fit the pattern, and leaves the result in this thread's
        // matcher for getParts.
        boolean status =  matcher.matches(uriString, uriPattern);

        if (status == true)
        {
            String[] parts = getParts(matcher);

            for (int i = 0; i < parts.length; i++)
            {
                // Groups that took no part in the match, such as an absent query or fragment, come
                // back null and stay null for the subclass.
                if (parts[i] == null) { continue; }

                // the query part is kept in its escaped form
                if (i != QUERY_IDX)
                {
                    if (escaper != null) { parts[i] = escaper.unescape(parts[i]); }
                }

                // Decoding and normalizing apply to all five parts, query included, and only when
                // an encoding is given; with a null encoding the chars are kept as they are.
                if (encoding != null)
                {
                    parts[i] = Unicode.decode(parts[i], encoding, false);
                    parts[i] = Unicode.normalized(parts[i]);
                }
            }

            return newInstance(parts);
        }
        else
        {
            // A failed match becomes the unchecked URISyntaxException carrying the input text and
            // the encoding.
            throw new URISyntaxException(new String(uriString), (encoding!=null) ? encoding : null);
        }
    }

    /**
     * Each byte becomes the char with the same value 0–255, so the string carries the raw byte
     * values into the decoding step that uses encoding.
     */
    public final static URI newInstance(byte[] uriBytes, String encoding)
        throws UnsupportedEncodingException
    {
        assert (uriBytes != null) : "uriBytes may not be null";
        assert (encoding != null) : "encoding may not be null";

        int len = uriBytes.length;
        char[] uriBuf = new char[len];

        for (int ct = 0; ct < len; ct++)
        {
            // The 0xff mask stops sign extension: byte -61 would otherwise become char 0xFFC3
            // instead of 0xC3.
            uriBuf[ct] = (char)(0xff & uriBytes[ct]);
        }

        return URI.newInstance(uriBuf, encoding);
    }


    /**
     * Default of false; subclasses may override it.
     */
    public boolean isInternal() { return false; }

    public abstract int getType();

    public abstract String getScheme();


    public abstract String getAuthority();

    public abstract Path getPath(); 

    public abstract String getUserInfo(); 

    public abstract String getHost();

    public abstract int getPort();

    public abstract String getQuery(); 

    public abstract String getFragment(); 

    public abstract URI replacePath(Path path);

    public abstract URI removeAnchorAndCGI();

    public abstract URI removeAnchor();

    public abstract URI removeCGI();



    /**
     * No encoding or escaper is passed, and any UnsupportedEncodingException is wrapped in an
     * unchecked BauhausRuntimeException so toString declares no checked exception.
     */
    public final String toString()
    {
        try {
            return internalToString(null, null);
        } catch (UnsupportedEncodingException e) {
            throw new BauhausRuntimeException(
                new Status("com.adobe.bauhaus.core", 
                           Status.ERROR, 
                           1, 
                           "Unexpected exception: "+e));
        }
    }

    public final String toString(boolean doEscape)
    {
        try {
            return internalToString(null, doEscape ? Escaper.getInstance() : null);
        } catch (UnsupportedEncodingException e) {
            throw new BauhausRuntimeException(
                new Status("com.adobe.bauhaus.core", 
                           Status.ERROR, 
                           1, 
                           "Unexpected exception: "+e));
        }
    }

    /**
     * URIEncoding supplies the mapped Java encoding name and the escaping flag.
     */
    public final String toString(URIEncoding uriEncoding)
        throws UnsupportedEncodingException
    {
      return toString(uriEncoding.getEncoding(), uriEncoding.isEscaping());
    }

    public final String toString(String encoding, boolean doEscape)
        throws UnsupportedEncodingException
    {
        assert (encoding != null) : "encoding may not be null";
        return internalToString(encoding, doEscape ? Escaper.getInstance() : null);
    }

    public final String toString(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        assert (encoding != null) : "encoding may not be null";
        return internalToString(encoding, escaper);
    }


    public final byte[] toBytes(URIEncoding encInFile)
        throws UnsupportedEncodingException
    {
        return toBytes(encInFile.getEncoding(), encInFile.isEscaping());
    }

    public final byte[] toBytes(String encoding, boolean doEscape)
        throws UnsupportedEncodingException
    {
        assert (encoding != null) : "encoding may not be null";
        // internalToBytes returns a ByteSink; toByteArray and toByteBuffer on it give the two
        // output forms.
        return internalToBytes(encoding, doEscape ? Escaper.getInstance() : null).toByteArray();
    }

    public final byte[] toBytes(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        assert (encoding != null) : "encoding may not be null";
        return internalToBytes(encoding, escaper).toByteArray();
    }

    public final ByteBuffer toByteBuffer(URIEncoding encInFile)
        throws UnsupportedEncodingException
    {
        return toByteBuffer(encInFile.getEncoding(), encInFile.isEscaping());
    }

    public final ByteBuffer toByteBuffer(String encoding, boolean doEscape)
        throws UnsupportedEncodingException
    {
        assert (encoding != null) : "encoding may not be null";
        return internalToBytes(encoding, doEscape ? Escaper.getInstance() : null).toByteBuffer();
    }

    public final ByteBuffer toByteBuffer(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        assert (encoding != null) : "encoding may not be null";
        return internalToBytes(encoding, escaper).toByteBuffer();
    }




    protected abstract String internalToString(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException;

    protected abstract ByteSink internalToBytes(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException;

    /**
     * Equality rests only on the string form, so any object whose toString produces the same text
     * counts as equal.
     */
    public boolean equals(Object obj)
    {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }


        return (this.toString().equals(obj.toString()));

    }

    /**
     * Hashes the same string that equals compares, keeping the two consistent.
     */
    public int hashCode()
    {
        return toString().hashCode();

    }





    /**
     * Must run right after a successful matches call on the same matcher, because getMatch returns
     * that last result.
     */
    private static String[] getParts(Perl5Matcher matcher)
    {
        MatchResult r = matcher.getMatch();

        String[] urlParts = new String[5];

        urlParts[SCHEME_IDX]    = r.group(2);
        urlParts[AUTHORITY_IDX] = r.group(4);
        urlParts[PATH_IDX]      = r.group(5);
        urlParts[QUERY_IDX]     = r.group(6);
        urlParts[FRAGMENT_IDX]  = r.group(8);

        return urlParts;
    }

    /**
     * A null or empty scheme yields InternalURI, "file" yields FileURI, "mailto" yields MailURI,
     * and any other scheme yields CommonURI; the array may be modified in place.
     */
    public final static URI newInstance(String[] urlParts) {

        if ((urlParts[SCHEME_IDX] == null) || (urlParts[SCHEME_IDX].length() == 0))
        {
            return new InternalURI(urlParts[PATH_IDX],
                                    urlParts[QUERY_IDX], urlParts[FRAGMENT_IDX]);
        }
        else
        {
            if (urlParts[SCHEME_IDX].equals("file"))
            {

                // a file URI keeps its authority as the start of the path
                if (urlParts[AUTHORITY_IDX] != null)
                {
                    urlParts[PATH_IDX] = urlParts[AUTHORITY_IDX].concat(urlParts[PATH_IDX]);
                }
                // The authority argument is null because it has already been folded into the path.
                return new FileURI(urlParts[SCHEME_IDX], null, urlParts[PATH_IDX],
                                   urlParts[QUERY_IDX], urlParts[FRAGMENT_IDX]);
            }
            else if (urlParts[SCHEME_IDX].equals("mailto"))
            {
                return new MailURI(urlParts[SCHEME_IDX], urlParts[AUTHORITY_IDX],
                    urlParts[PATH_IDX], urlParts[QUERY_IDX], urlParts[FRAGMENT_IDX]);
            }
            else
            {
                return new CommonURI(urlParts[SCHEME_IDX], urlParts[AUTHORITY_IDX],
                    urlParts[PATH_IDX], urlParts[QUERY_IDX], urlParts[FRAGMENT_IDX]);
            }
        }
    }


	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
	 * block.
	 */
	static Class loadClass(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
