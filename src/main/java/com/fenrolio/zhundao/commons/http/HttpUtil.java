/*
 * Four public entry points differ only in method, body and content type, and each one calls send.
 * send appends the map entries to the URL, opens the connection with fixed timeouts, writes a body
 * only when one is given, and reads the whole reply as text in the given encoding. Once a
 * connection is opened, the finally block releases it.
 */
package com.fenrolio.zhundao.commons.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls for the async tasks. The map always goes into the query string; a POST may
 * carry a form or JSON body. Each returns the response text, or null when the call fails.
 */
public class HttpUtil {

    public static String sendGETRequest(String path, Map<String, String> params, String encoding) {
        return send("GET", path, params, encoding, null, null);
    }

    /**
     * Passes an empty body rather than null, so this POST still sends a form Content-Type with
     * zero bytes.
     */
    public static String sendPostRequest(String path, Map<String, String> params, String encoding) {
        return send("POST", path, params, encoding, "", "application/x-www-form-urlencoded");
    }

    public static String sendPostFormRequest(String path, Map<String, String> params, String encoding, String body) {
        return send("POST", path, params, encoding, body, "application/x-www-form-urlencoded");
    }

    public static String sendPostJsonRequest(String path, Map<String, String> params, String encoding, String json) {
        return send("POST", path, params, encoding, json, "application/json");
    }

    private static String send(String method, String path, Map<String, String> params, String encoding, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(path);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The separator depends on whether the URL built so far has a '?': path /a
                    // with {k=v} gives /a?k=v, while /a?x=1 gives /a?x=1&k=v. A null value gives
                    // k=.
                    url.append(url.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encoding));
                }
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            // Connecting waits up to 10 s and each read up to 15 s; a timeout throws, which the
            // catch turns into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            // GET passes a null body, so it never opens an output stream.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType + "; charset=" + encoding);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(encoding));
                }
            }
            // Any other status, 201 or 204 included, returns null without reading the reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Copies 4096-byte chunks until read stops returning bytes; the whole reply is
                // held in memory.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString(encoding);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
