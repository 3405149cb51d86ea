/*
 * Models a file-scheme URI that keeps nothing but a Path. The authority, query and fragment handed
 * to its constructors are dropped, so their getters return null or -1. The string constructor
 * turns the raw path into a Path without unescaping it. Both renderings write the scheme prefix
 * followed by Path.toString(), escaped or encoded through the supplied escaper and encoding.
 */
package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.utils.unicode.IEscaper;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.UnsupportedEncodingException;

public class FileURI extends URI {


    /**
         * hex-encoded URI in bytes: <code>"file://"</code>.
    */
    private static final byte[] SCHEME_BYTES = new byte[] {
        0x66, 0x69, 0x6c, 0x65, 0x3a, 0x2f, 0x2f
    };


    /** The scheme for a file URI: <code>"file"</code>. */
    public static final String SCHEME = "file";


    /** The file path. */
    private Path filePath;


    /**
     * Percent sequences in path stay literal because doUnescape is false, while Path.newInstance
     * still Unicode-normalizes the path and splits it into segments.
     */
    FileURI(String scheme,
            String authority,
            String path,
            String query,
            String fragment)
    {
        this(scheme, authority,
             Path.newInstance(path, false),
             query, fragment);
    }


    private FileURI(String scheme,
                    String authority,
                    Path path,
                    String query,
                    String fragment)
    {
        // The scheme check is case-sensitive, and a null scheme fails here with
        // NullPointerException.
        if (!scheme.equals(SCHEME))
            throw new UnsupportedOperationException();

        filePath = path;
    }


    public int getType()
    {
        return FILE;
    }


    public String getScheme()
    {
        return SCHEME;
    }


    public String getAuthority()
    {
        return null;
    }


    public Path getPath()
    {
        return filePath;
    }


    public String getUserInfo()
    {
        return null;
    }


    public String getHost()
    {
        return null;
    }


    public int getPort()
    {
        return -1;
    }


    public String getFragment()
    {
        return null;
    }


    public String getQuery()
    {
        return null;
    }


    /**
     * No query or fragment is ever stored, so the same instance already meets the request.
     */
    public URI removeAnchorAndCGI()
    {
        return this;
    }


    public URI removeAnchor()
    {
        throw new UnsupportedOperationException();
    }


    public URI removeCGI()
    {
        throw new UnsupportedOperationException();
    }


    public URI replacePath(Path newPath)
    {
        assert newPath != null : "newPath may not be null.";
        // newPath is stored as given, with no unescaping or normalization.
        return new FileURI(SCHEME, null, newPath, null, null);
    }


    /**
     * Converts this URI to a string.
    */
    protected String internalToString(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        StringBuffer b = new StringBuffer(SCHEME);
        b.append("://");

        String p = filePath.toString();
        if (encoding == null) {
            p = (escaper == null)
             ? p
             : escaper.escape(p);
        } else {
            p = Unicode.encode(p, encoding, escaper);
        }

        return b.append(p).toString();
    }


    /**
     * Converts this URI to a byte sink.
    */
    protected ByteSink internalToBytes(String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        ByteSink b = new ByteSink(64);
        b.append(SCHEME_BYTES);

        String p = filePath.toString();
        // Unlike internalToString, encoding and escaper go straight to Unicode.toBytes with no
        // separate null-encoding branch.
        b.append(Unicode.toBytes(p, encoding, escaper));

        return b;
    }


}
