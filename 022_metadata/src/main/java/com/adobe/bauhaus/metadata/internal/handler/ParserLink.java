package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.refparser.IParserLink;

import java.util.Arrays;

/**
 * Implementation of {@link IParserLink}
 */
class ParserLink implements IParserLink {

    /**
     * The link type
     * @see IParserLink
     */
    private final int type;

    /**
     * Link, represented as URI
     */
    private final URI uri;

    /**
     * Due to the different encoding possibilities and between writing it down
     * to serialize and reading this back again as an object, we
     * do need to keep the original text if we want to calculate a checksum of
     * our data, so we also keep the original text
     */
    private final String linkText;

    /**
     * The raw URI data
     */
    private final byte[] rawData;

    /**
     * Construct a parserlink given URI as String and the link type
     * @param uri
     * @param linkText
     * @param linkType
     */
    ParserLink(final String uri, final String linkText, int linkType) {
        // Every constructor ends in the four-argument one, with raw data defaulting to an empty
        // array rather than null.
        this(URI.newInstance(uri), linkText, linkType, new byte[] {});
    }

    /**
     * Construct a parserlink given URI as String with default type 2
     * @param uri
     * @param linkText
     */
    ParserLink(final String uri, final String linkText) {
        this(URI.newInstance(uri), linkText, 2, new byte[] {});
    }

    /**
     * Construct a parser link given the uri as uri and the original link (text) with default type 2
     * @param uri
     * @param linkText
     */
    ParserLink(final URI uri, final String linkText) {
        this(uri, linkText, 2, new byte[] {});
    }

    /**
     * Construct a parser link given the uri as uri and the original link (text) and linkType
     * @param uri
     * @param linkText
     * @param linkType
     */
    ParserLink(final URI uri, final String linkText, int linkType) {
        this(uri, linkText, linkType, new byte[] {});
    }

    /**
     * Construct a parser link given an URI and the original link text, link type and rawData
     * @param uri
     * @param linkText
     * @param linkType
     * @param uriData
     */
    ParserLink(final URI uri, final String linkText, final int linkType, byte[] uriData) {
        // The type must be 1, 2, 3, 4 or 100. These checks run only when assertions are enabled.
        assert (linkType == 1) || (linkType == 2)
                || (linkType == 3) || (linkType == 4)
                || (linkType == 100) : "invalid type";
        assert uri != null : "uri may not be null";
        assert linkText != null : "linktext may not be null";

        this.type = linkType;
        this.uri = uri;
        this.linkText = linkText;
        this.rawData = uriData;
    }

    /**
     * Returns the type of this link
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the link as URI
     * @return URI
     */
    public URI getURI() {
        return uri;
    }

    /**
     * Returns the original link (text) as String (as found in the document
     * being parsed), not URI decoded...That's why we're keeping orig link in
     * our parsed container
     * @return String
     */
    public String getLinkText() {
        return linkText;
    }

    /**
     * dump
     * @return String
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(getClass().getName()).append(' ');
        buf.append(uri).append(' ');
        buf.append(linkText).append(' ');
        buf.append(type);
        return buf.toString();
    }

    /**
     * @see com.adobe.bauhaus.refparser.IParserLink#getRawURIData()
     */
    public byte[] getRawURIData() {
        return rawData;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object o) {

        if (o == this) {
            return true;
        }
        if (o instanceof ParserLink) {
            ParserLink other = (ParserLink) o;
            // The link text takes part in equality, so two links with the same URI but different
            // original text are not equal.
            return (type == other.type) && linkText.equals(other.linkText) && uri.equals(other.uri)
                    && Arrays.equals(rawData, other.rawData);
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        int result = 1;
        // The hash is computed from the same fields as equals, so equal links share a hash code.
        // Each signed byte is folded in, and a null rawData adds nothing.
        if (rawData != null) {
            for (int ct = 0, count = rawData.length; ct < count; ++ct) {
                result = 31 * result + rawData[ct];
            }
        }
        result = 31 * result + uri.hashCode();
        result = 31 * result + linkText.hashCode();
        result = 31 * result + type;
        return result;
    }
}
