package com.adobe.bauhaus.webapp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A small HTTP client for the tests: plain requests, the session cookie and DIGEST answers. */
final class Http
{
    /**
     * The test server's address; RequestPathTest sends its UDP status request to the same port.
     */
    static final String BASE = "http://127.0.0.1:3703";

    int status;
    String body;
    String location;
    String authenticate;
    String cookie;

    /** Sends a GET (with SOAPAction for /soap/ URLs) with an optional Authorization and cookie. */
    static Http get(String path, String authorization, String cookie) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Redirects are not followed, so a 302 and its Location header can be checked.
        c.setInstanceFollowRedirects(false);
        if (path.startsWith("/soap/"))
        {
            c.setRequestProperty("SOAPAction", "\"urn:test#ping\"");
        }
        if (authorization != null)
        {
            c.setRequestProperty("Authorization", authorization);
        }
        if (cookie != null)
        {
            c.setRequestProperty("Cookie", cookie);
        }
        Http r = new Http();
        r.status = c.getResponseCode();
        r.location = c.getHeaderField("Location");
        r.authenticate = c.getHeaderField("WWW-Authenticate");
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only name=value from Set-Cookie. Without a new cookie, the cookie that was sent is
        // kept.
        r.cookie = set != null ? set.split(";")[0] : cookie;
        // For status 400 and up, getInputStream throws, so the error stream is read instead; it
        // may be null.
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        r.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return r;
    }

    /** GET with DIGEST: asks for a challenge first, then answers it for user and password. */
    static Http digest(String path, String user, String password, String cookie) throws Exception
    {
        // The first request carries neither credentials nor cookie, so it only collects the
        // challenge.
        Http challenge = get(path, null, null);
        return get(path, authorization(challenge.authenticate, "GET", path, user, password), cookie);
    }

    /** The Authorization header answering a Digest challenge (qop auth). */
    static String authorization(String challenge, String method, String uri, String user,
        String password) throws Exception
    {
        Map<String, String> p = new HashMap<>();
        // substring(7) drops "Digest ". Each key=value pair is read with optional quotes, and a
        // value ends at the first quote or comma.
        Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(challenge.substring(7));
        while (m.find())
        {
            p.put(m.group(1), m.group(2));
        }
        String realm = p.get("realm");
        String nonce = p.get("nonce");
        // nc and cnonce are fixed, so every answer is a first use of the nonce.
        String nc = "00000001";
        String cnonce = "0a4f113b";
        // Digest with qop=auth: response = MD5(HA1:nonce:nc:cnonce:auth:HA2).
        String ha1 = md5(user + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        String response = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2);
        return "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce
            + "\", uri=\"" + uri + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce
            + "\", response=\"" + response + "\""
            + (p.containsKey("opaque") ? ", opaque=\"" + p.get("opaque") + "\"" : "");
    }

    static String md5(String s) throws Exception
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
        {
            // Two lower-case hex digits per byte, 32 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
