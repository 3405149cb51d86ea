package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.core.utils.ETagGenerator;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webapp.UserAgentFactory;
import com.adobe.bauhaus.webdav.exception.WebDavException;
import com.adobe.bauhaus.webdav.locktoken.OpaqueLockToken;
import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property.Lockdiscovery;
import com.adobe.bauhaus.webdav.property.PropertyCollection;
import com.adobe.bauhaus.webdav.property.PropfindProperty;
import com.adobe.bauhaus.webdav.property2xml.NameSpaceAliasMap;
import com.adobe.bauhaus.webdav.property2xml.Property2XMLFactory;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVMethod;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;
import com.adobe.bauhaus.webdav.protocol.WebDavConstants;
import com.adobe.bauhaus.webdav.protocol.WebDavConstants.WebDAV;
import com.adobe.bauhaus.webdav.xml2property.LockdiscoveryParser;
import com.adobe.bauhaus.webdav.xml2property.XML2PropertyFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the WebDAV method handlers: resolves request paths to assets, reads the WebDAV
 * request headers (from the lower-cased header map), parses the XML request bodies and
 * writes the XML response bodies.
 */
public abstract class BaseMethod implements IWebDAVMethod {

    /** Depth "infinity"; the lock handler and ActiveLock use the same value. */
    private static final int DEPTH_INFINITY = Short.MAX_VALUE;

    /** The first opaque lock token in an If header, e.g. (&lt;opaquelocktoken:...&gt;). */
    private static final Pattern IF_LOCKTOKEN = Pattern.compile("<(" + WebDAV.OPAQUELOCKTOKEN + "[^>]*)>");

    /**
     * Does nothing here.
     */
    public void postExecute() {
    }

    /**
     * @return an asset that only carries the URI of the given path
     */
    public static IAsset createDAVAsset(Path path) {
        // The asset carries only the URI.
        return new DAVAsset(createURI(path));
    }

    /**
     * @return the URI of the given path in the files root of its project (first segment),
     *         e.g. Demo/docs/a.pdf gives files:///Demo/docs/a.pdf
     */
    public static URI createURI(Path path) {
        // forceAbsolute makes "Demo/docs/a.pdf" and "/Demo/docs/a.pdf" give the same URI.
        return URI.newInstance(new String[] { "files", null, path.forceAbsolute().toString(), null, null });
    }

    /**
     * @return the file or folder at the path, null if there is none (or it is deleted)
     */
    protected IFileItem getFileItem(IProcessContext context, Path path) throws ModelException {
        IAsset asset = AssetFactory.findByURINonDeleted(context, createURI(path));
        // An asset that is not a file item also gives null.
        return (asset instanceof IFileItem) ? (IFileItem) asset : null;
    }

    /**
     * @return the folder holding the path, null if it does not exist
     */
    protected IFileContainer getParentFileItem(IProcessContext context, Path path) throws ModelException {
        // A parent that exists but is a file, not a folder, also gives null.
        IFileItem parent = getFileItem(context, path.removeLastSegment());
        return (parent instanceof IFileContainer) ? (IFileContainer) parent : null;
    }

    protected IAsset[] getPayloadItems(IStatus status) {
        return WebDavComponent.getCoreController().getAssetsFromStatus(status);
    }

    /**
     * @return the path of the Destination header below the base path, null without the header
     */
    protected Path getDestinationPath(Map header, Path basePath) throws UnsupportedEncodingException {
        // Header names are looked up in lower case.
        String destination = (String) header.get("destination");
        if (destination == null) {
            return null;
        }
        Path path = URI.newInstance(destination, WebDavConstants.URL_ENCODING).getPath();
        return path.removeFirstSegments(basePath.matchingFirstSegments(path));
    }

    /**
     * @return false only for "Overwrite: F"; T is the default
     */
    protected boolean isOverwriteSet(Map header) {
        String overwrite = (String) header.get("overwrite");
        // Case and surrounding spaces are ignored; any value other than F counts as T.
        return overwrite == null || !overwrite.trim().equalsIgnoreCase("F");
    }

