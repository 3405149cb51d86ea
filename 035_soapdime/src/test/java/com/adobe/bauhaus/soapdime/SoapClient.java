package com.adobe.bauhaus.soapdime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small SOAP client for the tests: rpc/encoded requests to http://127.0.0.1:3703/soap/ with
 * DIGEST credentials, as text/xml or as DIME with attachments, and the answer as a DOM.
 */
public final class SoapClient
{
    /**
     * Every call goes to this fixed local port.
     */
    public static final String BASE = "http://127.0.0.1:3703";

    static
    {
        // a 401 leaves the request body unread: no second request on the same connection
        System.setProperty("http.keepAlive", "false");
    }

    /** The URL path the calls go to (a project-scoped path is /soap/<server uuid>_<project id>/<name>). */
    public String path = "/soap/";

    private final String user;
    private final String password;
    /**
     * Kept across calls so later calls send Authorization at once; only the first call of a client
     * costs a 401 and a retry.
     */
    private String challenge;

    /** The HTTP status, the answer's envelope and the DIME attachments of the last call. */
    public int status;
    public Document doc;
    /**
     * Ordered, so attachments keep the order of the answer's records.
     */
    public Map<String, byte[]> attachments = new LinkedHashMap<>();

    public SoapClient(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    /** A text/xml call of namespace#method on /soap/ with the given encoded parameters. */
    public SoapClient call(String ns, String method, String... params) throws Exception
    {
        return send(path, ns, method, "text/xml; charset=utf-8", envelope(ns, method, params));
    }

    /** A DIME call: the envelope, then the attachments with ids ATT1, ATT2, ... */
    public SoapClient dime(String ns, String method, byte[][] parts, String... params) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] env = envelope(ns, method, params);
        // The envelope is the first record, given by type URI (format 2); it is also the last only
        // when there are no attachments.
        record(out, true, parts.length == 0, 2, "uuid:soap-part", "http://schemas.xmlsoap.org/soap/envelope/", env);
        for (int i = 0; i < parts.length; i++)
        {
            // Attachments are given by media type (format 1); their ids ATT1, ATT2, ... are what
            // binary() hrefs must name.
            record(out, false, i == parts.length - 1, 1, "ATT" + (i + 1), "application/octet-stream", parts[i]);
        }
        return send(path, ns, method, "application/dime", out.toByteArray());
    }

    private static byte[] envelope(String ns, String method, String... params)
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">"
            + "<soapenv:Body soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
            + "<m:" + method + " xmlns:m=\"" + ns + "\">");
        // parameters go by position; distinct names keep Axis from joining equally named ones
        for (int i = 0; i < params.length; i++)
        {
            // A parameter whose root element is "p" is renamed by position, e.g. str("a") at index
            // 1 becomes <p1 xsi:type="xsd:string">a</p1>; a nil <p .../> keeps no closing tag, and
            // roots with other names stay as given.
            String p = params[i].replaceFirst("^<p([ >/])", "<p" + i + "$1");
            sb.append(p.endsWith("</p>") ? p.substring(0, p.length() - 4) + "</p" + i + ">" : p);
        }
        sb.append("</m:" + method + "></soapenv:Body></soapenv:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * At most one retry: a 401 replaces the stored challenge and the request is sent once more
     * with it.
     */
    private SoapClient send(String path, String ns, String method, String type, byte[] body) throws Exception
    {
        HttpURLConnection c = post(path, ns, method, type, body, challenge);
        if (c.getResponseCode() == 401)
        {
            challenge = c.getHeaderField("WWW-Authenticate");
            c = post(path, ns, method, type, body, challenge);
        }
        status = c.getResponseCode();
        // Error statuses carry their body on the error stream, which may be null; then the answer
        // is empty.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] answer = in == null ? new byte[0] : in.readAllBytes();
        // Cleared before parsing, so the fields hold only this call's answer.
        attachments.clear();
        doc = null;
        // A missing content type becomes "null", which matches neither branch, so doc stays null.
        String answerType = String.valueOf(c.getContentType());
        if (answerType.startsWith("application/dime"))
        {
            List<byte[]> records = readDime(answer);
            // The records come as id, data pairs: index 1 is the envelope's data, and from index 2
            // on each pair is one attachment.
            answer = records.get(1);
            for (int i = 2; i < records.size(); i += 2)
            {
                attachments.put(new String(records.get(i), StandardCharsets.UTF_8), records.get(i + 1));
            }
        }
        if (answerType.contains("xml") || answerType.startsWith("application/dime"))
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the "*" lookups by local name used on the answer.
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
        }
        return this;
    }

    private HttpURLConnection post(String path, String ns, String method, String type, byte[] body,
        String challenge) throws Exception
    {
        // A new connection per request, since keep-alive is off.
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // The action header is quoted and of the form "ns#method".
        c.setRequestProperty("SOAPAction", "\"" + ns + "#" + method + "\"");
        if (challenge != null)
        {
            // The uri in the digest is the request path, so it must be the path actually posted
            // to.
            c.setRequestProperty("Authorization", authorization(user, password, challenge, "POST", path));
        }
        try (OutputStream out = c.getOutputStream())
        {
            out.write(body);
        }
        return c;
    }

    /** The Authorization header answering a Digest challenge (qop auth); the WebDAV clients of the tests use it too. */
    public static String authorization(String user, String password, String challenge, String method, String uri)
        throws Exception
    {
        Map<String, String> p = new HashMap<>();
        // substring(7) skips "Digest "; each value ends at the first comma or quote.
        Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(challenge.substring(7));
        while (m.find())
        {
            p.put(m.group(1), m.group(2));
        }
        // nc and cnonce are constant, so every request is sent as the first use of its nonce.
        String nc = "00000001";
        String cnonce = "0a4f113b";
        String ha1 = md5(user + ":" + p.get("realm") + ":" + password);
        String ha2 = md5(method + ":" + uri);
        // The digest response is MD5(HA1:nonce:nc:cnonce:auth:HA2), each part as lowercase hex.
        String response = md5(ha1 + ":" + p.get("nonce") + ":" + nc + ":" + cnonce + ":auth:" + ha2);
        return "Digest username=\"" + user + "\", realm=\"" + p.get("realm") + "\", nonce=\""
            + p.get("nonce") + "\", uri=\"" + uri + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce
            + "\", response=\"" + response + "\""
            + (p.containsKey("opaque") ? ", opaque=\"" + p.get("opaque") + "\"" : "");
    }

    private static String md5(String s) throws Exception
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
        {
            // Two lowercase hex digits per byte: 32 characters for an MD5 digest.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- DIME records: header (flags, type format, lengths), then id, type, data padded to 4

    private static void record(OutputStream out, boolean first, boolean last, int tnf, String id,
        String type, byte[] data) throws Exception
    {
        byte[] idb = id.getBytes(StandardCharsets.US_ASCII);
        byte[] tb = type.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer h = ByteBuffer.allocate(12);
        // 0x08 is version 1, 0x04 marks the first record and 0x02 the last; the chunk flag is
        // never set; the type format goes in the high nibble.
        h.put((byte) (0x08 | (first ? 0x04 : 0) | (last ? 0x02 : 0))).put((byte) (tnf << 4));
        // The options length is always 0, so no options follow the 12-byte header.
        h.putShort((short) 0).putShort((short) idb.length).putShort((short) tb.length).putInt(data.length);
        out.write(h.array());
        out.write(pad(idb));
        out.write(pad(tb));
        out.write(pad(data));
    }

    private static byte[] pad(byte[] b)
    {
        // Rounds up to a multiple of 4 with zero bytes: 5 bytes become 8, 4 stay 4, 0 stay 0.
        byte[] p = new byte[(b.length + 3) / 4 * 4];
        System.arraycopy(b, 0, p, 0, b.length);
        return p;
    }

    /** The records as id, data, id, data, ...; chunked records (CF) are joined. */
    private static List<byte[]> readDime(byte[] msg)
    {
        List<byte[]> out = new ArrayList<>();
        ByteBuffer b = ByteBuffer.wrap(msg);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        String id = null;
        // A trailing remainder shorter than a header is ignored.
        while (b.remaining() >= 12)
        {
            int flags = b.get() & 0xff;
            b.get();
            int opt = b.getShort() & 0xffff;
            int idLen = b.getShort() & 0xffff;
            int typeLen = b.getShort() & 0xffff;
            int dataLen = b.getInt();
            skip(b, opt);
            byte[] idb = new byte[idLen];
            b.get(idb);
            // Skips the id's padding: an id of 5 bytes is followed by 3 pad bytes.
            skip(b, (4 - idLen % 4) % 4);
            // Only the first chunk's id names the joined record.
            if (id == null)
            {
                id = new String(idb, StandardCharsets.UTF_8);
            }
            // The type is not needed; it is skipped with its padding.
            skip(b, (typeLen + 3) / 4 * 4);
            byte[] d = new byte[dataLen];
            b.get(d);
            skip(b, (4 - dataLen % 4) % 4);
            data.write(d, 0, d.length);
            // A clear chunk flag ends the record: its chunks' data are emitted as one entry and
            // the buffer starts over.
            if ((flags & 0x01) == 0)
            {
                out.add(id.getBytes(StandardCharsets.UTF_8));
                out.add(data.toByteArray());
                data.reset();
                id = null;
            }
        }
        return out;
    }

    private static void skip(ByteBuffer b, int n)
    {
        b.position(b.position() + n);
    }

    // ---- encoded parameters

    public static String str(String v)
    {
        // null is sent as xsi:nil, not as an empty string.
        return v == null ? "<p xsi:nil=\"true\"/>" : "<p xsi:type=\"xsd:string\">" + esc(v) + "</p>";
    }

    public static String integer(int v)
    {
        return "<p xsi:type=\"xsd:int\">" + v + "</p>";
    }

    public static String bool(boolean v)
    {
        return "<p xsi:type=\"xsd:boolean\">" + v + "</p>";
    }

    public static String strings(String... v)
    {
        // The declared length is the element count, e.g. strings("a", "b") declares xsd:string[2].
        StringBuilder sb = new StringBuilder("<p xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string["
            + v.length + "]\">");
        for (String s : v)
        {
            sb.append("<item xsi:type=\"xsd:string\">").append(esc(s)).append("</item>");
        }
        return sb.append("</p>").toString();
    }

    /** A bean of type {ns}type with the given (already encoded) elements. */
    public static String bean(String name, String ns, String type, String... fields)
    {
        // A bean named "p" is renamed by position in the envelope like the other parameters.
        StringBuilder sb = new StringBuilder("<" + name + " xmlns:t=\"" + ns + "\" xsi:type=\"t:" + type + "\">");
        for (String f : fields)
        {
            sb.append(f);
        }
        return sb.append("</" + name + ">").toString();
    }

    /** An array of beans of type {ns}type. */
    public static String array(String ns, String type, String... items)
    {
        StringBuilder sb = new StringBuilder("<p xmlns:t=\"" + ns + "\" xsi:type=\"soapenc:Array\" soapenc:arrayType=\"t:"
            + type + "[" + items.length + "]\">");
        for (String i : items)
        {
            sb.append(i);
        }
        return sb.append("</p>").toString();
    }

    /**
     * An object of an answer sent back as a parameter, as clients do: its type and the fields
     * that name it (uri, name, structureCache and the three cache stamps).
     */
    public static String ref(String name, Element e)
    {
        String type = e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
        // The answer's prefix is resolved in the answer and redeclared as t:, so the request does
        // not depend on the answer's prefixes; with no colon the whole type is kept.
        String prefix = type.contains(":") ? type.substring(0, type.indexOf(':')) : null;
        StringBuilder sb = new StringBuilder("<" + name + " xmlns:t=\"" + e.lookupNamespaceURI(prefix)
            + "\" xsi:type=\"t:" + type.substring(type.indexOf(':') + 1) + "\">");
        for (String f : new String[] { "uri", "name", "structureCache", "basicCache", "contentCache", "metadataCache" })
        {
            Element c = child(e, f);
            // Absent and nil fields are left out; the others are all sent as strings.
            if (c != null && !"true".equals(c.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")))
            {
                sb.append(field(f, "string", c.getTextContent()));
            }
        }
        return sb.append("</" + name + ">").toString();
    }

    /** A Binary whose data is the DIME attachment with this id. */
    public static String binary(String name, String id)
    {
        // The href is the DIME record id, e.g. "ATT1".
        return "<" + name + " xmlns:d=\"urn:bauhaus-soapdime\" xsi:type=\"d:Binary\"><datahandler href=\"" + id
            + "\"/></" + name + ">";
    }

    /** A named element of the given xsd type inside a bean. */
    public static String field(String name, String xsdType, Object value)
    {
        return value == null ? "<" + name + " xsi:nil=\"true\"/>"
            : "<" + name + " xsi:type=\"xsd:" + xsdType + "\">" + esc(String.valueOf(value)) + "</" + name + ">";
    }

    private static String esc(String s)
    {
        // Only &, < and > are escaped; values go into element text, where quotes need none.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- the answer

    /** Text of the first element with this local name, or null. */
    public String text(String localName)
    {
        // doc must be set, which needs an XML or DIME answer to the last call.
        Element e = first(doc.getDocumentElement(), localName);
        return e == null ? null : e.getTextContent();
    }

    /** All elements with this local name, in document order. */
    public List<Element> elements(String localName)
    {
        List<Element> out = new ArrayList<>();
        NodeList l = doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < l.getLength(); i++)
        {
            out.add((Element) l.item(i));
        }
        return out;
    }

    /** Texts of all elements with this local name, in document order. */
    public List<String> texts(String localName)
    {
        List<String> out = new ArrayList<>();
        NodeList l = doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < l.getLength(); i++)
        {
            out.add(l.item(i).getTextContent());
        }
        return out;
    }

    public static Element first(Element parent, String localName)
    {
        NodeList l = parent.getElementsByTagNameNS("*", localName);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    /** The result's own status code (SResult.status.errorcode). */
    public int resultCode()
    {
        // Expects return/status/errorcode in the answer; without them this throws.
        Element st = child(first(doc.getDocumentElement(), "return"), "status");
        return Integer.parseInt(childText(st, "errorcode"));
    }

    /** The entries of the result's value array (SResult.value), in order. */
    public List<Element> values()
    {
        List<Element> out = new ArrayList<>();
        Element ret = first(doc.getDocumentElement(), "return");
        Element value = ret == null ? null : child(ret, "value");
        for (Node n = value == null ? null : value.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                out.add((Element) n);
            }
        }
        return out;
    }

    /** The direct child element with this local name, or null. */
    public static Element child(Element parent, String localName)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && localName.equals(n.getLocalName()))
            {
                return (Element) n;
            }
        }
        return null;
    }

    /** Text of the direct child element with this local name, or null. */
    public static String childText(Element parent, String localName)
    {
        Element e = child(parent, localName);
        return e == null ? null : e.getTextContent();
    }

    /** Fails (showing the answer) unless the result's status code is 0. */
    public SoapClient ok()
    {
        // doc is checked first, so an answer that was not XML is reported as "HTTP <status>".
        if (doc == null || first(doc.getDocumentElement(), "return") == null || resultCode() != 0)
        {
            throw new AssertionError("not OK: " + answer());
        }
        return this;
    }

    /** The answer's envelope as text. */
    public String answer()
    {
        if (doc == null)
        {
            return "HTTP " + status;
        }
        try
        {
            java.io.StringWriter w = new java.io.StringWriter();
            javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(w));
            return w.toString();
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }

    /** The fault code of a SOAP fault, or null. */
    public String fault()
    {
        return text("faultcode");
    }
}
