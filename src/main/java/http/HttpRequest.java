/*
 * Sends one HTTPS GET per execute call. The constructor stores the base URL and parameters,
 * addHeader collects headers, and execute appends the query string, opens the connection with
 * 10-second connect and read timeouts, reads the body as text and returns it with the status code
 * in an HttpResponse. The URL must use https, because the connection is cast to
 * HttpsURLConnection.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.AppLogger;

public class HttpRequest {

    private static final String METHOD_GET = "GET";
    private static final int TIMEOUT_MS = 10000;
    private static final int BUFFER_SIZE = 8192;

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Example: entries a = "1 2" and b = null give "a=1+2&b=", in the map's iteration order;
     * URLEncoder turns spaces into '+'.
     */
    private String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        // No parameters: no query string
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> first = iterator.next();
        builder.append(URLEncoder.encode(first.getKey(), "UTF-8"));
        builder.append("=");
        builder.append(first.getValue() != null ? URLEncoder.encode(first.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.append("&");
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            builder.append("=");
            builder.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        return builder.toString();
    }

    private String appendQuery(String url, Map<String, String> map) throws UnsupportedEncodingException {
        String query = buildQuery(map);
        if (query.isEmpty()) {
            return url;
        }
        if (!url.contains("?")) {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append("?");
            builder.append(query);
            return builder.toString();
        } else if (url.endsWith("&")) {
            return url + query;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append("&");
            builder.append(query);
            return builder.toString();
        }
    }

    /**
     * Reads until end of stream in 8192-character chunks and always decodes as UTF-8, whatever
     * charset the response declares.
     */
    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] buffer = new char[BUFFER_SIZE];
        StringBuilder builder = new StringBuilder();
        while (true) {
            int read = bufferedReader.read(buffer);
            if (read != -1) {
                builder.append(buffer, 0, read);
            } else {
                return builder.toString();
            }
        }
    }

    public HttpResponse execute() throws IOException {
        int responseCode;
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        String body = null;

        try {
            String requestUrl = this.appendQuery(this.url, this.params);
            AppLogger.getInstance().debug("GET Request URL: " + requestUrl);
            httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            httpsURLConnection.setReadTimeout(TIMEOUT_MS);
            httpsURLConnection.setConnectTimeout(TIMEOUT_MS);
            httpsURLConnection.setRequestMethod(METHOD_GET);
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // For status 400 and above getInputStream throws, so the error stream is read instead;
            // it can be null, which leaves the body null.
            inputStream = responseCode >= 400 ? httpsURLConnection.getErrorStream() : httpsURLConnection.getInputStream();
            if (inputStream != null) {
                body = readStream(inputStream);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }

        return new HttpResponse(responseCode, body);
    }

    /**
     * put replaces any earlier header of the same name; returning this lets calls be chained
     * before execute.
     */
    public HttpRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    public HttpRequest addHeaderEntry(Map.Entry<String, String> entry) {
        return addHeader(entry.getKey(), entry.getValue());
    }
}
