/*
 * Sends one HTTP request and keeps its outcome on the instance. addParam fills an ordered map.
 * execute() chooses GET or POST by whether that map is empty, writes the form if there is one,
 * then stores the status code and the body decoded as UTF-8. The getters and toString read those
 * fields afterwards, so parameters must be added before execute(). Before execute() the code is 0.
 * An IOException or RuntimeException sets the code to -1 and keeps the exception text for
 * toString.
 */
package com.melnozo.resume.usa.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blocking HTTP call: a GET when no parameter was added, otherwise a POST of the parameters as a
 * UTF-8 form. execute() blocks, so it must run off the UI thread. On a failure getCodeServer() is
 * 0 or less and getResultString() is "".
 */
public class WebService {

    /**
     * Used for both the connect and each read, so a stalled server ends execute() with code -1
     * instead of blocking without limit.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final String tag;
    /**
     * Insertion order is the order of the form fields. Adding a name again replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private int codeServer = 0;
    private String resultString = "";
    private String error;

    public WebService(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    public void addParam(String name, String value) {
        // A null value is sent as an empty field, so formBody never has null to encode.
        params.put(name, value == null ? "" : value);
    }

    public void execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (!params.isEmpty()) {
                byte[] form = formBody().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The length is the count of encoded bytes, not characters, so values with
                // non-ASCII text still match the length declared.
                connection.setFixedLengthStreamingMode(form.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form);
                }
            }
            codeServer = connection.getResponseCode();
            // For 4xx and 5xx statuses the server's body comes on the error stream. That stream
            // can be null, and then the result is empty.
            InputStream in = codeServer >= 400 ? connection.getErrorStream() : connection.getInputStream();
            resultString = in == null ? "" : readAll(in);
        } catch (IOException | RuntimeException e) {
            codeServer = -1;
            resultString = "";
            error = e.toString();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public int getCodeServer() {
        return codeServer;
    }

    public String getResultString() {
        return resultString;
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            // Example: addParam("q", "a b") then addParam("x", "&") gives q=a+b&x=%26.
            body.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }

    /** Diagnostics that the callers log and e-mail: tag, URL, parameters, status and body or error. */
    @Override
    public String toString() {
        return "WebService[" + tag + "] " + (params.isEmpty() ? "GET " : "POST ") + url
                + " params=" + params + " code=" + codeServer
                + (error != null ? " error=" + error : " result=" + resultString);
    }
}
