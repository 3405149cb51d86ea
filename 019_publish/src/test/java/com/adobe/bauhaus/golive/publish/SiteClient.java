package com.adobe.bauhaus.golive.publish;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.adobe.bauhaus.golive.mgr.ErrorCodesGL6;
import com.adobe.bauhaus.soapdime.SoapClient;

/**
 * The site-management client of the tests (as system): SOAP calls of the site API on
 * 127.0.0.1:3703, with jobs polled until done, and WebDAV PUTs for the site's files.
 */
final class SiteClient
{
    static final String API = "http://ns.adobe.com/GoLive/WG/1.0/SOAP/";

    final SoapClient soap = new SoapClient("system", "system");
    private final HttpClient http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private String challenge;
    /** The body of the last WebDAV answer. */
    byte[] body;

    /** soapClass#method of the API; jobs still pending (1575, 9500 as the client sees it) are polled; answers the ResultInfo's error code. */
    int call(String soapClass, String method, String... params) throws Exception
    {
        // The service URL is the namespace, then the class name and a trailing "/".
        soap.call(API + soapClass + "/", method, params);
        int code = code();
        // Polls every 200 ms with the job id of the last answer, with no limit, for as long as the
        // server answers pending.
        while (code == ErrorCodesGL6.OldErrorCodes.fSOAPActionPending)
        {
            Thread.sleep(200);
            soap.call(API + "SoapApi/", "getPendingMethodStatus", SoapClient.integer(Integer.parseInt(result("resinf.jobid"))));
            code = code();
        }
        return code;
    }

    private int code()
    {
        // An answer with no document or no return element is a fault; throwing here shows the HTTP
        // status and the fault text.
        if (soap.doc == null || ret() == null)
        {
            throw new AssertionError("HTTP " + soap.status + ", fault " + soap.fault() + " " + soap.text("faultstring"));
        }
        return Integer.parseInt(result("resinf.errcode"));
    }

    String result(String name)
    {
        return SoapClient.childText(ret(), name);
    }

    private Element ret()
    {
        return SoapClient.first(soap.doc.getDocumentElement(), "return");
    }

    /** The value of a field of each entry of the data object (an array, or a single bean). */
    List<String> field(String name)
    {
        List<String> out = new ArrayList<>();
        Element d = SoapClient.child(ret(), "resinf.datobj");
        // A missing or nil data object gives an empty list, not a null list.
        if (d == null || "true".equals(d.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")))
        {
            return out;
        }
        d = resolve(d);
        List<Element> entries = new ArrayList<>();
        // A SOAP-encoded array has its entries as child elements, each of which may be a
        // multi-ref. Anything else is a single bean.
        if (d.hasAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "arrayType"))
        {
            for (Node n = d.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element)
                {
                    entries.add(resolve((Element) n));
                }
            }
        }
        else
        {
            entries.add(d);
        }
        for (Element e : entries)
        {
            Element f = SoapClient.child(e, name);
            // A missing field adds null, so lists read for different fields stay aligned by index.
            out.add(f == null ? null : resolve(f).getTextContent());
        }
        return out;
    }

    /** Follows a multi-ref href="#id" to its element. */
    private Element resolve(Element e)
    {
        String href = e.getAttribute("href");
        if (href.startsWith("#"))
        {
            // Searches all elements for each href, which is linear in the answer's size.
            NodeList all = soap.doc.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++)
            {
                if (href.substring(1).equals(((Element) all.item(i)).getAttribute("id")))
                {
                    return (Element) all.item(i);
                }
            }
        }
        return e;
    }

    /** The last answer as text (for failure messages). */
    String xml() throws Exception
    {
        java.io.StringWriter w = new java.io.StringWriter();
        javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
            new javax.xml.transform.dom.DOMSource(soap.doc), new javax.xml.transform.stream.StreamResult(w));
        return w.toString();
    }

    static String bytes(String text)
    {
        return "<p xsi:type=\"xsd:base64Binary\">"
            + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "</p>";
    }

    /** A WebDAV request (PUT, MKCOL, GET) on /webdav/&lt;site&gt;/&lt;path&gt;; answers the HTTP status. */
    int dav(String method, String path, byte[] body) throws Exception
    {
        String uri = "/webdav/" + path;
        // The first request is sent without credentials until a challenge is known. On a 401 the
        // challenge is stored and the request is retried once. A second 401 is returned as it is.
        for (int attempt = 0;; attempt++)
        {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(SoapClient.BASE + uri)).method(method,
                body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
            if (challenge != null)
            {
                b.header("Authorization", SoapClient.authorization("system", "system", challenge, method, uri));
            }
            HttpResponse<byte[]> r = http.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
            if (r.statusCode() != 401 || attempt > 0)
            {
                this.body = r.body();
                return r.statusCode();
            }
            // The challenge is kept for all later requests. A 401 without WWW-Authenticate throws.
            challenge = r.headers().firstValue("WWW-Authenticate").orElseThrow();
        }
    }
}
