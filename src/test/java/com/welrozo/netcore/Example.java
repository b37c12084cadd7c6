package com.welrozo.netcore;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import com.welrozo.netcore.netlib.BaseApiService;
import com.welrozo.netcore.netlib.HpProvider;
import com.welrozo.netcore.netlib.IEnvProvider;
import com.welrozo.netcore.netlib.RetrofitDataConfig;
import com.welrozo.netcore.request.InitParams;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/**
 * netcore example: a signed GET and a signed form POST through HpProvider to a server on this
 * machine, printing what the server received and answered. netcore needs Android (Context,
 * CookieManager), so main runs this class under Robolectric:
 * mvn -q test-compile exec:exec -Dmain=com.welrozo.netcore.Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Set in run before any provider is built; Env reads it each time a base URL is asked for.
     */
    static String base;

    /** The environments' base URLs; RetrofitDataConfig.setEnvUrl picks one. */
    public static class Env extends IEnvProvider {
        /**
         * PRODUCT is the environment run selects, so requests land under /api, such as
         * /api/news/list.
         */
        public String getProduct() { return base + "/api"; }
        public String getPreRelease() { return base + "/pre"; }
        public String getTest() { return base + "/test"; }
    }

    /**
     * Running this class through JUnitCore lets its runner annotation apply, so the Robolectric
     * runner supplies the Android environment netcore needs. The process exits with 0 only if the
     * run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Example.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Sets up one server, one config and one service, then makes one GET and one POST in sequence
     * and prints both sides.
     */
    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free loopback port, and backlog 0 leaves the default
        // queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler reads the whole body before it answers, prints the method, path, raw query,
        // body and User-Agent, then answers with the path it saw.
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            System.out.println("server got " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            System.out.println("  query: " + ex.getRequestURI().getRawQuery());
            System.out.println("  body:  " + body);
            System.out.println("  user agent: " + ex.getRequestHeaders().getFirst("User-Agent"));
            // The answer length is given exactly in sendResponseHeaders, so the client reads a
            // fixed-length body.
            byte[] answer = ("{\"code\":1,\"path\":\"" + ex.getRequestURI().getPath() + "\"}").getBytes(UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        // The address and port are known only after start, so base is filled in here, before any
        // request.
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();

        // Set up once: the Android context, the environment, and the common parameters.
        RetrofitDataConfig.getsInstance().initBuilder(null, RuntimeEnvironment.getApplication(), false);
        RetrofitDataConfig.setEnvUrl(RetrofitDataConfig.UrlEnv.PRODUCT);
        // These pairs are the common parameters that go out with every request this service makes.
        InitParams common = new InitParams();
        common.getMap().put("android_id", "example-device");
        common.getMap().put("version", "7.5.8");
        // HpProvider receives the Env class rather than an instance, together with the service
        // interface and the common parameters.
        BaseApiService api = HpProvider.createProvider(Env.class, BaseApiService.class, common);

        Response<ResponseBody> get = api.executeGet("news/list", Map.of("page", "1")).execute();
        // The body is read once here; ResponseBody.string consumes it.
        System.out.println("answer " + get.code() + " " + get.body().string());
        Response<ResponseBody> post = api.executePost("user/login", Map.of("name", "bob")).execute();
        System.out.println("answer " + post.code() + " " + post.body().string());
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
