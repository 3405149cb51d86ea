package nativehelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Range;
import org.jsoup.parser.Parser;

/**
 * Stands in for the native library GoLiveParser (029_golive): links of pages (HTML), style sheets
 * (CSS {@code url()} and {@code @import}) and SVG/SMIL files, found with jsoup and rewritten in place.
 * Commands: {@code parseRefs}, {@code updateRefs}, {@code stripFile}, {@code setTitle}.
 * Links travel as the bytes of the reference as written, in the URI encoding of the request; link
 * types: 1 embedded source, 2 hyperlink, 3 colour ({@code #rrggbb} as {@code color:///rrggbb}), 4 font
 * (a font name as {@code font:///name}), 100 anchor. JavaScript, Flash and snippet files have no links here.
 */
final class PageLinks {

    /** A reference in the file: text[start, end) holds it, as written. */
    static final class Ref {
        final int start;
        final int end;
        final String value;
        final int type;
        final String linkText;
        /** The quote of the attribute holding it, 0 when unquoted; -1 in a style sheet or style element. */
        final int quote;
        final boolean css;

        Ref(int start, int end, String value, int type, String linkText, int quote, boolean css) {
            this.css = css;
            this.start = start;
            this.end = end;
            this.value = value;
            this.type = type;
            this.linkText = linkText;
            this.quote = quote;
        }
    }

