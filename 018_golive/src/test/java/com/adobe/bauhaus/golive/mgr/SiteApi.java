package com.adobe.bauhaus.golive.mgr;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.soapdime.SoapClient;

/**
 * Base of the tests: the server runs in Tomcat on 127.0.0.1:3703 with the site-management API;
 * calls of the API (as system) with the namespaces of the shipped descriptor, the parts of the
 * answering ResultInfo, and the site's files over WebDAV.
 */
abstract class SiteApi
{
    /**
     * Namespace of the xsi:nil attribute tested in data().
     */
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Namespace of the arrayType attribute, which marks a data object as an array.
     */
    static final String SOAPENC = "http://schemas.xmlsoap.org/soap/encoding/";

    /**
     * Every helper reads client.doc, which holds the answer of the last call, so read an answer
     * before making the next call.
     */
    static final SoapClient client = new SoapClient("system", "system");

    /** namespace of each SOAP class, as soapapiinit.xml maps it */
    private static final Map<String, String> NS = new HashMap<>();

    @BeforeClass
    public static void boot() throws Exception
    {
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server",
            "003_catalina", "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap",
            "028_refparser", "011_link", "025_nativecomm", "030_nativeparser", "029_golive",
            "039_webdav", "013_publish", "009_golive", "018_golive");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** The namespace of a SOAP class ("Site", "QueryMgr", ...), or of the records ("types"). */
    static String ns(String soapClass) throws Exception
    {
        // Filled on first use from soapapiinit.xml, loaded from beside SoapModuleInit, and then
        // kept for the class's lifetime.
        if (NS.isEmpty())
        {
            try (InputStream in = SoapModuleInit.class.getResourceAsStream("soapapiinit.xml"))
            {
                Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                NodeList l = d.getElementsByTagName("method");
                for (int i = 0; i < l.getLength(); i++)
                {
                    Element m = (Element) l.item(i);
                    String cls = m.getAttribute("javaclass");
                    // The key is the simple class name. A class listed by several methods keeps
                    // the namespace of its last method element.
                    NS.put(cls.substring(cls.lastIndexOf('.') + 1), m.getAttribute("soapnamespace"));
                }
                // Only the first typemapping element gives the records namespace.
                NS.put("types", ((Element) d.getElementsByTagName("typemapping").item(0)).getAttribute("soapnamespace"));
            }
        }
        // An unknown class gives null.
        return NS.get(soapClass);
    }

    /** The answer code of a call still running as a job (1575, 9500 as the client sees it). */
    static final int PENDING = ErrorCodesGL6.OldErrorCodes.fSOAPActionPending;

    /**
     * Calls soapClass#method and, while it runs as a job, polls its answer; the error code of the
     * ResultInfo.
     */
    static int call(String soapClass, String method, String... params) throws Exception
    {
        int code = send(soapClass, method, params);
        // The loop ends only when an answer other than PENDING arrives. client.doc then holds the
        // status call's answer, not the first one.
        while (code == PENDING)
        {
            Thread.sleep(200);
            // The job id is read from the previous answer before the status call replaces it.
            code = send("SoapApi", "getPendingMethodStatus", SoapClient.integer(Integer.parseInt(result("resinf.jobid"))));
        }
        return code;
    }

    /** One call of soapClass#method; the error code of the ResultInfo. */
    static int send(String soapClass, String method, String... params) throws Exception
    {
        client.call(ns(soapClass), method, params);
        // No document, or no return element, means the call failed. An AssertionError makes the
        // test fail with the HTTP status and the fault.
        if (client.doc == null || SoapClient.first(client.doc.getDocumentElement(), "return") == null)
        {
            throw new AssertionError(method + ": HTTP " + client.status + ", fault " + client.fault()
                + " " + client.text("faultstring"));
        }
        // The code must be numeric; otherwise parseInt throws.
        return Integer.parseInt(result("resinf.errcode"));
    }

    /** Creates a site (without homepage unless asked); its id. */
    static int site(String name, boolean homepage) throws Exception
    {
        assertEquals(0, call("Site", "newSite2", SoapClient.str(name), SoapClient.str("about " + name),
            SoapClient.bool(homepage), nil()));
        // The new site's id is the site.id of the first data entry.
        return Integer.parseInt(values("site.id").get(0));
    }

