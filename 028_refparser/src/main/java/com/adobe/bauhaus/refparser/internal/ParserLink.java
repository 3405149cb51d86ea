/*
 * Holds one reference found by a parser: its link type, its URI, the raw bytes it was read from,
 * and its link text, given either as a String or as raw bytes plus an encoding name. The String
 * constructors all lead to the four-argument one, which calls the five-argument constructor with
 * no raw link-text bytes. Raw link text is decoded only on the first getLinkText call and then
 * cached.
 */
package com.adobe.bauhaus.refparser.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.refparser.IParserLink;
import com.adobe.bauhaus.refparser.RefParserComponent;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/*
 * Implementation of IParserLink.
 * Instances are meant to be immutable.
 */
class ParserLink implements IParserLink {
  private final int type;
  private final byte[] rawData;
  private final byte[] rawLinkTextData;
  private final String encoding;
  private URI uri;
  private String linkText;

  ParserLink(String pURI, String linktext, int type) {
    this(URI.newInstance(pURI), linktext, type, new byte[0]);
  }

  ParserLink(String pURI, String linktext) {
    this(URI.newInstance(pURI), linktext, GC_LINK_TYPE_HYPER, new byte[0]);
  }

  ParserLink(URI pURI, String linktext) {
    this(pURI, linktext, GC_LINK_TYPE_HYPER, new byte[0]);
  }

  ParserLink(URI pURI, String linktext, int type) {
    this(pURI, linktext, type, new byte[0]);
  }

  ParserLink(URI pURI, String linktext, int type, byte[] pRawData) {
    this(pURI, type, pRawData, null, null);
    assert linktext != null : "linktext may not be null";
    this.linkText = linktext;
  }

  ParserLink(URI pURI, int type, byte[] pRawData, byte[] pRawLinkTextData, String pEncoding) {
    assert type == GC_LINK_TYPE_SOURCE
        || type == GC_LINK_TYPE_HYPER
        || type == GC_LINK_TYPE_COLOR
        || type == GC_LINK_TYPE_FONT
        || type == GC_LINK_TYPE_ANCHOR : "invalid type";
    assert pURI != null : "uri != null";
    this.type = type;
    this.uri = pURI;
    this.rawData = pRawData;
    this.rawLinkTextData = pRawLinkTextData;
    this.encoding = pEncoding;
    // A null rawLinkTextData means the text comes from a String or is absent, so "" is the
    // default; otherwise null marks the text as not yet decoded.
    this.linkText = pRawLinkTextData == null ? "" : null;
  }

  public int getType() {
    return this.type;
  }

  public byte[] getRawURIData() {
    return this.rawData;
  }

  public URI getURI() {
    return this.uri;
  }

  public String getLinkText() {
    // With no encoding name the platform default charset decodes; an unknown name is logged and
    // null is returned, and decoding is tried again on the next call.
    if (this.linkText == null) {
      try {
        this.linkText = this.encoding == null ? new String(this.rawLinkTextData) : new String(this.rawLinkTextData, this.encoding);
      } catch (UnsupportedEncodingException e) {
        ILog log = RefParserComponent.getInstance().getLog();
        log.error(this, "Caught UnsupportedEncodingException", e);
      }
    }
    return this.linkText;
  }

  public String toString() {
    StringBuffer b = new StringBuffer();
    b.append(this.getClass().getName()).append(' ');
    b.append(this.uri).append(' ');
    b.append(this.getLinkText()).append(' ');
    b.append(this.type);
    return b.toString();
  }

  public boolean equals(Object arg0) {
    if (arg0 == this) {
      return true;
    }
    if (arg0 instanceof ParserLink) {
      ParserLink other = (ParserLink) arg0;
      // Link text is compared only through rawLinkTextData, so links built from Strings that
      // differ only in their link text are equal, and a set keeps just one of them.
      return this.type == other.type
          && Arrays.equals(this.rawLinkTextData, other.rawLinkTextData)
          && this.uri.equals(other.uri)
          && Arrays.equals(this.rawData, other.rawData);
    }
    return false;
  }

  public int hashCode() {
    // Only uri and type feed the hash, which stays consistent with equals because equal links
    // share both.
    int hashCode = this.uri.hashCode();
    hashCode = 31 * hashCode + this.type;
    return hashCode;
  }
}
