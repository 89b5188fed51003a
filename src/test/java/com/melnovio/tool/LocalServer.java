package com.melnovio.tool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnovio.tool.https.HttpNet;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The hosts the app calls, served on this machine: every HttpNet call is rewritten to a local
 * MockWebServer that answers the ip-api, geocoder and ads requests, serves the download and
 * accepts the upload.
 */
public class LocalServer {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** When each download request came in (wall clock, ms). */
    public final List<Long> downloads = new CopyOnWriteArrayList<>();
    /** The download's answer waits this long; with downloadFails the network fails it instead. */
    public volatile long downloadDelayMs;
    public volatile boolean downloadFails;
    public String ads = "{\"app\":{\"auditMode\":true,\"meta\":{\"version\":\"1.0\","
            + "\"banner\":{\"isshow\":true,\"image\":\"http://img.example/banner.png\"}}}}";

    public LocalServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if ("POST".equals(request.getMethod())) {
                    return new MockResponse().setBody("ok");
                } else if (path.startsWith("/json")) {
                    return new MockResponse().setBody("{\"countryCode\":\"US\",\"country\":\"United States\","
                            + "\"isp\":\"Local ISP\",\"query\":\"192.0.2.7\"}");
                } else if (path.startsWith("/geocoder")) {
                    return new MockResponse().setBody("{\"result\":{\"addressComponent\":{\"province\":\"江苏省\"}}}");
                } else if (path.contains("/ads")) {
                    return new MockResponse().setBody(ads);
                } else if (path.endsWith(".exe")) {
                    downloads.add(System.currentTimeMillis());
                    return new MockResponse().setBody(new Buffer().write(new byte[3 << 20]))
                            .setHeadersDelay(downloadDelayMs, TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        final HttpUrl local = server.url("/");
        HttpNet.client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (downloadFails && request.url().encodedPath().endsWith(".exe")) {
                    throw new IOException("network down");
                }
                HttpUrl url = request.url().newBuilder().scheme("http").host(local.host()).port(local.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();
    }

    public RecordedRequest last(String pathPart) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getPath().contains(pathPart)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, while background threads (pings, the
     * network, the app's wall-clock windows) go on in real time, until done says so; fails once
     * both the looper and the wall clock have run maxMs.
     */
    public static void runUntil(Callable<Boolean> done, long maxMs) throws Exception {
        long start = System.currentTimeMillis();
        for (long t = 0; !done.call(); t += 50) {
            if (t > maxMs && System.currentTimeMillis() - start > maxMs) {
                throw new AssertionError("not reached within " + maxMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
