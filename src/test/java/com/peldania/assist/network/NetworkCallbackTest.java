/*
 * Checks how NetworkCallback and HttpStatusInterceptor turn request outcomes into onSuccess or
 * onError texts. The tests call ApiService's getPlaceDetails with full URLs against a JDK
 * HttpServer that is started on a free port before each test and stopped after it. The request
 * path selects the behaviour: a given status with an optional body, a connection closed without an
 * answer, or a chunked answer cut after its headers. call() records which callback ran, and with
 * what text, and pumps for up to three seconds, returning null when neither callback ran.
 */
package com.peldania.assist.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldania.assist.object.places.DetailsResponse;
import com.peldania.assist.testing.TestServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;

/** NetworkCallback's and HttpStatusInterceptor's rules, through ApiService against a local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallbackTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /<status>/<body>: answers that status with that body; /drop closes without an answer,
        // /cut after the headers of a chunked one.
        server.createContext("/", exchange -> {
            // A limit of 3 keeps the body whole even if it contains slashes: "/404" splits to ["",
            // "404"] and "/200/{}" to ["", "200", "{}"].
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            if (parts[1].equals("drop")) {
                // Closing before any headers are sent ends the connection with no answer at all.
                exchange.close();
                return;
            }
            if (parts[1].equals("cut")) {
                // A length of 0 starts a chunked answer; throwing ends the exchange with no body,
                // so the client's read ends early.
                exchange.sendResponseHeaders(200, 0);
                throw new IllegalStateException("the server closes the connection");
            }
            // With no body segment, an empty JSON object is sent.
            byte[] body = (parts.length > 2 ? parts[2] : "{}").getBytes(StandardCharsets.UTF_8);
            // The first segment is used as the status, so the path must start with a number unless
            // it is drop or cut.
            exchange.sendResponseHeaders(Integer.parseInt(parts[1]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Returns "ok", the error text (its type when it has none), or null when neither callback ran. */
    private String call(String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // A one-element array lets the anonymous callback record the outcome.
        final String[] outcome = new String[1];
        ApiClient.getInstance().getApi().getPlaceDetails(url).enqueue(new NetworkCallback<DetailsResponse>() {
            @Override
            public void onSuccess(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                outcome[0] = "ok";
            }

            @Override
            public void onError(Call<DetailsResponse> call, Throwable t) {
                // A failure without a message falls back to its simple class name.
                outcome[0] = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
            }
        });
        // A wall-clock limit of three seconds ends the pumping when no callback ever runs, as with
        // 404 below.
        long end = System.currentTimeMillis() + 3000;
        TestServer.pumpUntil(() -> outcome[0] != null || System.currentTimeMillis() > end);
        return outcome[0];
    }

    @Test
    public void statusesBecomeTheCodesTexts() {
        assertEquals("ok", call("/200/{}"));
        assertEquals("You are not authorized to perform that operation.", call("/401"));
        assertEquals("Connection Timeout", call("/408"));
        assertEquals("The server encountered an error. Please try again later.", call("/500"));
        assertEquals("Server is temporarily unavailable. Please try again later.", call("/503"));
        // Any other status reaches neither callback.
        assertNull(call("/404"));
    }

    @Test
    public void failuresAreMappedToTheUsersTexts() {
        assertEquals("Network error please check your internet connection.", call("/drop"));
        // A body of 1 is not a JSON object, so the answer cannot be parsed and onError gets the
        // general text.
        assertEquals("Oops! Something went wrong. Please try again later.", call("/200/1"));
        // A failure without a message reaches onError as it is.
        assertEquals("EOFException", call("/cut"));
    }
}
