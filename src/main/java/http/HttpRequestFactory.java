/*
 * Creates HttpRequest objects; the one-argument form uses an empty parameter map, so no query
 * string is added.
 */
package http;

import java.util.Collections;
import java.util.Map;

public class HttpRequestFactory {

    public HttpRequest newRequest(String url) {
        return newRequest(url, Collections.emptyMap());
    }

    public HttpRequest newRequest(String url, Map<String, String> params) {
        return new HttpRequest(url, params);
    }
}
