/*
 * Checks that Network.postSync POSTs the body to the URL and returns the response text, and that
 * it returns null instead of throwing for a server error or a malformed URL.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class NetworkTest {

    @Test
    public void postSyncSendsTheBatchAndAnswersNullWhenTheServerFails() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        // MockWebServer serves queued answers in order, so this 500 goes to the second post below.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();

        assertEquals("{\"ok\":1}", Network.postSync(server.url("/events").toString(), "[1,2]"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("[1,2]", request.getBody().readUtf8());

        assertNull(Network.postSync(server.url("/events").toString(), "[3]"));
        assertNull(Network.postSync("not a url", "[4]"));
        server.shutdown();
    }
}
