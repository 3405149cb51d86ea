package nativehelper;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDSimpleFileSpecification;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionLaunch;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionRemoteGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.text.PDFTextStripperByArea;

/**
 * Stands in for the native library PDFParser (031_pdf) and the PDF mode of GoLiveParser
 * ({@code -golivePDF}, 029_golive): the links of a PDF file's link annotations (URI actions, and the
 * files of remote go-to and launch actions), found and rewritten with PDFBox.
 * Commands: {@code parseRefs} (links as type 2 with the text under each link), {@code updateRefs}.
 */
final class PdfLinks {

    private PdfLinks() {
    }

    static Map<String, Object> call(String function, Map<String, Object> args) throws Exception {
        switch (function) {
            case "parseRefs": return parseRefs(args);
            case "updateRefs": return updateRefs(args);
            default: return null;
        }
    }

    private static Map<String, Object> parseRefs(Map<String, Object> args) throws Exception {
        File file = new File((String) args.get("filePath"));
        Charset uriCharset = Charset.forName((String) args.get("uriEncoding"));
        List<Object> links = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        List<Object> texts = new ArrayList<>();
        boolean readOnly;
        try (PDDocument doc = PDDocument.load(file)) {
            readOnly = !file.canWrite() || doc.isEncrypted() && !doc.getCurrentAccessPermission().canModify();
            for (PDPage page : doc.getPages()) {
                PDFTextStripperByArea stripper = new PDFTextStripperByArea();
                List<PDAnnotationLink> found = new ArrayList<>();
                for (PDAnnotation a : page.getAnnotations()) {
                    if (a instanceof PDAnnotationLink && target(((PDAnnotationLink) a).getAction()) != null) {
                        PDRectangle r = a.getRectangle();
                        if (r != null) {
                            float top = page.getMediaBox().getHeight() - r.getUpperRightY();
                            stripper.addRegion(Integer.toString(found.size()),
                                new Rectangle2D.Float(r.getLowerLeftX(), top, r.getWidth(), r.getHeight()));
                        }
                        found.add((PDAnnotationLink) a);
                    }
                }
                if (!found.isEmpty()) {
                    stripper.extractRegions(page);
                }
                for (int i = 0; i < found.size(); i++) {
                    String text = stripper.getTextForRegion(Integer.toString(i));
                    links.add(target(found.get(i).getAction()).getBytes(uriCharset));
                    types.add(2);
                    texts.add(text == null ? new byte[0] : text.trim().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("link", links);
        result.put("linkType", types);
        result.put("linkText", texts);
        result.put("fileEncoding", "UTF-8");
        result.put("fileReadOnly", readOnly);
        return result;
    }

    private static Map<String, Object> updateRefs(Map<String, Object> args) throws Exception {
        File file = new File((String) args.get("filePath"));
        Map<String, String> mapping = PageLinks.mapping(args);
        File tmp = File.createTempFile("pdf", ".tmp", file.getAbsoluteFile().getParentFile());
        boolean changed = false;
        try {
            try (PDDocument doc = PDDocument.load(file)) {
                for (PDPage page : doc.getPages()) {
                    for (PDAnnotation a : page.getAnnotations()) {
                        if (a instanceof PDAnnotationLink) {
                            PDAction action = ((PDAnnotationLink) a).getAction();
                            String to = mapping.get(target(action));
                            if (to != null) {
                                retarget(action, to);
                                changed = true;
                            }
                        }
                    }
                }
                if (changed) {
                    doc.save(tmp);
                }
            }
            if (changed) {
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            tmp.delete();
        }
        return new LinkedHashMap<>();
    }

    /** The URI or file an action leads to outside the document, or null. */
    private static String target(PDAction action) throws Exception {
        if (action instanceof PDActionURI) {
            return ((PDActionURI) action).getURI();
        }
        PDFileSpecification spec = action instanceof PDActionRemoteGoTo ? ((PDActionRemoteGoTo) action).getFile()
            : action instanceof PDActionLaunch ? ((PDActionLaunch) action).getFile() : null;
        return spec != null ? spec.getFile() : null;
    }

    private static void retarget(PDAction action, String to) throws Exception {
        if (action instanceof PDActionURI) {
            ((PDActionURI) action).setURI(to);
            return;
        }
        PDFileSpecification spec = action instanceof PDActionRemoteGoTo ? ((PDActionRemoteGoTo) action).getFile()
            : ((PDActionLaunch) action).getFile();
        if (spec instanceof PDComplexFileSpecification) {
            PDComplexFileSpecification c = (PDComplexFileSpecification) spec;
            c.setFile(to);
            if (c.getFileUnicode() != null) {
                c.setFileUnicode(to);
            }
        } else {
            ((PDSimpleFileSpecification) spec).setFile(to);
            // a simple specification holds a new string now: put it back as the action's /F
            action.getCOSObject().setItem(COSName.F, spec);
        }
    }
}
