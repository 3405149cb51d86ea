/*
 * Models a mailto URI as an address string plus an optional query kept verbatim, reporting null or
 * -1 for the other URI parts and throwing from getPath. Rendering writes the scheme and ':' and
 * then the address, escaping or encoding the text before and after the first '@' separately so the
 * '@' itself stays literal. The query is appended raw or only encoded, never passed to the
 * escaper. removeCGI and removeAnchorAndCGI return a copy without the query, while removeAnchor
 * and replacePath return this instance.
 */
package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.utils.unicode.IEscaper;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.UnsupportedEncodingException;

/**
 * A URI to an email address.
*/
public class MailURI extends URI
{


    /** The scheme for a mailto URI: <code>"mailto"</code>. */
    public static final String SCHEME = "mailto";


    /** hex-encoded URI in bytes: <code>"mailto"</code>. */
    private static final byte[] SCHEME_BYTES =
    {
      0x6d, 0x61, 0x69, 0x6c, 0x74, 0x6f
    };


    /** The email address. */
    private String mailAddress;


    /** The query string part of the email address. */
    private String mailQuery;


    /**
     * The address is taken exactly as given, with no unescaping or normalization, and authority
     * and fragments are discarded.
     */
    MailURI( String scheme,
             String authority,
             String path,
             String query,
             String fragments )
    {
        // The scheme check is case-sensitive, and a null scheme throws NullPointerException.
        if (!scheme.equals( SCHEME ))
            throw new UnsupportedOperationException();

        mailAddress = path;
        mailQuery   = query;
    }


    public int getType()
    {
        return MAIL;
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
        throw new UnsupportedOperationException();
    }


    public String getMailAddress()
    {
        return mailAddress;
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
        return mailQuery;
    }


    public URI removeAnchorAndCGI()
    {
        return removeCGI();
    }


    public URI removeAnchor()
    {
        return this;
    }


    public URI removeCGI()
    {
        return new MailURI( SCHEME, null, mailAddress, null, null );
    }


    public URI replacePath(Path newPath)
    {
        return this;
    }


    /**
     * Converts this URI to a string.
    */
    protected String internalToString( String encoding, IEscaper escaper )
        throws UnsupportedEncodingException
    {
        // This is a capacity hint only: ':' and the query are not counted, and the StringBuffer
        // grows as needed.
        int esize = SCHEME.length() + mailAddress.length();
        StringBuffer b = new StringBuffer( esize );
        b.append( SCHEME ).append( ':' );

        if (encoding == null && escaper == null) {
            b.append(mailAddress);
            if (mailQuery != null) b.append(mailQuery);
        } else {
            int atPos = mailAddress.indexOf('@');

            if (encoding == null) {

                // Encoding is null in this branch, so the check above guarantees escaper is
                // non-null.
                if (atPos >= 0) {
                    b.append(escaper.escape(mailAddress, 0, atPos))
                     .append('@')
                     .append(escaper.escape(mailAddress,
                                            (atPos + 1),
                                            (mailAddress.length() - (atPos + 1))));
                } else {
                    b.append(escaper.escape(mailAddress));
                }

                if (mailQuery != null) b.append(mailQuery);

            } else {

                if (atPos >= 0) {
                    b.append(Unicode.encode( mailAddress.substring(0, atPos), encoding, escaper))
                     .append('@')
                     .append(Unicode.encode( mailAddress.substring(atPos + 1), encoding, escaper));
                } else {
                    b.append(Unicode.encode( mailAddress, encoding, escaper ));
                }
                // The query is encoded with a null escaper, so the caller's escaper never touches
                // it.
                if (mailQuery != null) b.append(Unicode.encode( mailQuery, encoding, null ));

            }
        }

        return b.toString();
    }


    /**
    * Converts this URI to a byte sink.
    */
    protected ByteSink internalToBytes(String encoding, IEscaper escaper)
    throws UnsupportedEncodingException
    {
        // This is checked only with assertions enabled, and encoding is passed on to
        // Unicode.toBytes and String.getBytes below.
        assert encoding != null : "encoding != null";

        int esize = SCHEME.length() + mailAddress.length();
        ByteSink b = new ByteSink( esize );

        b.append( SCHEME_BYTES );
        b.append( ':' );

        int atPos = mailAddress.indexOf('@');

        if (atPos >= 0) {
            b.append( Unicode.toBytes( mailAddress.substring(0, atPos), encoding, escaper ));
            b.append('@');
            b.append( Unicode.toBytes( mailAddress.substring(atPos + 1), encoding, escaper ));
        } else {
            b.append( Unicode.toBytes( mailAddress, encoding, escaper ));
        }

        // The query bytes come straight from String.getBytes without escaping, and an unknown
        // encoding throws UnsupportedEncodingException.
        if (mailQuery != null)
            b.append( mailQuery.getBytes( encoding ));

        return b;
    }


}
