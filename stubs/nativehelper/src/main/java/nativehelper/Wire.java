package nativehelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the value framing of the native helper's pipe protocol (the native side of
 * 025_nativecomm's Value/Array/Dictionary): big-endian, an int32 type code, then the body.
 * 0 void, 1 int32, 2 bool as int32, 3 float64, 4 UTF-8 string, 5 bytes, 6 array, 7 dictionary;
 * strings, bytes and dictionary keys are zero-padded to a multiple of 4.
 * Java values used: {@link #VOID}, Integer, Boolean, Double, String, byte[], List, Map.
 */
final class Wire {

    /** The void value; it ends the session. */
    static final Object VOID = new Object();

    private Wire() {
    }

    static Object read(DataInputStream in) throws IOException {
        switch (in.readInt()) {
            case 1: return in.readInt();
            case 2: return in.readInt() != 0;
            case 3: return in.readDouble();
            case 4: return new String(readPadded(in), StandardCharsets.UTF_8);
            case 5: return readPadded(in);
            case 6: {
                int n = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case 7: {
                int n = in.readInt();
                Map<String, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) {
                    String key = new String(readPadded(in), StandardCharsets.UTF_8);
                    map.put(key, read(in));
                }
                return map;
            }
            default: return VOID;
        }
    }

    static void write(DataOutputStream out, Object v) throws IOException {
        if (v == null || v == VOID) {
            out.writeInt(0);
        } else if (v instanceof Integer) {
            out.writeInt(1);
            out.writeInt((Integer) v);
        } else if (v instanceof Boolean) {
            out.writeInt(2);
            out.writeInt((Boolean) v ? 1 : 0);
        } else if (v instanceof Double) {
            out.writeInt(3);
            out.writeDouble((Double) v);
        } else if (v instanceof String) {
            out.writeInt(4);
            writePadded(out, ((String) v).getBytes(StandardCharsets.UTF_8));
        } else if (v instanceof byte[]) {
            out.writeInt(5);
            writePadded(out, (byte[]) v);
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            out.writeInt(6);
            out.writeInt(list.size());
            for (Object o : list) {
                write(out, o);
            }
        } else if (v instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) v;
            out.writeInt(7);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                writePadded(out, ((String) e.getKey()).getBytes(StandardCharsets.UTF_8));
                write(out, e.getValue());
            }
        } else {
            throw new IllegalArgumentException("No wire type for " + v.getClass());
        }
    }

    private static byte[] readPadded(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0) {
            throw new IOException("Invalid byte length: " + len);
        }
        byte[] b = new byte[len];
        in.readFully(b);
        if ((len & 3) != 0) {
            in.readFully(new byte[4 - (len & 3)]);
        }
        return b;
    }

    private static void writePadded(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
        if ((b.length & 3) != 0) {
            out.write(new byte[4 - (b.length & 3)]);
        }
    }
}
