package com.adobe.bauhaus.webdav;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.adobe.bauhaus.soapdime.SoapClient;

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
        // At most two rounds. A first 401 stores its challenge and repeats the request with
        // credentials; a 401 on the second round is returned to the caller.
        for (int attempt = 0;; attempt++)
        {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(BASE + path)).timeout(Duration.ofSeconds(60)).method(method,
                body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
            // Headers come as name/value pairs, so an odd count fails on the last name with
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < headers.length; i += 2)
            {
                b.header(headers[i], headers[i + 1]);
            }
            if (challenge != null)
            {
                // The challenge stays on the instance, so later requests send credentials at once.
                // The value is built per method and path.
                b.header("Authorization", SoapClient.authorization(user, password, challenge, method, path));
            }
            HttpResponse<byte[]> r = CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
            if (r.statusCode() != 401 || attempt > 0)
            {
                return r;
            }
            // orElseThrow fails the call when a 401 carries no challenge.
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
}
