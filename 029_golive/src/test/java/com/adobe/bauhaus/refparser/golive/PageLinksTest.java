/*
 * Boots a server with the page link part, then uses one SOAP client in one project to follow the
 * links of an uploaded HTML page. The test uploads a picture, a second page and an index page that
 * points at both. It polls until the server has recorded the two outgoing links, moves the picture
 * link to a new picture and checks that the stored page bytes changed with it. It then checks the
 * incoming links of the second page, deletes that page and polls until the index page reports its
 * link as broken. The targets and links helpers read the client's current answer document, so each
 * must come right after the call whose answer it checks.
 */
package com.adobe.bauhaus.refparser.golive;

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
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.soapdime.SoapClient;

/** The links of a saved page over SOAP: recorded, retargeted in the page's bytes, incoming, broken. */
public class PageLinksTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The server starts once for all tests in the class, with the common parts plus this
        // part's folder; stop shuts it down after them.
        TestServer.bootWithTomcat(ServerFiles.parts("029_golive"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * Sends no request of its own: it maps each SLink of the latest answer to its destination uri.
     * A link without lnkdest or uri maps to null.
     */
    static List<String> targets(SoapClient c)
    {
        return links(c).stream().map(l -> uri(l, "lnkdest")).collect(Collectors.toList());
    }

    @Test
    public void pageLinksAreRecordedRetargetedAndReportedBroken() throws Exception
    {
        SoapClient c = ServerFiles.project("Site");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40x30 RGB image encoded as JPEG gives real picture bytes; the same bytes are
        // uploaded again later as pic2.jpg.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        upload(c, "Site", "pic.jpg", jpeg.toByteArray());
        upload(c, "Site", "other.html", "<html><body>other</body></html>".getBytes(StandardCharsets.UTF_8));
        upload(c, "Site", "index.html", "<html><body><a href=\"other.html\">Other</a><img src=\"pic.jpg\"></body></html>"
            .getBytes(StandardCharsets.UTF_8));

        // Links are recorded in the background after the upload, so each poll sends getLinks again
        // (every 250 ms, at most 80 times) and stops once two links come back.
        await("outgoing links", () -> {
            c.call(S, "getLinks", file("asset", "Site", "index.html"), strings("filter", "outgoinglinks"));
            return targets(c).size() == 2;
        });
        // containsAll does not depend on the order of the links in the answer; on failure the
        // message shows the actual list.
        assertTrue(targets(c).toString(), targets(c).containsAll(List.of("files:///Site/other.html", "files:///Site/pic.jpg")));
        // This SLink element is kept because its id names the link for changeTarget.
        Element toPicture = links(c).stream().filter(l -> uri(l, "lnkdest").endsWith("pic.jpg")).findFirst().get();

        // the link to the picture now leads to another picture: the page's bytes follow
        upload(c, "Site", "pic2.jpg", jpeg.toByteArray());
        c.call(S, "changeTarget", array(S, "SLink", bean("item", S, "SLink",
            field("id", "string", SoapClient.first(toPicture, "id").getTextContent()))), file("target", "Site", "pic2.jpg"));
        assertEquals(0, c.resultCode());
        // The expected text is the uploaded page with only pic.jpg replaced by pic2.jpg, so the
        // rewrite keeps the relative form and leaves the other link as it was.
        String page = new String(ServerFiles.read(c, "Site", "index.html"), StandardCharsets.UTF_8);
        assertEquals("<html><body><a href=\"other.html\">Other</a><img src=\"pic2.jpg\"></body></html>", page);

        // Only index.html points at other.html, so the list of sources must be exactly that one
        // uri.
        c.call(S, "getAffectedIncomingLinks", file("asset", "Site", "other.html"));
        assertEquals(List.of("files:///Site/index.html"),
            links(c).stream().map(l -> uri(l, "lnksrc")).collect(Collectors.toList()));

        // the other page is deleted: the page's link to it is broken
        c.call(S, "deleteAssets", array(S, "SDeleteReqParams", bean("item", S, "SDeleteReqParams",
            file("asset", "Site", "other.html"), field("locktoken", "string", null))), field("permanent", "boolean", false),
            strings("filter"));
        // The broken state may show up only after background work, so this polls until the only
        // broken destination is other.html.
        await("broken link", () -> {
            c.call(S, "getBrokenLinks", file("asset", "Site", "index.html"));
            return targets(c).equals(List.of("files:///Site/other.html"));
        });
        assertEquals("true", SoapClient.first(links(c).get(0), "isbroken").getTextContent());
    }
}
