package nativehelper;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the native library XMPPacketScannerLib (022_metadata's packet scanner): command
 * {@code scanPackets {filename}} finds every XMP packet ({@code <?xpacket begin=...?>} through
 * {@code <?xpacket end=...?>}) in the file, in UTF-8, UTF-16 or UTF-32, and answers
 * {@code {packets: [{offset, length, outOfOrder, access, charForm, bytesAttr, encodingAttr, metaData}]}}
 * in file order.
 */
final class XmpPackets {

    /** charForm codes of the scanner and their charsets. */
    private static final int[] FORMS = {0, 2, 3, 4, 5};
    private static final String[] CHARSETS = {"UTF-8", "UTF-16BE", "UTF-16LE", "UTF-32BE", "UTF-32LE"};

    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(['\"])(.*?)\\2", Pattern.DOTALL);

    private XmpPackets() {
    }

    static Map<String, Object> call(String function, Map<String, Object> args) throws Exception {
        if (!function.equals("scanPackets")) {
            return null;
        }
        List<Map<String, Object>> packets = new ArrayList<>();
        try (RandomAccessFile raf = new RandomAccessFile((String) args.get("filename"), "r");
             FileChannel ch = raf.getChannel()) {
            MappedByteBuffer buf = ch.map(FileChannel.MapMode.READ_ONLY, 0, ch.size());
            for (int f = 0; f < FORMS.length; f++) {
                scan(buf, FORMS[f], Charset.forName(CHARSETS[f]), packets);
            }
        }
        packets.sort(Comparator.comparingInt(p -> (Integer) p.get("offset")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("packets", new ArrayList<Object>(packets));
        return result;
    }

    private static void scan(ByteBuffer buf, int charForm, Charset cs, List<Map<String, Object>> packets) {
        byte[] begin = "<?xpacket begin=".getBytes(cs);
        byte[] end = "<?xpacket end=".getBytes(cs);
        byte[] close = "?>".getBytes(cs);
        int from = 0;
        int start;
        while ((start = indexOf(buf, begin, from)) >= 0) {
            int headerEnd = indexOf(buf, close, start + begin.length);
            int trailer = headerEnd < 0 ? -1 : indexOf(buf, end, headerEnd);
            int trailerEnd = trailer < 0 ? -1 : indexOf(buf, close, trailer + end.length);
            if (trailerEnd < 0) {
                return;
            }
            trailerEnd += close.length;
            Map<String, String> header = attributes(text(buf, start, headerEnd, cs));
            Map<String, String> footer = attributes(text(buf, trailer, trailerEnd, cs));
            String access = footer.getOrDefault("end", "r");

            byte[] data = new byte[trailerEnd - start];
            buf.get(start, data);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("offset", start);
            p.put("length", data.length);
            p.put("outOfOrder", false);
            p.put("access", (int) (access.isEmpty() ? 'r' : access.charAt(0)));
            p.put("charForm", charForm);
            p.put("bytesAttr", parseInt(header.get("bytes")));
            if (header.containsKey("encoding")) {
                p.put("encodingAttr", header.get("encoding"));
            }
            p.put("metaData", data);
            packets.add(p);
            from = trailerEnd;
        }
    }

    private static String text(ByteBuffer buf, int from, int to, Charset cs) {
        byte[] b = new byte[to - from];
        buf.get(from, b);
        return new String(b, cs);
    }

    private static Map<String, String> attributes(String pi) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher a = ATTR.matcher(pi);
        while (a.find()) {
            m.put(a.group(1), a.group(3));
        }
        return m;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int indexOf(ByteBuffer buf, byte[] pat, int from) {
        int last = buf.limit() - pat.length;
        outer:
        for (int i = Math.max(from, 0); i <= last; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (buf.get(i + j) != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
