/*
 * Boots a server with the thumbnail part, then uploads a 400x300 JPEG and a PDF with one 200x400
 * page. It polls exploreAssets until each file comes back with a thumbnail, then checks its size.
 * The expected sizes fit each source into 128x128 and keep its proportions.
 */
package com.adobe.bauhaus.rendition.thumbnail;

import static com.adobe.bauhaus.refparser.golive.ServerFiles.S;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.await;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.file;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.strings;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.upload;
import static com.adobe.bauhaus.soapdime.SoapClient.array;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.refparser.golive.ServerFiles;
import com.adobe.bauhaus.soapdime.SoapClient;

/** Saved pictures and PDF files get thumbnails in the background; SOAP returns them with the asset. */
public class ThumbnailTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        TestServer.bootWithTomcat(ServerFiles.parts("032_thumbnail"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** The thumbnail of the file as "width x height", or null while there is none. */
    static String thumbnail(SoapClient c, String path) throws Exception
    {
        // Asks only for this one file, at level 0, undeleted, with the thumbnail filter, so the
        // answer holds at most this asset's thumbnail data.
        c.call(S, "exploreAssets", array(S, "SFile", file("item", "Pics", path)), field("level", "int", 0),
            field("undeleted", "boolean", true), field("deleted", "boolean", false), strings("filter", "thumbnail"));
        Element t = SoapClient.first(c.doc.getDocumentElement(), "cthumbnail");
        // A missing cthumbnail or a missing width counts as not ready yet: returning null makes
        // await poll again.
        if (t == null || SoapClient.first(t, "width") == null)
        {
            return null;
        }
        return SoapClient.first(t, "width").getTextContent() + "x" + SoapClient.first(t, "height").getTextContent();
    }

    @Test
    public void jpegAndPdfGetThumbnails() throws Exception
    {
        SoapClient c = ServerFiles.project("Pics");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        upload(c, "Pics", "photo.jpg", jpeg.toByteArray());
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument doc = new PDDocument())
        {
            // PDRectangle(200, 400) sets the page size to 200 wide by 400 high in PDF points.
            doc.addPage(new PDPage(new PDRectangle(200, 400)));
            doc.save(pdf);
        }
        upload(c, "Pics", "page.pdf", pdf.toByteArray());

        // scaled into 128 x 128, keeping the proportions
        String[] photo = { null };
        // A lambda cannot assign a local variable, so the one-element array keeps the value from
        // the last poll for the assertion.
        await("thumbnail of the JPEG", () -> (photo[0] = thumbnail(c, "photo.jpg")) != null);
        // 400x300 scaled by 128/400 = 0.32 gives 128x96.
        assertEquals("128x96", photo[0]);
        String[] page = { null };
        await("thumbnail of the PDF", () -> (page[0] = thumbnail(c, "page.pdf")) != null);
        // 200x400 scaled by 128/400 = 0.32 gives 64x128, since the height is the longer side.
        assertEquals("64x128", page[0]);
    }
}
