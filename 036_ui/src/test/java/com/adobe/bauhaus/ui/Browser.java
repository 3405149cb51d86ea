/*
 * Drives the test server over HTTP as a browser would. `get` and `post` both go through `request`.
 * `request` sends each stored cookie whose path is a prefix of the target, writes any form data,
 * and records status, headers, body and final URL. It then stores or drops cookies from Set-Cookie
 * and follows up to ten redirects with GET. The four answer fields hold only the last answer, so
 * `find`, `action` and `rows` read whatever page the previous call left. The cookie map lives as
 * long as the Browser, so one sign-in carries over to every later call.
 */
package com.adobe.bauhaus.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the server on 127.0.0.1:3703 as a browser does: keeps its cookies, posts forms
 * (application/x-www-form-urlencoded) and follows redirects with GET.
 */
final class Browser
{
    /**
     * Prefixed to every path that does not begin with "http".
     */
    static final String BASE = "http://127.0.0.1:3703";

    /** cookies by "path name" (the path they were set for, as a browser keeps them) */
    private final Map<String, String> cookies = new LinkedHashMap<>();

    /** answer of the last request, after redirects */
    int status;
    String body;
    String url;
    /** the answer's header fields (e.g. "Content-Disposition") */
    Map<String, List<String>> headers;

    /**
     * Null form data is what makes `request` send a GET instead of a POST.
     */
    Browser get(String path) throws IOException
    {
        return request(path, null);
    }

    /** posts name/value pairs: post("/admin/login.do", "username", "system", ...) */
    Browser post(String path, String... form) throws IOException
    {
        // Arguments alternate name, value. For example, ("a b", "x&y") becomes "a+b=x%26y". No
        // arguments still gives a POST, with an empty body. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
        {
            if (data.length() > 0)
            {
                data.append('&');
            }
            data.append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return request(path, data.toString());
    }

    private Browser request(String path, String data) throws IOException
    {
        // A path starting with "http" is used as a full URL, so a form action that is already
        // absolute also works.
        URL target = new URL(path.startsWith("http") ? path : BASE + path);
        // Each pass is one request. After ten answers in a row that are all 3xx, the loop ends and
        // the method throws.
        for (int hops = 0; hops < 10; hops++)
        {
            HttpURLConnection c = (HttpURLConnection) target.openConnection();
            // Redirects are followed by hand so that cookies set on every hop are kept and sent,
            // and so that a POST turns into a GET.
            c.setInstanceFollowRedirects(false);
            StringBuilder header = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet())
            {
                // The key is "path name"; part 0 is the cookie's path and part 1 its name.
                String[] key = cookie.getKey().split(" ", 2);
                // This is a plain string prefix test, so a cookie for "/admin" is also sent to
                // "/administration".
                if (target.getPath().startsWith(key[0]))
                {
                    header.append(header.length() > 0 ? "; " : "").append(key[1]).append('=').append(cookie.getValue());
                }
            }
            if (header.length() > 0)
            {
                c.setRequestProperty("Cookie", header.toString());
            }
            if (data != null)
            {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream())
                {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            // `getResponseCode` is what actually sends the request. All fields are overwritten on
            // each hop, so after redirects they describe the last answer.
            status = c.getResponseCode();
            headers = c.getHeaderFields();
            List<String> set = c.getHeaderFields().get("Set-Cookie");
            if (set != null)
            {
                for (String cookie : set)
                {
                    // Part 0 is "name=value" and the rest are attributes. A part 0 without "="
                    // makes `substring(0, -1)` throw.
                    String[] attributes = cookie.split(";");
                    int eq = attributes[0].indexOf('=');
                    String name = attributes[0].substring(0, eq).trim();
                    String value = attributes[0].substring(eq + 1).trim();
                    // Without a Path attribute the cookie gets the request's directory:
                    // "/admin/login.do" gives "/admin". "/login.do" has its last slash at 0, and
                    // `max` turns that into "/".
                    String cookiePath = target.getPath().substring(0, Math.max(1, target.getPath().lastIndexOf('/')));
                    boolean expired = false;
                    for (String attribute : attributes)
                    {
                        String a = attribute.trim().toLowerCase();
                        // Only a Path beginning with "/" is used. The value comes from the
                        // attribute before lowercasing, so its case is kept.
                        if (a.startsWith("path=") && a.length() > 5 && a.charAt(5) == '/')
                        {
                            cookiePath = attribute.trim().substring(5);
                        }
                        // Only Max-Age=0 or an Expires on that 1970 date counts as deletion. Any
                        // other past date is stored like a live cookie.
                        expired |= a.equals("max-age=0") || a.startsWith("expires=thu, 01-jan-1970");
                    }
                    if (expired)
                    {
                        // Deletion removes only the entry with this exact path and name; the same
                        // name under another path stays.
                        cookies.remove(cookiePath + " " + name);
                    }
                    else
                    {
                        cookies.put(cookiePath + " " + name, value);
                    }
                }
            }
            // For 4xx and 5xx answers the body is in the error stream. That stream can be null,
            // which leaves an empty body.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null)
            {
                in.transferTo(buffer);
                in.close();
            }
            // The body is always decoded as UTF-8, whatever charset the answer names.
            body = buffer.toString(StandardCharsets.UTF_8);
            url = target.toString();
            if (status / 100 != 3)
            {
                return this;
            }
            // Location is resolved against the current URL, so relative redirects work.
            target = new URL(target, c.getHeaderField("Location"));
            // Every hop after the first is a GET.
            data = null;
        }
        throw new IOException("too many redirects: " + url);
    }

    /** the first group of the pattern in the page, or null */
    String find(String regex)
    {
        // Needs a request first, since `matcher` throws on a null body. The regex must have at
        // least one group.
        Matcher m = Pattern.compile(regex).matcher(body);
        // Only the first match is used. If group 1 is optional and did not take part, the result
        // is also null.
        return m.find() ? m.group(1) : null;
    }

    /** the action of the page's (first) form, as the page wrote it */
    String action()
    {
        // A page without a form makes `find` return null, and `replace` then throws
        // NullPointerException. Turning "&amp;" back into "&" makes the action usable as a URL.
        return find("<form[^>]*action=\"([^\"]*)\"").replace("&amp;", "&");
    }

    /** the users of the list page: login name -> row index */
    Map<String, String> rows()
    {
        Map<String, String> rows = new LinkedHashMap<>();
        // Each link "edit=N">name</a> gives one entry. A repeated name keeps its first position in
        // the map but takes the later index.
        Matcher m = Pattern.compile("edit=(\\d+)\">([^<]+)</a>").matcher(body);
        while (m.find())
        {
            rows.put(m.group(2), m.group(1));
        }
        return rows;
    }
}
