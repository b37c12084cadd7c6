/*
 * Starts a fresh loopback HTTP server for each test. The server records every request as a Hit,
 * answers with queued status codes (200 when the queue is empty), and can add Set-Cookie headers.
 * setUp points RetrofitDataConfig at the prerelease environment with retry on, and fills in two
 * common parameters. Each test builds a service through HpProvider and checks what reached the
 * server: paths by environment, common parameters, the MD5 sign, retries, cookies and UI callback
 * delivery. params and assertSigned parse the recorded query or form text and recompute the sign,
 * so the tests check its format rather than trusting the client.
 */
package com.welrozo.netcore;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welrozo.netcore.interceptor.BaseUrlInterceptor;
import com.welrozo.netcore.netlib.BaseApiService;
import com.welrozo.netcore.netlib.HpProvider;
import com.welrozo.netcore.netlib.HpUiCallback;
import com.welrozo.netcore.netlib.IEnvProvider;
import com.welrozo.netcore.netlib.RetrofitDataConfig;
import com.welrozo.netcore.request.InitParams;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** netcore's Retrofit service against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetcoreTest {

    /**
     * HpProvider is given Env.class, not an instance, so each test's server address reaches Env
     * through this static field, which setUp sets again.
     */
    static String base;

    /**
     * PRODUCT maps to the server root, PRERELEASE to /pre and TEST to /test;
     * baseUrlFollowsTheEnvironmentAtBuildTime relies on these three paths.
     */
    public static class Env extends IEnvProvider {
        public String getProduct() { return base; }
        public String getPreRelease() { return base + "/pre"; }
        public String getTest() { return base + "/test"; }
    }

    public interface JsonApi {
        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /**
     * ua and cookie hold the first value of those headers, or null when the request had none.
     */
    record Hit(String method, String path, String query, String body, String ua, String cookie) {}

    /**
     * Filled on the server's thread; tests read it after the call has returned.
     */
    final List<Hit> hits = new ArrayList<>();
    /**
     * Each request polls one code, retries included, so a queue of 500, 500, 500 fails the first
     * try and two resends.
     */
    final Deque<Integer> codes = new ArrayDeque<>();
    /**
     * Values separated by newlines; each becomes its own Set-Cookie header on every answer while
     * this is not null.
     */
    String setCookie;
    HttpServer server;
    InitParams common = new InitParams();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            synchronized (hits) {
                hits.add(new Hit(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                        new String(ex.getRequestBody().readAllBytes(), UTF_8),
                        ex.getRequestHeaders().getFirst("User-Agent"), ex.getRequestHeaders().getFirst("Cookie")));
            }
            Integer code = codes.poll();
            for (String c : setCookie == null ? new String[0] : setCookie.split("\n")) ex.getResponseHeaders().add("Set-Cookie", c);
            byte[] answer = "{\"ok\":1}".getBytes(UTF_8);
            ex.sendResponseHeaders(code == null ? 200 : code, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        // Retry is on with a maximum of 3; failingAnswersAreResentUpToMaxRetry lowers it to 2.
        RetrofitDataConfig.getsInstance().initBuilder(null, RuntimeEnvironment.getApplication(), false)
                .setMaxRetry(3).setIsRetry(true);
        // Prerelease, so most tests expect paths under /pre.
        RetrofitDataConfig.setEnvUrl(RetrofitDataConfig.UrlEnv.PRERELEASE);
        common.getMap().put("android_id", "dev1");
        common.getMap().put("v", "7.5");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A new service on each call; which base URL it uses depends on the environment set when it is
     * built.
     */
    BaseApiService api() {
        return HpProvider.createProvider(Env.class, BaseApiService.class, common);
    }

    /**
     * Splits on '&' and on the first '=' only, so a value that holds '=' stays whole, and decodes
     * both sides. The TreeMap keeps the keys sorted for the key-set checks.
     */
    static Map<String, String> params(String s) throws Exception {
        Map<String, String> m = new TreeMap<>();
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return m;
    }

    /** The sign the server would check: MD5 of the other parameters sorted by name, as a=1&b=2. */
    static void assertSigned(Map<String, String> p) throws Exception {
        // A copy, so removing sign leaves the caller's map unchanged; the TreeMap order gives, for
        // example, android_id=dev1&page=2&v=7.5.
        Map<String, String> rest = new TreeMap<>(p);
        String sign = rest.remove("sign");
        StringBuilder sb = new StringBuilder();
        rest.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(UTF_8));
        // %032x pads to 32 lowercase hex digits and keeps leading zeros that the BigInteger would
        // drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    @Test
    public void signedGetThroughHpProvider() throws Exception {
        // The GET puts the common parameters, page and sign all in the query of /pre/news/list.
        Response<ResponseBody> r = api().executeGet("news/list", Map.of("page", "2")).execute();

        assertEquals("{\"ok\":1}", r.body().string());
        Hit h = hits.get(0);
        assertEquals("GET /pre/news/list", h.method() + " " + h.path());
        Map<String, String> q = params(h.query());
        assertEquals("[android_id, page, sign, v]", q.keySet().toString());
        assertEquals("dev1 2 7.5", q.get("android_id") + " " + q.get("page") + " " + q.get("v"));
        assertSigned(q);
        assertTrue(h.ua(), h.ua().startsWith("hupu/"));
    }

    @Test
    public void signedFormPostThroughHpProvider() throws Exception {
        assertEquals(200, api().executePost("user/login", Map.of("name", "bob")).execute().code());

        Hit h = hits.get(0);
        // For a form POST, the android_id value also goes in the query as client, while the body
        // carries the common parameters, name and sign.
        assertEquals("POST /pre/user/login?client=dev1", h.method() + " " + h.path() + "?" + h.query());
        Map<String, String> b = params(h.body());
        // The sign is taken from the body itself, so this line checks the other pairs and the key
        // set; assertSigned checks the sign.
        assertEquals("{android_id=dev1, name=bob, sign=" + b.get("sign") + ", v=7.5}", b.toString());
        assertSigned(b);
        assertTrue(h.ua(), h.ua().startsWith("hupu/"));
    }

    @Test
    public void baseUrlFollowsTheEnvironmentAtBuildTime() throws Exception {
        // Each pass sets the environment, then builds a new service. The three paths show the base
        // URL is fixed when the service is built, in the order PRODUCT, PRERELEASE, TEST.
        for (RetrofitDataConfig.UrlEnv env : RetrofitDataConfig.UrlEnv.values()) {
            RetrofitDataConfig.setEnvUrl(env);
            api().executeGet("a/b").execute();
        }
        assertEquals("/a/b /pre/a/b /test/a/b", hits.get(0).path() + " " + hits.get(1).path() + " " + hits.get(2).path());

        // In debug, a base URL that resolves to nothing (no provider) falls back to the built-in host.
        RetrofitDataConfig.getsInstance().setDebug(true);
        // The second interceptor answers without going to the network, so the request in the
        // response is the URL BaseUrlInterceptor rewrote to.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(new BaseUrlInterceptor(base, base))
                .addInterceptor(chain -> new okhttp3.Response.Builder().request(chain.request())
                        .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, "")).build())
                .build();
        assertEquals("https://games.mobileapi.welrozo.com/a/b",
                client.newCall(new okhttp3.Request.Builder().url(base + "/a/b").build()).execute().request().url().toString());
    }

    @Test
    public void configuredInterceptorTakesTheCommonParamsPlace() throws Exception {
        // Supplying an interceptor here replaces the common parameters: the query then holds only
        // page and sign.
        RetrofitDataConfig.getsInstance().initBuilder(() -> chain -> chain.proceed(chain.request()),
                RuntimeEnvironment.getApplication(), false);
        assertEquals(200, api().executeGet("i", Map.of("page", "2")).execute().code());
        assertEquals("/pre/i [page, sign]", hits.get(0).path() + " " + params(hits.get(0).query()).keySet());
    }

    @Test
    public void jsonBodyGetsCommonParamsAndSign() throws Exception {
        JsonApi api = HpProvider.createProvider(Env.class, JsonApi.class, common);
        // android_id "old" is overwritten with dev1, v is added, and the nested object o passes
        // through unchanged.
        String json = "{\"k\":2,\"android_id\":\"old\",\"o\":{\"x\":1}}";
        api.post("j", RequestBody.create(MediaType.parse("application/json"), json)).execute();

        JSONObject got = new JSONObject(hits.get(0).body());
        assertEquals("dev1 2 7.5 {\"x\":1}", got.get("android_id") + " " + got.get("k") + " " + got.get("v") + " " + got.get("o"));
        Map<String, String> p = new TreeMap<>();
        // optString turns the nested object into its JSON text, which is the form the sign covers.
        got.keys().forEachRemaining(k -> p.put(k, got.optString(k)));
        assertSigned(p);
    }

    @Test
    public void failingAnswersAreResentUpToMaxRetry() throws Exception {
        // With maxRetry 2, three 500s make one try plus two resends, so 3 hits and a final 500.
        RetrofitDataConfig config = RetrofitDataConfig.getsInstance().setMaxRetry(2);
        codes.addAll(List.of(500, 500, 500));
        assertEquals(500, api().executeGet("r").execute().code());
        assertEquals(3, hits.size());

        // One 503, then the empty queue gives 200: two more hits, 5 in all.
        codes.add(503);
        assertEquals(200, api().executeGet("r").execute().code());
        assertEquals(5, hits.size());

        // With retry off, a single 500 is returned as it is, after one hit.
        config.setIsRetry(false);
        codes.addAll(List.of(500));
        assertEquals(500, api().executeGet("r").execute().code());
        assertEquals(6, hits.size());
    }

    @Test
    public void cookiesSetByTheServerAreSentBack() throws Exception {
        // A cookie without a domain is passed over; attributes after the domain are not part of it.
        setCookie = "tmp=1\nsid=abc; domain=." + server.getAddress().getAddress().getHostAddress() + "; path=/";
        BaseApiService api = api();
        api.executeGet("c").execute();
        setCookie = null;
        // The same service sends a POST; by then only sid has been stored, and the first request
        // had no cookie to send.
        api.executePost("c", Map.of("a", "1")).execute();

        assertNull(hits.get(0).cookie());
        assertEquals("sid=abc", hits.get(1).cookie());
    }

    @Test
    public void uiCallbackDeliversOnlyToALiveActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = java.util.Collections.synchronizedList(new ArrayList<>());
        // onResponse and onFailure record each arrival before calling super, so the list shows
        // whether HpUiCallback went on to call onSuccessful or onFail.
        class Cb extends HpUiCallback<ResponseBody> {
            Cb() { super(activity); }
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r) { got.add("arrived"); super.onResponse(c, r); }
            public void onFailure(Call<ResponseBody> c, Throwable t) { got.add("arrived"); super.onFailure(c, t); }
            public void onSuccessful(ResponseBody body) { got.add("ok"); }
            protected void onFail(Call<ResponseBody> c, Throwable t, Response<ResponseBody> r) { got.add("fail"); }
        }
        api().executeGet("u").enqueue(new Cb());
        // With the activity alive, the answer arrives and onSuccessful runs.
        awaitSize(got, 2);
        assertEquals("[arrived, ok]", got.toString());

        // A finishing screen gets neither an answer nor a failure (here a canceled call).
        activity.finish();
        // After finish, the answer still reaches onResponse, but neither onSuccessful nor onFail
        // is called.
        api().executeGet("u").enqueue(new Cb());
        awaitSize(got, 3);
        Call<ResponseBody> canceled = api().executeGet("u");
        canceled.cancel();
        // Enqueuing a call that was canceled first sends it to onFailure, and onFail is not
        // called.
        canceled.enqueue(new Cb());
        awaitSize(got, 4);
        // The short wait and a final idle give any late delivery a chance to run before the list
        // is checked.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[arrived, ok, arrived, arrived]", got.toString());
    }

    /**
     * Waits up to 250 rounds of 20 ms, about five seconds, idling the main looper so posted
     * callbacks run. It returns without failing on timeout and leaves the assertion after it to
     * fail.
     */
    static void awaitSize(List<String> got, int n) throws InterruptedException {
        for (int i = 0; i < 250 && got.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
