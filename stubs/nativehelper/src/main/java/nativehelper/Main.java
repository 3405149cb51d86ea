package nativehelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Stands in for the native helper program {@code res/VCNative} that 025_nativecomm starts for every
 * process pool, together with the native libraries it loads by {@code -lib}: XMPPacketScannerLib
 * (022), GoLiveParser (029, PDF links with {@code -golivePDF}), PDFParser (031) and Thumbnail (032).
 * <p>
 * Command line: {@code -lib <library> [-cwd <dir>] -NComm_pipe -id <poolId> [-tmp <dir>] [-log <dir>]
 * <args>}; values are UTF-8 bytes passed one byte per char. Session over stdin/stdout: the handshake
 * dictionary {version, protocol 100, pid}, then requests {@code [function, {args}]}, each answered by
 * {@code [0, {results}]} or {@code [code, {errCode, errWhy, errFile, errFunc, errLine}]};
 * {@code NCOMM_PING} gets an empty answer; a void value or the end of input ends the process.
 * Standard error is not drained by the Java side, so logging goes to a file in the log folder.
 */
public final class Main {

    /** One library: answers a function call with its result dictionary. */
    interface Library {
        Map<String, Object> call(String function, Map<String, Object> args) throws Exception;
    }

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        String lib = null;
        String id = "native";
        String log = null;
        boolean golivePDF = false;
        for (int i = 0; i < args.length; i++) {
            String a = decode(args[i]);
            if (a.equals("-lib") || a.equals("-id") || a.equals("-log") || a.equals("-cwd") || a.equals("-tmp")) {
                String v = i + 1 < args.length ? decode(args[++i]) : "";
                if (a.equals("-lib")) {
                    lib = v;
                } else if (a.equals("-id")) {
                    id = v;
                } else if (a.equals("-log")) {
                    log = v;
                }
            } else if (a.equals("-golivePDF")) {
                golivePDF = true;
            }
        }

        Library library = library(lib == null ? "" : new File(lib).getName(), golivePDF);
        if (library == null) {
            System.err.println("Unknown library: " + lib);
            System.exit(2);
        }

        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(FileDescriptor.in)));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(FileDescriptor.out)));
        quietOutput(log, id);

        Map<String, Object> handshake = new LinkedHashMap<>();
        handshake.put("version", 1);
        handshake.put("protocol", 100);
        handshake.put("pid", (int) ProcessHandle.current().pid());
        Wire.write(out, handshake);
        out.flush();

        Logger logger = Logger.getLogger("nativehelper");
        while (true) {
            Object request;
            try {
                request = Wire.read(in);
            } catch (EOFException e) {
                break;
            }
            if (request == Wire.VOID) {
                break;
            }
            Wire.write(out, answer(library, request, logger));
            out.flush();
        }
        System.exit(0);
    }

    /** The library for the basename of {@code -lib}, or null. */
    static Library library(String name, boolean golivePDF) {
        switch (name) {
            case "XMPPacketScannerLib":
                return XmpPackets::call;
            case "GoLiveParser":
                return golivePDF ? PdfLinks::call : PageLinks::call;
            case "PDFParser":
                return PdfLinks::call;
            case "Thumbnail":
                return Thumbnails::call;
            default:
                return null;
        }
    }

    /** Runs one request and builds the reply array. */
    static List<Object> answer(Library library, Object request, Logger logger) {
        if (!(request instanceof List) || ((List<?>) request).size() != 2
                || !(((List<?>) request).get(0) instanceof String) || !(((List<?>) request).get(1) instanceof Map)) {
            return error(new IllegalArgumentException("Request is not [function, {args}]"));
        }
        String function = (String) ((List<?>) request).get(0);
        @SuppressWarnings("unchecked")
        Map<String, Object> args = (Map<String, Object>) ((List<?>) request).get(1);
        if (function.equals("NCOMM_PING")) {
            return List.of(0, new LinkedHashMap<String, Object>());
        }
        try {
            Map<String, Object> result = library.call(function, args);
            if (result == null) {
                return error(new UnsupportedOperationException("Unknown function: " + function));
            }
            return List.of(0, result);
        } catch (Throwable t) {
            logger.log(Level.WARNING, function + " " + args.get("filePath") + args.get("filename"), t);
            return error(t);
        }
    }

    private static List<Object> error(Throwable t) {
        Map<String, Object> err = new LinkedHashMap<>();
        StackTraceElement at = t.getStackTrace().length > 0 ? t.getStackTrace()[0] : null;
        err.put("errCode", 1);
        err.put("errWhy", t.getMessage() != null ? t.getMessage() : t.toString());
        err.put("errFile", at != null && at.getFileName() != null ? at.getFileName() : "<NULL>");
        err.put("errFunc", at != null ? at.getMethodName() : "<NULL>");
        err.put("errLine", at != null ? at.getLineNumber() : 0);
        return List.of(1, err);
    }

    /** Arguments arrive as one char per UTF-8 byte. */
    static String decode(String arg) {
        for (int i = 0; i < arg.length(); i++) {
            if (arg.charAt(i) > 0xFF) {
                return arg;
            }
        }
        return new String(arg.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Sends System.out, System.err and java.util.logging to a file in the log folder, or nowhere. */
    private static void quietOutput(String logDir, String id) {
        LogManager.getLogManager().reset();
        Logger root = Logger.getLogger("");
        root.setLevel(Level.WARNING);
        PrintStream sink = new PrintStream(OutputStream.nullOutputStream());
        if (logDir != null && new File(logDir).isDirectory()) {
            try {
                FileHandler h = new FileHandler(new File(logDir, id + "_" + ProcessHandle.current().pid() + ".log").getPath());
                h.setFormatter(new SimpleFormatter());
                root.addHandler(h);
            } catch (Exception e) {
                // no log file: stay quiet
            }
        }
        System.setOut(sink);
        System.setErr(sink);
    }
}
