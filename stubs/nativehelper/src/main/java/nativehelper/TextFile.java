package nativehelper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the native library GoLiveParser: a text file (page, style sheet, SVG)
 * read with its own character set and written back in the same one, with edits applied by position.
 */
final class TextFile {

    private static final Pattern DECLARED = Pattern.compile(
        "(?:charset\\s*=\\s*[\"']?|encoding\\s*=\\s*[\"']|@charset\\s+[\"'])\\s*([A-Za-z0-9._:\\-]+)",
        Pattern.CASE_INSENSITIVE);

    final File file;
    final Charset charset;
    /** The decoded content; a byte order mark stays as its first char. */
    final String text;
    /** 1 when the text starts with a byte order mark, else 0. */
    final int bom;

    private final List<int[]> spans = new ArrayList<>();
    private final List<String> inserts = new ArrayList<>();

    TextFile(String path, String mimetype) throws IOException {
        file = new File(path);
        byte[] bytes = Files.readAllBytes(file.toPath());
        charset = detect(bytes, mimetype);
        text = new String(bytes, charset);
        bom = text.startsWith("\uFEFF") ? 1 : 0;
    }

    /** The text without the byte order mark; positions in it are offset by {@link #bom}. */
    String body() {
        return text.substring(bom);
    }

    /** Replaces text[start, end) (positions in {@link #text}) when {@link #save()} runs. */
    void replace(int start, int end, String with) {
        spans.add(new int[] {start, end});
        inserts.add(with);
    }

    boolean changed() {
        return !spans.isEmpty();
    }

    /** Applies the edits (which must not overlap) and writes the file in its own charset. */
    void save() throws IOException {
        if (spans.isEmpty()) {
            return;
        }
        Integer[] order = new Integer[spans.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        java.util.Arrays.sort(order, (a, b) -> spans.get(b)[0] - spans.get(a)[0]);
        StringBuilder sb = new StringBuilder(text);
        for (Integer i : order) {
            sb.replace(spans.get(i)[0], spans.get(i)[1], inserts.get(i));
        }
        Files.write(file.toPath(), sb.toString().getBytes(charset));
    }

    /** Escapes for HTML text or attribute values; chars the charset lacks become char references. */
    String html(String s, char quote) {
        CharsetEncoder enc = charset.newEncoder();
        StringBuilder sb = new StringBuilder();
        s.codePoints().forEach(cp -> {
            if (cp == '&') {
                sb.append("&amp;");
            } else if (cp == '<' && quote == 0) {
                sb.append("&lt;");
            } else if (cp == '>' && quote == 0) {
                sb.append("&gt;");
            } else if (cp == quote) {
                sb.append(cp == '"' ? "&quot;" : "&#39;");
            } else if (!enc.canEncode(new String(Character.toChars(cp)))) {
                sb.append("&#x").append(Integer.toHexString(cp)).append(';');
            } else {
                sb.appendCodePoint(cp);
            }
        });
        return sb.toString();
    }

    /** Byte order mark, then a declared charset, then UTF-8 if the bytes are valid UTF-8, else ISO-8859-1. */
    static Charset detect(byte[] b, String mimetype) {
        if (b.length >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF) {
            return StandardCharsets.UTF_8;
        }
        if (b.length >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF) {
            return StandardCharsets.UTF_16BE;
        }
        if (b.length >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE) {
            return StandardCharsets.UTF_16LE;
        }
        String head = new String(b, 0, Math.min(b.length, 8192), StandardCharsets.ISO_8859_1);
        Matcher m = DECLARED.matcher(head);
        if (m.find()) {
            try {
                Charset cs = Charset.forName(m.group(1));
                // a page that declares UTF-16 but was read as ASCII is in fact an 8-bit file
                if (!cs.name().toUpperCase(Locale.ROOT).startsWith("UTF-16") && !cs.name().toUpperCase(Locale.ROOT).startsWith("UTF-32")) {
                    return cs;
                }
            } catch (RuntimeException e) {
                // unknown name: fall through
            }
        }
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b));
            return StandardCharsets.UTF_8;
        } catch (CharacterCodingException e) {
            return mimetype != null && mimetype.contains("svg") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
        }
    }
}
