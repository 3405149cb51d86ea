package nativehelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stands in for the native library Thumbnail (032_thumbnail): {@code getOptions {rootPath}} answers
 * the MIME types it reads (those of ImageIO, plus PDF) and that it needs no file extension;
 * {@code makeThumb {filePath, width, height, ext?, mimetype?}} scales the image, or the first page
 * of a PDF file rendered with PDFBox, into width x height and answers {thumbnail (JPEG), width, height}.
 */
final class Thumbnails {

    private static final String[] PDF = {"application/pdf", "application/x-pdf"};

    private Thumbnails() {
    }

    static Map<String, Object> call(String function, Map<String, Object> args) throws Exception {
        switch (function) {
            case "getOptions": return options();
            case "makeThumb": return makeThumb(args);
            default: return null;
        }
    }

    private static Map<String, Object> options() {
        List<Object> types = new ArrayList<>();
        for (String t : ImageIO.getReaderMIMETypes()) {
            if (!t.isEmpty() && !types.contains(t)) {
                types.add(t);
            }
        }
        types.addAll(Arrays.asList(PDF));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mimetype", types);
        result.put("needFileExt", false);
        return result;
    }

    private static Map<String, Object> makeThumb(Map<String, Object> args) throws Exception {
        File file = new File((String) args.get("filePath"));
        int width = (Integer) args.get("width");
        int height = (Integer) args.get("height");
        String mimetype = (String) args.getOrDefault("mimetype", "");
        String ext = (String) args.getOrDefault("ext", "");

        BufferedImage source;
        if (mimetype.contains("pdf") || ext.toLowerCase(Locale.ROOT).equals(".pdf") || isPdf(file)) {
            try (PDDocument doc = PDDocument.load(file)) {
                PDRectangle box = doc.getPage(0).getCropBox();
                float scale = Math.min(width / box.getWidth(), height / box.getHeight());
                source = new PDFRenderer(doc).renderImage(0, scale);
            }
        } else {
            source = ImageIO.read(file);
            if (source == null) {
                throw new IllegalArgumentException("No image reader for " + file.getName());
            }
        }

        double scale = Math.min(1.0, Math.min((double) width / source.getWidth(), (double) height / source.getHeight()));
        int w = Math.max(1, (int) Math.round(source.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(source.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.drawImage(source.getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        g.dispose();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(thumb, "jpg", jpeg);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("thumbnail", jpeg.toByteArray());
        result.put("width", w);
        result.put("height", h);
        return result;
    }

    private static boolean isPdf(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = in.readNBytes(5);
            return new String(head, "ISO-8859-1").equals("%PDF-");
        }
    }
}
