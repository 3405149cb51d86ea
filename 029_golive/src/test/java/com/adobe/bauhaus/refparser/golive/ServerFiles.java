package com.adobe.bauhaus.refparser.golive;

import static com.adobe.bauhaus.soapdime.SoapClient.array;
import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.field;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.adobe.bauhaus.soapdime.SoapClient;

/** Files of a project on the running server, over SOAP: the parts to boot, upload, read, find elements. */
public final class ServerFiles
{
    public static final String S = "urn:bauhaus-soap";

    /** The component folders of the server with SOAP, links and the helper processes, and the given ones. */
    public static String[] parts(String... more)
    {
        // The caller's parts are appended after these.
        List<String> parts = new ArrayList<>(List.of("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "005_asset", "012_project",
            "014_server", "003_catalina", "038_webapp", "035_soapdime", "034_soap", "021_project", "011_link",
            "028_refparser", "025_nativecomm", "030_nativeparser"));
        parts.addAll(List.of(more));
        return parts.toArray(new String[0]);
    }

    private ServerFiles()
    {
    }

    /** A client of the system user after creating the project. */
    public static SoapClient project(String project) throws Exception
    {
        SoapClient c = new SoapClient("system", "system");
        c.call("urn:bauhaus-project", "createProject", field("name", "string", project),
            field("info", "string", ""), field("access", "boolean", false));
        return c;
    }

    /** The SFile element of files:///project/path. */
    public static String file(String element, String project, String path)
    {
        return bean(element, S, "SFile", field("uri", "string", "files:///" + project + "/" + path));
    }

    /** A string array parameter named element (parameters need distinct names). */
    public static String strings(String element, String... values)
    {
        // Renames the p element that SoapClient.strings writes, so that each array parameter of
        // one call has its own name.
        return SoapClient.strings(values).replace("<p ", "<" + element + " ").replace("</p>", "</" + element + ">");
    }

    /** Adds (or checks in) the file with the given bytes; fails unless the controller answered OK. */
    public static void upload(SoapClient c, String project, String name, byte[] data) throws Exception
    {
        // One DIME attachment, which the data element refers to as ATT1.
        c.dime(S, "addFile", new byte[][] { data },
            bean("parent", S, "SFileContainer", field("uri", "string", "files:///" + project + "/")),
            field("name", "string", name),
            "<data xmlns:d=\"urn:bauhaus-soapdime\" xsi:type=\"d:Binary\"><datahandler href=\"ATT1\"/></data>",
            field("token", "string", null), field("comment", "string", "added"));
        // Every errorcode must be 0. An answer with no errorcode at all passes on the HTTP 200
        // alone, because allMatch is true on an empty list.
        if (c.status != 200 || !c.texts("errorcode").stream().allMatch("0"::equals))
        {
            throw new AssertionError("upload of " + name + ": " + c.texts("errormessage"));
        }
    }

    /** The bytes of the head version, written by the server to a local file. */
    public static byte[] read(SoapClient c, String project, String path) throws Exception
    {
        // The temp file only reserves a unique name under target, and that folder must already
        // exist. It is deleted so that the server writes the content to that path.
        File out = File.createTempFile("content", ".bin", new File("target"));
        out.delete();
        c.call(S, "getAssetContentsLocal", array(S, "SGetReqParamsLocal", bean("item", S, "SGetReqParamsLocal",
            file("asset", project, path), field("localpath", "string", out.getAbsolutePath()))), strings("filter", "content"));
        // If the server wrote nothing, the file is missing and this throws instead of returning
        // empty bytes.
        return Files.readAllBytes(out.toPath());
    }

    /** Elements of the answer with this local name, in document order. */
    public static List<Element> elements(SoapClient c, String localName)
    {
        List<Element> out = new ArrayList<>();
        // The "*" namespace matches elements by local name, whatever their prefix.
        NodeList l = c.doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < l.getLength(); i++)
        {
            out.add((Element) l.item(i));
        }
        return out;
    }

    /** The link elements (SLink) of the answer. */
    public static List<Element> links(SoapClient c)
    {
        List<Element> out = new ArrayList<>();
        for (Element e : elements(c, "clinks"))
        {
            // Only clinks elements whose xsi:type ends in SLink count, with any prefix.
            if (e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type").endsWith("SLink"))
            {
                out.add(e);
            }
        }
        return out;
    }

    /** The uri of the link's source (lnksrc) or destination (lnkdest), or null. */
    public static String uri(Element link, String end)
    {
        Element e = SoapClient.first(link, end);
        Element uri = e == null ? null : SoapClient.first(e, "uri");
        return uri == null ? null : uri.getTextContent();
    }

    /** Polls until the condition holds (background work of the server), at most 20 s. */
    public static void await(String what, Callable<Boolean> condition) throws Exception
    {
        // 80 tries 250 ms apart, about 20 s. The condition is checked before each sleep, so one
        // that already holds returns without waiting.
        for (int i = 0; i < 80; i++)
        {
            if (condition.call())
            {
                return;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("timed out: " + what);
    }
}