    /**
     * @return 0, 1 or, for "infinity" and without the header, Short.MAX_VALUE
     */
    protected int getDepth(Map header) {
        String depth = (String) header.get(WebDAV.DEPTH);
        if (depth == null || depth.trim().equalsIgnoreCase(WebDAV.DEPTH_INFINITY)) {
            // A missing Depth header counts as infinity.
            return DEPTH_INFINITY;
        }
        // Any other value is parsed as a number; a non-number throws NumberFormatException.
        return Integer.parseInt(depth.trim());
    }

    /**
     * @return the first timeout of the Timeout header in milliseconds ("Second-3600" gives
     *         3600000), null for "Infinite" or without the header
     */
    protected Integer getTimeOut(Map header) {
        String timeout = (String) header.get(WebDAV.TIMEOUT);
        if (timeout == null) {
            return null;
        }
        // Only the first entry of the list counts, so "Infinite, Second-4100" gives null.
        String first = timeout.split(",")[0].trim();
        // The prefix is matched without case; 7 is the length of "Second-".
        if (first.regionMatches(true, 0, "Second-", 0, 7)) {
            // Computed as a long and capped, so "Second-4294967295" gives 2147483647 instead of
            // overflowing. A non-numeric value throws NumberFormatException.
            long millis = Long.parseLong(first.substring(7)) * 1000;
            return Integer.valueOf((int) Math.min(millis, Integer.MAX_VALUE));
        }
        return null;
    }

    /**
     * @return the first lock token of the If header (opaquelocktoken:...), null if there is none
     */
    protected String getLocktokenFromIfHeader(Map header) {
        String ifHeader = (String) header.get("if");
        if (ifHeader == null) {
            return null;
        }
        Matcher m = IF_LOCKTOKEN.matcher(ifHeader);
        // Only the first token counts; the rest of the If header's lists and conditions is not
        // read.
        return m.find() ? m.group(1) : null;
    }

    /**
     * @return the lock identifier of the Lock-Token header (&lt;opaquelocktoken:ID&gt; gives ID)
     */
    protected String getLocktokenFromLocktokenHeader(Map header) throws WebDavException {
        String token = (String) header.get(WebDavConstants.Header.LOCKTOKEN);
        if (token == null) {
            return null;
        }
        token = token.trim();
        // The angle brackets are optional.
        if (token.startsWith("<") && token.endsWith(">")) {
            token = token.substring(1, token.length() - 1);
        }
        return getUUIDFromLocktoken(token);
    }

    /**
     * @return the identifier part of a lock token (opaquelocktoken:ID gives ID), null for null
     * @throws WebDavException if the token has not the form of an opaque lock token
     */
    protected String getUUIDFromLocktoken(String locktoken) throws WebDavException {
        if (locktoken == null) {
            return null;
        }
        String token = new OpaqueLockToken(locktoken).toString();
        // The identifier is whatever follows the opaquelocktoken prefix in the token's text.
        return token.substring(WebDAV.OPAQUELOCKTOKEN.length());
    }

    /**
     * @return the ETag of the head version of the file
     */
    protected String generateETag(IFile file) {
        IAssetVersion head = file.getHead();
        // A file without a head version gets an ETag from its own id and generation, with size 0.
        String etag = (head != null)
                ? ETagGenerator.generate(head.getVersionId(), head.getVersionGeneration(), head.getContentSize())
                : ETagGenerator.generate(file.getId(), file.getGeneration(), 0);
        // ETag header values are quoted strings.
        return "\"" + etag + "\"";
    }

    protected void setETagToHeader(IFile file, Map header) {
        header.put("ETag", generateETag(file));
    }

