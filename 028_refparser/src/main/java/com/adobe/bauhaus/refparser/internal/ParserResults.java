/*
 * Collects the links that parsers report for one file in a HashSet and returns them as
 * IParserResults, together with the status passed in at construction; RefParserCtl wraps the set
 * read-only once parsing is done.
 */
package com.adobe.bauhaus.refparser.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.refparser.IParserLink;
import com.adobe.bauhaus.refparser.IParserLinks;
import com.adobe.bauhaus.refparser.IParserResults;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*
 * Implementation of IParserLinks. This class is used internally to keep track
 * of all links referenced by one file processed. Not to be used by other
 * assemblies.
 * RefParserCtl makes the set of links unmodifiable before returning an instance.
 */
class ParserResults implements IParserLinks, IParserResults {
  private static final IParserLink[] EMPTY = new IParserLink[0];

  private final RefParserCtl ctl;
  private final IStatus status;
  /**
   * Links that are equal by their equals method are stored once.
   */
  private Set links = new HashSet();
  private boolean readOnly = false;

  ParserResults(RefParserCtl ctl, IStatus status) {
    this.ctl = ctl;
    this.status = status;
  }

  /**
   * Replaces the set with an unmodifiable view, so any addParserLink call after this throws
   * UnsupportedOperationException.
   */
  void makeImmutable() {
    this.links = Collections.unmodifiableSet(this.links);
  }

  public void addParserLink(byte[] data, URIEncoding uriEncoding, byte[] lt, String fileEncoding, int type)
      throws UnsupportedEncodingException {
    // The URI is decoded from the raw bytes with uriEncoding's encoding, while the bytes, the
    // link-text bytes and fileEncoding are kept in the link for later decoding.
    URI derivedUri = URI.newInstance(data, uriEncoding.getEncoding());
    this.links.add(new ParserLink(derivedUri, type, data, lt, fileEncoding));
  }

  public void addParserLink(String reference, String linktext, int type) {
    this.links.add(new ParserLink(reference, linktext, type));
  }

  public void addParserLink(URI reference, String linktext, int type) {
    this.links.add(new ParserLink(reference, linktext, type));
  }

  public void addParserLink(IParserLink ref) {
    assert ref != null : "link must not be null";
    this.links.add(ref);
  }

  public IParserLink[] getParserLinks() {
    // Returns a new array on each call, in the HashSet's unspecified order; EMPTY only supplies
    // the array type.
    return (IParserLink[]) this.links.toArray(EMPTY);
  }

  public IStatus getStatus() {
    return this.status;
  }

  public void setReadOnly() {
    this.readOnly = true;
  }

  public boolean isReadOnly() {
    return this.readOnly;
  }
}
