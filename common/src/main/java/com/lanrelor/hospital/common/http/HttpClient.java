/*
 * Posts a JSON object to the URL set by setUrl and returns the response body decoded as UTF-8, or
 * null when any I/O step fails. setUrl must be called first.
 */
package com.lanrelor.hospital.common.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONObject;

public class HttpClient {

    private String url;

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String sendSynchronousRequest(JSONObject req) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            // Asking for the output stream on an HttpURLConnection with doOutput set turns the
            // default GET into a POST, so the JSON is sent as the body.
            conn.setDoOutput(true);
            conn.getOutputStream().write(req.toString().getBytes(StandardCharsets.UTF_8));
            return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Null covers a refused connection, either timeout, and HTTP error statuses, because
            // getInputStream throws for those.
            return null;
        }
    }
}