    /**
     * @return the escaped href of the asset below the base path, folders with a trailing slash;
     *         the WebDAV root itself is the base path
     */
    protected String convertAssetToHref(Path basePath, IAsset asset) {
        Path href = basePath;
        // A DAVAsset marked internal stands for the WebDAV root, so its href is the base path.
        if (!(asset instanceof DAVAsset && ((DAVAsset) asset).isUseWebDavInternal())) {
            Path path = asset.getURI().getPath();
            href = basePath.append(asset.isContainer() ? path.forcePathToFolder() : path);
        }
        try {
            return href.toString(WebDavConstants.URL_ENCODING, WebDavConstants.URL_ESCAPING);
        } catch (UnsupportedEncodingException e) {
            return href.toString(true);
        }
    }

    /**
     * @return the status line for a multistatus, e.g. "HTTP/1.1 423 Locked"
     */
    protected String getHTTPStatus(int code) {
        String text;
        switch (code) {
        case 200: text = "OK"; break;
        case 201: text = "Created"; break;
        case 204: text = "No Content"; break;
        case 207: text = "Multi-Status"; break;
        case 400: text = "Bad Request"; break;
        case 403: text = "Forbidden"; break;
        case 404: text = "Not Found"; break;
        case 405: text = "Method Not Allowed"; break;
        case 409: text = "Conflict"; break;
        case 412: text = "Precondition Failed"; break;
        case 415: text = "Unsupported Media Type"; break;
        case 423: text = "Locked"; break;
        case 424: text = "Failed Dependency"; break;
        case 500: text = "Internal Server Error"; break;
        case 507: text = "Insufficient Storage"; break;
        // An unlisted code gets no reason text, so 302 gives "HTTP/1.1 302 " with a trailing
        // space.
        default: text = ""; break;
        }
        return "HTTP/1.1 " + code + " " + text;
    }

    /**
     * Writes the property object as a UTF-8 XML document with the builders registered for the
     * user agent (the default user agent if none is given).
     *
     * @return the document, null if it could not be built
     */
    protected byte[] buildXMLFromObject(Object property, IUserAgent userAgent) {
        if (userAgent == null) {
            userAgent = UserAgentFactory.getDefaultUserAgent();
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            NameSpaceAliasMap nsMap = new NameSpaceAliasMap();
            // The alias is registered before building, so the builders write WebDAV elements with
            // it.
            nsMap.addNameSpaceAlias(WebDAV.WEBDAV_NAMESPACE, WebDAV.WEBDAV_ALIAS);
            doc.appendChild(Property2XMLFactory.getInstance(property, userAgent).build(doc, property, nsMap, true, userAgent));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The transformer copies the DOM unchanged; its default XML output encoding is UTF-8.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            // Callers get null and must handle it.
            WebDavComponent.log(this, "building the XML response failed: " + e.getMessage(), e, WebDavComponent.LOG_FATAL);
            return null;
        }
    }

    /**
     * Reads a lockinfo body (lockscope, locktype, owner) into an ActiveLock.
     */
    protected ActiveLock parseLockContent(IProcessContext context, InputStream data) throws WebDavException {
        Document doc = parseXML(context, data);
        if (doc == null) {
            // An empty body gives an ActiveLock with its default values.
            return new ActiveLock();
        }
        // lockinfo has the children of an activelock: read it as the activelock of a lockdiscovery
        Element lockdiscovery = doc.createElementNS(WebDAV.WEBDAV_NAMESPACE, WebDAV.LOCKDISCOVERY);
        // renameNode renames the lockinfo root to activelock in place and moves it under the new
        // lockdiscovery element.
        lockdiscovery.appendChild(doc.renameNode(doc.getDocumentElement(), WebDAV.WEBDAV_NAMESPACE, WebDAV.ACTIVELOCK));
        Lockdiscovery ld = (Lockdiscovery) new LockdiscoveryParser().parserXML(lockdiscovery, false);
        // The wrapper holds exactly one activelock, so index 0 is it.
        return (ActiveLock) ld.getActiveLock().get(0);
    }

