/*
 * Runs the same link cycle as the page test, but on a PDF file whose link annotations are built
 * and read back with PDFBox. The file has four annotations: two relative URIs to project pages,
 * one external http URI and one launch action whose file is a.html. The test polls until the
 * server reports exactly three outgoing links, moves the link to a.html over to b.html, then reads
 * the stored PDF back and checks every annotation in order. Finally it checks the incoming links
 * of other.html, deletes that page and polls until the PDF reports a broken link to it.
 */
package com.adobe.bauhaus.refparser.pdf;

import static com.adobe.bauhaus.refparser.golive.ServerFiles.S;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.await;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.file;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.links;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.strings;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.upload;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.uri;
import static com.adobe.bauhaus.soapdime.SoapClient.array;
import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDSimpleFileSpecification;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionLaunch;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.refparser.golive.RefParserGoLivePDFFactory;
import com.adobe.bauhaus.refparser.golive.ServerFiles;
import com.adobe.bauhaus.soapdime.SoapClient;

/** The URI (and launch) links of a saved PDF file over SOAP: recorded, retargeted in the file, incoming, broken. */
public class PdfLinksTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Both the golive and the pdf parts are booted, because the test also checks the page
        // parser's PDF factory.
        TestServer.bootWithTomcat(ServerFiles.parts("029_golive", "031_pdf"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * Each uri becomes one link annotation on a single page. PDRectangle takes x, y, width and
     * height, so four uris give 100x20 boxes at y 700, 650, 600 and 550, which do not overlap. A
     * "launch:" prefix makes a launch action whose file is the rest of the string (substring(7)
     * turns "launch:a.html" into "a.html"). Any other string becomes a URI action.
     */
    static byte[] pdf(String... uris) throws Exception
    {
        try (PDDocument doc = new PDDocument())
        {
            PDPage page = new PDPage();
            doc.addPage(page);
            for (int i = 0; i < uris.length; i++)
            {
                PDAnnotationLink link = new PDAnnotationLink();
                link.setRectangle(new PDRectangle(100, 700 - 50 * i, 100, 20));
                if (uris[i].startsWith("launch:"))
                {
                    // a launch action whose /F is a plain string
                    PDActionLaunch launch = new PDActionLaunch();
                    launch.setFile(new PDSimpleFileSpecification(new COSString(uris[i].substring(7))));
                    link.setAction(launch);
                }
                else
                {
                    PDActionURI action = new PDActionURI();
                    action.setURI(uris[i]);
                    link.setAction(action);
                }
                page.getAnnotations().add(link);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Reverses pdf: it reads page 0's annotations in order, puts the "launch:" prefix back on
     * launch files and returns URI actions as they are. The casts expect every annotation to be a
     * link with a launch or URI action, which holds for files built by pdf.
     */
    static List<String> uris(byte[] pdf) throws Exception
    {
        List<String> uris = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(pdf))
        {
            for (PDAnnotation a : doc.getPage(0).getAnnotations())
            {
                PDAction action = ((PDAnnotationLink) a).getAction();
                uris.add(action instanceof PDActionLaunch ? "launch:" + ((PDActionLaunch) action).getFile().getFile()
                    : ((PDActionURI) action).getURI());
            }
        }
        return uris;
    }

    /**
     * Reads the latest answer only, mapping each SLink to its destination uri, or null if there is
     * none.
     */
    static List<String> targets(SoapClient c)
    {
        return links(c).stream().map(l -> uri(l, "lnkdest")).collect(Collectors.toList());
    }

    @Test
    public void pdfLinksAreRecordedRetargetedAndReportedBroken() throws Exception
    {
        // both PDF parsers are set up: this part's and the page parser's PDF mode
        assertNotNull(RefParserGoLivePDFFactory.getInstance().getProcessPool());

        // Creating the project returns the system user's client, which the rest of the test uses.
        SoapClient c = ServerFiles.project("Docs");
        upload(c, "Docs", "other.html", "<html><body>other</body></html>".getBytes(StandardCharsets.UTF_8));
        upload(c, "Docs", "a.html", "<html><body>a</body></html>".getBytes(StandardCharsets.UTF_8));
        // The order of the uris sets the order that uris later reads back, which the check after
        // retargeting depends on.
        upload(c, "Docs", "doc.pdf", pdf("other.html", "a.html", "http://example.com/x.html", "launch:a.html"));

        // The condition needs exactly three links, so polling goes on while the server reports
        // fewer.
        await("outgoing links", () -> {
            c.call(S, "getLinks", file("asset", "Docs", "doc.pdf"), strings("filter", "outgoinglinks"));
            return targets(c).size() == 3;
        });
        assertTrue(targets(c).toString(), targets(c).containsAll(List.of("files:///Docs/other.html", "files:///Docs/a.html")));
        Element toA = links(c).stream().filter(l -> "files:///Docs/a.html".equals(uri(l, "lnkdest"))).findFirst().get();

        upload(c, "Docs", "b.html", "<html><body>b</body></html>".getBytes(StandardCharsets.UTF_8));
        c.call(S, "changeTarget", array(S, "SLink", bean("item", S, "SLink",
            field("id", "string", SoapClient.first(toA, "id").getTextContent()))), file("target", "Docs", "b.html"));
        assertEquals(0, c.resultCode());
        // After the single changeTarget, both the URI annotation and the launch annotation that
        // named a.html now name b.html. The order, other.html and the external URI stay the same.
        assertEquals(List.of("other.html", "b.html", "http://example.com/x.html", "launch:b.html"), uris(ServerFiles.read(c, "Docs", "doc.pdf")));

        c.call(S, "getAffectedIncomingLinks", file("asset", "Docs", "other.html"));
        // Only doc.pdf links to other.html, so exactly one source is expected.
        assertEquals(List.of("files:///Docs/doc.pdf"), links(c).stream().map(l -> uri(l, "lnksrc")).collect(Collectors.toList()));

        c.call(S, "deleteAssets", array(S, "SDeleteReqParams", bean("item", S, "SDeleteReqParams",
            file("asset", "Docs", "other.html"), field("locktoken", "string", null))), field("permanent", "boolean", false),
            strings("filter"));
        // Polls because the broken state may appear after background work; it stops when
        // other.html is the only broken destination.
        await("broken link", () -> {
            c.call(S, "getBrokenLinks", file("asset", "Docs", "doc.pdf"));
            return targets(c).equals(List.of("files:///Docs/other.html"));
        });
    }
}
