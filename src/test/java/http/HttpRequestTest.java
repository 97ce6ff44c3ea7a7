/*
 * Sends HttpRequestFactory requests to a local MockWebServer over HTTPS and checks what arrives
 * and what comes back. That covers the method, a query built from a parameter map and joined to
 * any existing query, added headers, and the status and body, also for an error status.
 */
package http;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestTest {

    /**
     * One certificate valid for localhost serves both sides: the server presents it and the client
     * trusts it.
     */
    private static final HeldCertificate CERT = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();

    private final MockWebServer server = new MockWebServer();
    private final HttpRequestFactory factory = new HttpRequestFactory();

    /** The helper speaks HTTPS only: the local server gets a certificate that the client trusts. */
    @Before
    public void startHttpsServer() throws IOException {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERT).build().sslSocketFactory(), false);
        // This replaces the JVM-wide default factory for HttpsURLConnection, so it stays set for
        // any later test in the same JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(CERT.certificate()).build().sslSocketFactory());
        server.start();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void getWithParametersAndHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("level", "3");
        // A null value is sent as an empty one, "mode=", not dropped.
        params.put("mode", null);
        params.put("name", "a b&c=d#e");
        HttpResponse response = factory.newRequest(server.url("/config").toString(), params)
                .addHeader("X-Token", "t1")
                .addHeaderEntry(Map.entry("Accept", "application/json"))
                .execute();
        assertEquals(200, response.getStatusCode());
        assertEquals("{\"ok\":true}", response.getBody());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // Values are form-encoded: a space becomes +, and &, = and # become %26, %3D and %23, so
        // they stay inside one parameter.
        assertEquals("/config?level=3&mode=&name=a+b%26c%3Dd%23e", request.getPath());
        assertEquals("a b&c=d#e", request.getRequestUrl().queryParameter("name"));
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals("application/json", request.getHeader("Accept"));
    }

    @Test
    public void queryJoinsExistingOnesAndErrorAnswersComeBackWithTheirCodeAndBody() throws Exception {
        String base = server.url("/a").toString();
        // Whether or not the existing query ends in &, the new parameter is joined with exactly
        // one &.
        for (String url : new String[] {base + "?x=1", base + "?x=1&"}) {
            server.enqueue(new MockResponse());
            factory.newRequest(url, Map.of("y", "2")).execute();
            assertEquals("/a?x=1&y=2", server.takeRequest().getPath());
        }
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such level"));
        // Without parameters nothing is appended, not even a ?, and a 404 comes back as a response
        // instead of being thrown.
        HttpResponse response = factory.newRequest(base).execute();
        assertEquals(404, response.getStatusCode());
        assertEquals("no such level", response.getBody());
        assertEquals("/a", server.takeRequest().getPath());
    }
}