    /**
     * Reads a propfind body.
     *
     * @return the selection (allprop, propname or the named properties), null without a body
     */
    protected PropfindProperty parsePropfindContent(IProcessContext context, InputStream data, Integer contentLength)
            throws WebDavException {
        // Content-Length 0 or less means no body. A missing length still reads the stream.
        if (contentLength != null && contentLength.intValue() <= 0) {
            return null;
        }
        Document doc = parseXML(context, data);
        if (doc == null) {
            return null;
        }
        PropfindProperty result = new PropfindProperty();
        // A later child overrides an earlier one. Other children such as allprop leave the
        // selection as the PropfindProperty constructor sets it.
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (WebDAV.PROPNAME.equals(n.getLocalName())) {
                result.setSelection(PropfindProperty.PROPNAME);
            } else if (WebDAV.PROP.equals(n.getLocalName())) {
                result.setSelection(PropfindProperty.PROPERTY);
                PropertyCollection props = new PropertyCollection();
                addProperties(props, (Element) n, true);
                result.setPropertyCollection(props);
            }
        }
        return result;
    }

    /**
     * Reads a propertyupdate body: the properties of its set elements go to propSet (with
     * their values), those of its remove elements to propRemove (names only).
     */
    protected void parseProppatchContent(IProcessContext context, InputStream data, PropertyCollection propSet,
            PropertyCollection propRemove) throws WebDavException {
        Document doc = parseXML(context, data);
        if (doc == null) {
            return;
        }
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            // For non-element nodes getLocalName returns null, so set is false and the node is
            // skipped below.
            boolean set = WebDAV.SET.equals(n.getLocalName());
            if (n.getNodeType() != Node.ELEMENT_NODE || !(set || WebDAV.REMOVE.equals(n.getLocalName()))) {
                continue;
            }
            for (Node prop = n.getFirstChild(); prop != null; prop = prop.getNextSibling()) {
                if (prop.getNodeType() == Node.ELEMENT_NODE && WebDAV.PROP.equals(prop.getLocalName())) {
                    // Remove elements pass onlyElement, so only property names are read, not
                    // values.
                    addProperties(set ? propSet : propRemove, (Element) prop, !set);
                }
            }
        }
    }

    /**
     * Adds the parsed child elements of a prop element to the collection.
     */
    private void addProperties(PropertyCollection props, Element prop, boolean onlyElement) {
        for (Node n = prop.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                // The builder is chosen by local name and namespace URI.
                props.addProperty(XML2PropertyFactory.getPropertyBuilder(n.getLocalName(), n.getNamespaceURI())
                        .parserXML((Element) n, onlyElement));
            }
        }
    }

    /**
     * @return the namespace-aware DOM of the body, null for an empty body
     * @throws WebDavException (400) if the body cannot be read or is no XML
     */
    private Document parseXML(IProcessContext context, InputStream data) throws WebDavException {
        try {
            // The whole body is read first so that an empty body can be told apart from malformed
            // XML.
            byte[] body = data.readAllBytes();
            if (body.length == 0) {
                return null;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness getLocalName and getNamespaceURI would return null, and
            // no element would match.
            factory.setNamespaceAware(true);
            // A body with a DOCTYPE fails to parse and is answered with 400.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        } catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            // Read and parse failures all become 400, with a message in the client's locale.
            throw new WebDavException(WebDavComponent.MODUL_NAME, IHttpErrorCodes.SC_BAD_REQUEST,
                    WebDavComponent.getInstance().getLocMessage(context.getClientLocale(), "BAD_CONTENT_XML",
                            new Object[] { e.getMessage() }), e);
        }
    }

    /**
     * @return the URI of the item as text, the URL part of its persistent property keys
     */
    protected String getURI(IFileItem item) {
        return item.getURI().toString();
    }

    /**
     * @return the persistent property key of a client property (CMDUtil format)
     */
    protected String generatePersistentPropKey(String url, String nameSpace, String localpart) {
        return CMDUtil.generatePropKey(url, nameSpace, localpart);
    }

    protected String getNameSpaceFromPersistentPropKey(String key) {
        return CMDUtil.getNamespaceFromPropKey(key);
    }

    /**
     * @return the local name of a client property key, null for keys of another format
     */
    protected String getLocalpartFromPersistentPropKey(String key) {
        return CMDUtil.getLocalpartFromPropKey(key);
    }
}
