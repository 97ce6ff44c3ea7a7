/*
 * Sends JSON POSTs over one shared OkHttp client, either queued with a callback or blocking for
 * the reply body.
 */
package transport;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// The event log's HTTP posts.
public class Network {

    /**
     * Every post, including the empty-bodied async one, is sent with this UTF-8 JSON content type.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private static Request post(String url, String body) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
    }

    /**
     * Posts an empty body; the callback runs on OkHttp's dispatcher thread, not the caller's.
     */
    public static void postAsync(String url, Callback callback) {
        client.newCall(post(url, "")).enqueue(callback);
    }

    // The reply's body, or null when the post fails.
    public static String postSync(String url, String body) {
        // Try-with-resources closes the response, so its connection is released on every path.
        try (Response response = client.newCall(post(url, body)).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            // Any exception, from network, body read or URL building, becomes null, the same as a
            // non-2xx reply.
            return null;
        }
    }
}
