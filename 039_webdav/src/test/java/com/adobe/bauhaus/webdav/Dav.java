package com.adobe.bauhaus.webdav;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A small WebDAV client for the tests: any method, extra headers and DIGEST answers. */
final class Dav
{
    static final String BASE = "http://127.0.0.1:3703";

    private static final HttpClient CLIENT =
        HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    private final String user;
    private final String password;
    private String challenge;

    Dav(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    /** Sends the request; a 401 is answered once with DIGEST credentials. */
    HttpResponse<byte[]> send(String method, String path, byte[] body, String... headers) throws Exception
    {
        for (int attempt = 0;; attempt++)
        {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(BASE + path)).timeout(Duration.ofSeconds(60)).method(method,
                body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
            for (int i = 0; i < headers.length; i += 2)
            {
                b.header(headers[i], headers[i + 1]);
            }
            if (challenge != null)
            {
                b.header("Authorization", authorization(method, path));
            }
            HttpResponse<byte[]> r = CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
            if (r.statusCode() != 401 || attempt > 0)
            {
                return r;
            }
            challenge = r.headers().firstValue("WWW-Authenticate").orElseThrow();
        }
    }

    int status(String method, String path, String body, String... headers) throws Exception
    {
        return send(method, path, body == null ? null : body.getBytes(StandardCharsets.UTF_8), headers).statusCode();
    }

    String text(String method, String path, String body, String... headers) throws Exception
    {
        return new String(send(method, path, body == null ? null : body.getBytes(StandardCharsets.UTF_8), headers)
            .body(), StandardCharsets.UTF_8);
    }

    /** The Authorization header answering the Digest challenge (qop auth). */
    private String authorization(String method, String uri) throws Exception
    {
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(challenge.substring(7));
        while (m.find())
        {
            p.put(m.group(1), m.group(2));
        }
        String nc = "00000001";
        String cnonce = "0a4f113b";
        String ha1 = md5(user + ":" + p.get("realm") + ":" + password);
        String ha2 = md5(method + ":" + uri);
        String response = md5(ha1 + ":" + p.get("nonce") + ":" + nc + ":" + cnonce + ":auth:" + ha2);
        return "Digest username=\"" + user + "\", realm=\"" + p.get("realm") + "\", nonce=\"" + p.get("nonce")
            + "\", uri=\"" + uri + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce + "\", response=\""
            + response + "\"" + (p.containsKey("opaque") ? ", opaque=\"" + p.get("opaque") + "\"" : "");
    }

    private static String md5(String s) throws Exception
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
        {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