    /** Text of a direct child of the answer's ResultInfo. */
    static String result(String name)
    {
        return SoapClient.childText(ret(), name);
    }

    static Element ret()
    {
        return SoapClient.first(client.doc.getDocumentElement(), "return");
    }

    /** The data object: its entries when it is an array, else itself. */
    static List<Element> data()
    {
        List<Element> out = new ArrayList<>();
        Element d = SoapClient.child(ret(), "resinf.datobj");
        // A data object that is absent or xsi:nil gives an empty list.
        if (d == null || "true".equals(d.getAttributeNS(XSI, "nil")))
        {
            return out;
        }
        d = resolve(d);
        // Without arrayType the data object is one record, returned as the only entry.
        if (!d.hasAttributeNS(SOAPENC, "arrayType"))
        {
            out.add(d);
            return out;
        }
        for (Node n = d.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                // An array item may be a multi-ref, so each one is resolved.
                out.add(resolve((Element) n));
            }
        }
        return out;
    }

    /** Follows a multi-ref href="#id" to its element. */
    static Element resolve(Element e)
    {
        String href = e.getAttribute("href");
        // getAttribute gives "" when there is no href, so only local references starting with #
        // are followed.
        if (href.startsWith("#"))
        {
            // Searches the whole answer; the first element with a matching id wins.
            NodeList all = client.doc.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++)
            {
                Element c = (Element) all.item(i);
                if (href.substring(1).equals(c.getAttribute("id")))
                {
                    return c;
                }
            }
        }
        // Without a match, the element holding the href comes back unchanged.
        return e;
    }

    /** The texts of the data entries (for arrays of strings). */
    static List<String> texts()
    {
        List<String> out = new ArrayList<>();
        for (Element e : data())
        {
            out.add(e.getTextContent());
        }
        return out;
    }

    /** The value of a field of each data entry. */
    static List<String> values(String name)
    {
        List<String> out = new ArrayList<>();
        for (Element e : data())
        {
            Element f = SoapClient.child(e, name);
            // A missing field gives a null entry, so the list stays as long as data().
            out.add(f == null ? null : resolve(f).getTextContent());
        }
        return out;
    }

    /** Bytes as an encoded SOAP parameter. */
    static String bytes(String text)
    {
        // UTF-8 bytes encoded as base64, which DataTest.text reverses.
        return "<p xsi:type=\"xsd:base64Binary\">"
            + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "</p>";
    }

    /** An absent parameter. */
    static String nil()
    {
        return "<p xsi:nil=\"true\"/>";
    }

    /**
     * Forced to HTTP/1.1, so the client never attempts an HTTP/2 upgrade.
     */
    private static final HttpClient http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    /**
     * The last WWW-Authenticate challenge, reused for every later request, so normally only the
     * first request meets a 401.
     */
    private static String challenge;

    /** PUT of a site file over WebDAV (/webdav/&lt;site&gt;/&lt;path&gt;), as the client saves pages; the HTTP status. */
    static int put(String path, String content) throws Exception
    {
        return dav("PUT", path, content).statusCode();
    }

    /** GET of a site file over WebDAV; its text. */
    static String get(String path) throws Exception
    {
        return dav("GET", path, null).body();
    }

    private static HttpResponse<String> dav(String method, String path, String content) throws Exception
    {
        String uri = "/webdav/" + path;
        // At most two tries: if the first answers 401, one retry follows with the new challenge.
        for (int attempt = 0;; attempt++)
        {
            // The Content-Type follows the extension: .css as text/css, everything else as
            // text/html.
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(SoapClient.BASE + uri))
                .method(method, content == null ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofString(content, StandardCharsets.UTF_8))
                .header("Content-Type", path.endsWith(".css") ? "text/css" : "text/html");
            if (challenge != null)
            {
                // The header is built per request because it depends on the method and the uri.
                b.header("Authorization", SoapClient.authorization("system", "system", challenge, method, uri));
            }
            HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // A second 401 is returned as it is, not retried.
            if (r.statusCode() != 401 || attempt > 0)
            {
                return r;
            }
            // A 401 without a WWW-Authenticate header throws NoSuchElementException.
            challenge = r.headers().firstValue("WWW-Authenticate").orElseThrow();
        }
    }
}