    private static final Pattern CSS_URL = Pattern.compile(
        "url\\(\\s*(?:\"([^\"]*)\"|'([^']*)'|([^)\"'\\s]*))\\s*\\)|@import\\s+(?:\"([^\"]*)\"|'([^']*)')",
        Pattern.CASE_INSENSITIVE);
    private static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
    private static final Pattern CSS_COMMENT = Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL);
    /** A colour value (not an id selector: no "{" follows before the block ends). */
    private static final Pattern COLOR = Pattern.compile("(?<![\\w(])#([0-9a-f]{6})(?![\\w-])(?=[^{}]*(?:\\}|$))", Pattern.CASE_INSENSITIVE);
    private static final Pattern FONT_FAMILY = Pattern.compile("font-family\\s*:([^;{}]*)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FONT_NAME = Pattern.compile("\"([^\"]*)\"|'([^']*)'|([^,\\s\"'](?:[^,\"']*[^,\\s\"'])?)");
    private static final Pattern SPACES = Pattern.compile("[ \\t\\r\\n\\f]+");

    private static final Set<String> SOURCE_ATTRS = Set.of("src", "lowsrc", "background", "data", "poster");
    private static final Set<String> COLOR_ATTRS = Set.of("color", "bgcolor", "text", "link", "vlink", "alink");
    private static final Set<String> KEEP_SPACES = Set.of("pre", "textarea", "script", "style", "xmp", "listing");

    private PageLinks() {
    }

    static Map<String, Object> call(String function, Map<String, Object> args) throws Exception {
        switch (function) {
            case "parseRefs": return parseRefs(args);
            case "updateRefs": return updateRefs(args);
            case "stripFile": return stripFile(args);
            case "setTitle": return setTitle(args);
            default: return null;
        }
    }

    private static Map<String, Object> parseRefs(Map<String, Object> args) throws Exception {
        String mimetype = (String) args.get("mimetype");
        TextFile f = new TextFile((String) args.get("filePath"), mimetype);
        Charset uriCharset = Charset.forName((String) args.get("uriEncoding"));
        List<Object> links = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        List<Object> texts = new ArrayList<>();
        for (Ref r : refs(f, mimetype)) {
            links.add(r.value.getBytes(uriCharset));
            types.add(r.type);
            texts.add(r.linkText == null ? new byte[0] : r.linkText.getBytes(f.charset));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("link", links);
        result.put("linkType", types);
        result.put("linkText", texts);
        result.put("fileEncoding", f.charset.name());
        result.put("fileReadOnly", !f.file.canWrite());
        return result;
    }

    private static Map<String, Object> updateRefs(Map<String, Object> args) throws Exception {
        String mimetype = (String) args.get("mimetype");
        TextFile f = new TextFile((String) args.get("filePath"), mimetype);
        Map<String, String> mapping = mapping(args);
        for (Ref r : refs(f, mimetype)) {
            String to = mapping.get(r.value);
            if (to != null && r.type != 100) {
                to = r.type > 2 ? to.replaceFirst("^(color|font):///#?", "") : to;
                String written = r.quote < 0 ? to
                    : r.quote == 0 && !r.css && to.matches(".*[\\s\"'=<>`].*") ? '"' + f.html(to, '"') + '"'
                    : f.html(to, r.quote == 0 ? '"' : (char) r.quote);
                f.replace(r.start, r.end, written);
            }
        }
        f.save();
        return new LinkedHashMap<>();
    }

    /** oldLinks[i] (old URI encoding) to newLinks[i] (new URI encoding), as strings. */
    static Map<String, String> mapping(Map<String, Object> args) {
        Charset oldCs = Charset.forName((String) args.get("oldUriEncoding"));
        Charset newCs = Charset.forName((String) args.get("uriEncoding"));
        List<?> oldLinks = (List<?>) args.get("oldLinks");
        List<?> newLinks = (List<?>) args.get("newLinks");
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < oldLinks.size(); i++) {
            m.put(new String((byte[]) oldLinks.get(i), oldCs), new String((byte[]) newLinks.get(i), newCs));
        }
        return m;
    }

    /** Every reference of the file, in file order. */
    static List<Ref> refs(TextFile f, String mimetype) {
        List<Ref> refs = new ArrayList<>();
        if (mimetype.equals("text/css")) {
            css(f.text, 0, refs, -1);
        } else if (mimetype.equals("text/html") || mimetype.equals("application/x-agl-snippet")) {
            markup(f, parse(f, false), refs);
        } else if (mimetype.startsWith("image/svg") || mimetype.equals("text/smil-basic-layout")) {
            markup(f, parse(f, true), refs);
        }
        refs.sort((a, b) -> a.start - b.start);
        return refs;
    }

    static Document parse(TextFile f, boolean xml) {
        Parser p = (xml ? Parser.xmlParser() : Parser.htmlParser()).setTrackPosition(true);
        return Jsoup.parse(f.body(), "", p);
    }

    private static void markup(TextFile f, Document doc, List<Ref> refs) {
        for (Element e : doc.getAllElements()) {
            String tag = e.normalName();
            for (Attribute a : e.attributes()) {
                Range v = a.sourceRange().valueRange();
                if (!v.isTracked()) {
                    continue;
                }
                int start = v.start().pos() + f.bom;
                int end = v.end().pos() + f.bom;
                String key = a.getKey().toLowerCase(Locale.ROOT);
                if (key.equals("style")) {
                    css(f.text.substring(0, end), start, refs, quote(f, start));
                    continue;
                }
                if (COLOR_ATTRS.contains(key) || key.equals("face") && tag.equals("font")) {
                    boolean font = key.equals("face");
                    values(f.text, start, end, font ? FONT_NAME : COLOR, font ? 4 : 3, refs, quote(f, start));
                    continue;
                }
                int type = type(tag, key, e);
                String value = a.getValue().trim();
                if (type == 0 || value.isEmpty()) {
                    continue;
                }
                String text = type == 2 ? (tag.equals("area") ? e.attr("alt") : e.text()) : null;
                refs.add(new Ref(start, end, value, type, text, quote(f, start), false));
            }
            if (tag.equals("style") && e.sourceRange().isTracked()) {
                int from = e.sourceRange().end().pos() + f.bom;
                int to = f.text.toLowerCase(Locale.ROOT).indexOf("</style", from);
                css(f.text.substring(0, to < 0 ? f.text.length() : to), from, refs, -1);
            }
        }
    }

    /** 1 embedded source, 2 hyperlink, 100 anchor name, 0 no link. */
    private static int type(String tag, String key, Element e) {
        if (key.equals("href") || key.equals("xlink:href")) {
            if (tag.equals("a") || tag.equals("area")) {
                return 2;
            }
            return tag.equals("link") || key.equals("xlink:href") || tag.equals("use") || tag.equals("image") ? 1 : 0;
        }
        if (key.equals("name") && tag.equals("a") && !e.hasAttr("href")) {
            return 100;
        }
        if (key.equals("action") && tag.equals("form")) {
            return 2;
        }
        return SOURCE_ATTRS.contains(key) && !tag.equals("param") ? 1 : 0;
    }

    /** The quote before an attribute value at start, or 0. */
    private static int quote(TextFile f, int start) {
        char c = start > 0 ? f.text.charAt(start - 1) : 0;
        return c == '"' || c == '\'' ? c : 0;
    }

    /** CSS references in text[from, text.length()); quote: that of the enclosing attribute, or -1. */
    private static void css(String text, int from, List<Ref> refs, int quote) {
        Matcher m = CSS_URL.matcher(text);
        m.region(from, text.length());
        while (m.find()) {
            for (int g = 1; g <= 5; g++) {
                if (m.group(g) != null && !m.group(g).trim().isEmpty()) {
                    refs.add(new Ref(m.start(g), m.end(g), m.group(g).trim(), 1, null, quote, true));
                }
            }
        }
        values(text, from, text.length(), COLOR, 3, refs, quote);
        Matcher fonts = FONT_FAMILY.matcher(text).region(from, text.length());
        while (fonts.find()) {
            values(text, fonts.start(1), fonts.end(1), FONT_NAME, 4, refs, quote);
        }
    }

    /** Colours (type 3) or font names (type 4) that p finds in text[from, to), as color:/// or font:/// links. */
    private static void values(String text, int from, int to, Pattern p, int type, List<Ref> refs, int quote) {
        Matcher m = p.matcher(text).region(from, to);
        while (m.find()) {
            for (int g = 1; g <= m.groupCount(); g++) {
                if (m.group(g) != null && !m.group(g).isEmpty()) {
                    String scheme = type == 3 ? "color:///" : "font:///";
                    refs.add(new Ref(m.start(g), m.end(g), scheme + m.group(g), type, null, quote, true));
                }
            }
        }
    }

    /** stripOptions: 1 special (cs...) elements and attributes, 2 comments, 4 spaces, 8 line feeds. */
    private static Map<String, Object> stripFile(Map<String, Object> args) throws Exception {
        String path = (String) args.get("filePath");
        String mimetype = (String) args.get("mimetype");
        int options = (Integer) args.get("stripOptions");
        boolean html = mimetype.equals("text/html") || mimetype.equals("application/x-agl-snippet");
        if (!html && !mimetype.equals("text/css")) {
            return new LinkedHashMap<>();
        }
        if ((options & 1) != 0 && html) {
            TextFile f = new TextFile(path, mimetype);
            for (Element e : parse(f, false).getAllElements()) {
                if (e.normalName().startsWith("cs") && e.sourceRange().isTracked()) {
                    int end = e.endSourceRange().isTracked() ? e.endSourceRange().end().pos() : e.sourceRange().end().pos();
                    f.replace(e.sourceRange().start().pos() + f.bom, end + f.bom, "");
                } else if (!hasSpecialParent(e)) {
                    for (Attribute a : e.attributes()) {
                        Range.AttributeRange r = a.sourceRange();
                        if (a.getKey().toLowerCase(Locale.ROOT).startsWith("cs") && r.nameRange().isTracked()) {
                            int end = r.valueRange().isTracked() ? r.valueRange().end().pos() + f.bom : r.nameRange().end().pos() + f.bom;
                            if (end < f.text.length() && (f.text.charAt(end) == '"' || f.text.charAt(end) == '\'')) {
                                end++;
                            }
                            int start = r.nameRange().start().pos() + f.bom;
                            while (start > 0 && Character.isWhitespace(f.text.charAt(start - 1))) {
                                start--;
                            }
                            f.replace(start, end, "");
                        }
                    }
                }
            }
            f.save();
        }
        if ((options & 2) != 0) {
            TextFile f = new TextFile(path, mimetype);
            List<int[]> keep = html ? kept(f, Set.of("script", "style")) : List.of();
            Matcher m = (html ? COMMENT : CSS_COMMENT).matcher(f.text);
            while (m.find()) {
                if (!inside(keep, m.start())) {
                    f.replace(m.start(), m.end(), "");
                }
            }
            f.save();
        }
        if ((options & 12) != 0) {
            TextFile f = new TextFile(path, mimetype);
            List<int[]> keep = html ? kept(f, KEEP_SPACES) : List.of();
            Matcher m = SPACES.matcher(f.text);
            while (m.find()) {
                String run = m.group();
                boolean lineFeed = run.indexOf('\n') >= 0 || run.indexOf('\r') >= 0;
                if (inside(keep, m.start()) || (lineFeed ? (options & 8) == 0 : (options & 4) == 0 || run.equals(" "))) {
                    continue;
                }
                boolean atTag = m.start() == 0 || m.end() == f.text.length()
                    || f.text.charAt(m.start() - 1) == '>' || f.text.charAt(m.end()) == '<'
                    || (!html && "{};:,".indexOf(f.text.charAt(m.start() - 1)) >= 0);
                f.replace(m.start(), m.end(), lineFeed && atTag ? "" : " ");
            }
            f.save();
        }
        return new LinkedHashMap<>();
    }

    private static boolean hasSpecialParent(Element e) {
        for (Element p = e.parent(); p != null; p = p.parent()) {
            if (p.normalName().startsWith("cs")) {
                return true;
            }
        }
        return false;
    }

    /** Source ranges (start tag to end tag) of the elements whose content is kept as it is. */
    private static List<int[]> kept(TextFile f, Set<String> tags) {
        List<int[]> ranges = new ArrayList<>();
        for (Element e : parse(f, false).getAllElements()) {
            if (tags.contains(e.normalName()) && e.sourceRange().isTracked()) {
                int end = e.endSourceRange().isTracked() ? e.endSourceRange().end().pos() : f.body().length();
                ranges.add(new int[] {e.sourceRange().start().pos() + f.bom, end + f.bom});
            }
        }
        return ranges;
    }

    private static boolean inside(List<int[]> ranges, int pos) {
        for (int[] r : ranges) {
            if (pos >= r[0] && pos < r[1]) {
                return true;
            }
        }
        return false;
    }

    /** Replaces the content of the page's title element, or adds one to its head. */
    private static Map<String, Object> setTitle(Map<String, Object> args) throws Exception {
        TextFile f = new TextFile((String) args.get("filePath"), (String) args.get("mimetype"));
        String title = f.html((String) args.get("title"), (char) 0);
        Document doc = parse(f, false);
        Element t = doc.selectFirst("title");
        Element head = doc.selectFirst("head");
        Element html = doc.selectFirst("html");
        if (t != null && t.sourceRange().isTracked()) {
            int from = t.sourceRange().end().pos() + f.bom;
            int to = f.text.toLowerCase(Locale.ROOT).indexOf("</title", from);
            f.replace(from, to < 0 ? from : to, title + (to < 0 ? "</title>" : ""));
        } else if (head != null && head.sourceRange().isTracked()) {
            int at = head.sourceRange().end().pos() + f.bom;
            f.replace(at, at, "<title>" + title + "</title>");
        } else if (html != null && html.sourceRange().isTracked()) {
            int at = html.sourceRange().end().pos() + f.bom;
            f.replace(at, at, "<head><title>" + title + "</title></head>");
        } else {
            f.replace(f.bom, f.bom, "<title>" + title + "</title>");
        }
        f.save();
        return new LinkedHashMap<>();
    }
}
