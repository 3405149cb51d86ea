package com.adobe.bauhaus.webdav.protocol;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * That class contains different constants for the use of WebDAV
 * 
 */
public class WebDavConstants {
  /** URL-Pattern, that is used to register the ContentDispatcherServlet */
  public static final String WEBDAV_SERVLET_REGISTRATION_URL = "/webdav/";

  /** URL-Pattern, that is used to register the WebDAV-ContentDispatcherServlet */
  public static final Path WEBDAV_SERVLET_REGISTRATION_PATH = Path.newInstance(WEBDAV_SERVLET_REGISTRATION_URL);

  /** Protocol http */
  public static final String HTTP_PROTOCOL = "http";

  /** Charset for UTF-8 */
  public static final String URL_ENCODING = "UTF8";

  /** URL encode and decode */
  public static final boolean URL_ESCAPING = true;

  /**
   * Element local names without namespace prefix; they are matched against DOM local names, so the
   * DAV: namespace itself is not checked by the parsers.
   */
  public static class WebDAV {

    /**
     * The next two constants are providing the connection to static values
     * of the WebDAV specifications
     */
    public static final String OPAQUELOCKTOKEN = "opaquelocktoken:";

    /**
     * Namespace URI for WebDAV elements, bound to the prefix "D" when writing.
     */
    public static final String WEBDAV_NAMESPACE = "DAV:";

    public static final String WEBDAV_ALIAS = "D";

    public static final String ACTIVELOCK = "activelock";

    public static final String DEPTH = "depth";

    public static final String DEPTH_0 = "0";

    public static final String DEPTH_1 = "1";

    /**
     * Depth header value meaning the whole subtree, as opposed to "0" or "1".
     */
    public static final String DEPTH_INFINITY = "Infinity";

    public static final String OWNER = "owner";

    public static final String HREF = "href";

    public static final String LOCKTOKEN = "locktoken";

    public static final String TIMEOUT = "timeout";

    /**
     * Timeout value for a lock without expiry; note the spelling differs from DEPTH_INFINITY.
     */
    public static final String INFINITE = "Infinite";

    public static final String LOCKDISCOVERY = "lockdiscovery";

    public static final String LOCKSCOPE = "lockscope";

    public static final String LOCKSCOPE_SHARED = "shared";

    public static final String LOCKSCOPE_EXCLUSIVE = "exclusive";

    public static final String LOCKTYPE = "locktype";

    public static final String LOCKTYPE_WRITE = "write";

    public static final String MULTISTATUS = "multistatus";

    public static final String RESPONSEDESCRIPTION = "responsedescription";

    public static final String PROP = "prop";

    public static final String PROPSTAT = "propstat";

    public static final String STATUS = "status";

    public static final String RESPONSE = "response";

    public static final String SOURCE = "source";

    public static final String LINK = "link";

    /**
     * Child element names inside a link: src and dst.
     */
    public static final String LINK_SRC = "src";

    public static final String LINK_DST = "dst";

    public static final String SUPPORTEDLOCK = "supportedlock";

    public static final String PROPFIND = "propfind";

    public static final String ALLPROP = "allprop";

    public static final String PROPNAME = "propname";

    public static final String LOCKENTRY = "lockentry";

    public static final String PROPERTYUPDATE = "propertyupdate";

    public static final String SET = "set";

    public static final String REMOVE = "remove";

    public static final String RESOURCETYPE = "resourcetype";
  }

  /**
   * This class defines only constants for the HTTP-HEADERS
   * 
   */
  public static class Header {

    /* LOCK token */
    public static final String LOCKTOKEN = "lock-token";

    /* Content-Length header field */
    public static final String CONTENT_LENGTH = "content-length";

    /* Content-Typ headers field */
    public static final String CONTENT_TYPE = "content-type";

    /* Last-Modified headers field */
    public static final String LAST_MODIFIED = "last-modified";

    /* Location headers field */
    public static final String LOCATION = "location";

    /* ETAG headers field */
    public static final String ETAG = "etag";

    /* Language headers field */
    public static final String ACCEPT_LANGUAGE = "accept-language";

    /* Authorization headers field */
    public static final String AUTHORIZATION = "authorization";

    /* Authentification headers field */
    public static final String AUTHENTICATE = "www-authenticate";

    /**
     * Scheme names are lowercase; compare case-insensitively against incoming Authorization
     * headers.
     */
    public static final String AUTHTYPE_BASIC = "basic";

    public static final String AUTHTYPE_DIGEST = "digest";

  }

  /**
   * This class defines only constants for ContentTypes
   * 
   */
  public static class ContentType {

    /** Constant */
    public static final String TEXT_XML = "text/xml; charset=\"utf-8\"";

    /** Constant */
    public static final String TEXT_HTML = "text/html";
  }

  /**
   * This class defines only constants for different request parameter
   * 
   */
  public static class Paramater {

    /** Constant */
    public static final String REVISION_NUMBER = "rev";
  }
}
