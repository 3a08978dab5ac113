// Stands in for the app's backend server: the HTTPS endpoint the app talks to (TLS with the localhost
// keystore, routing, JSON / form request parsing), its start command and the Java API the tests use.
// The work on the data is done by Backend.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final HttpsServer server;
    private final ExecutorService pool;
    private final Properties settings;
    private volatile Backend backend;

    private StubServer(HttpsServer server, ExecutorService pool, Properties settings) {
        this.server = server;
        this.pool = pool;
        this.settings = settings;
        this.backend = new Backend(settings);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            File dir = dir();
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "localhost.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            Properties settings = new Properties();
            try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "settings.properties")), UTF_8)) {
                settings.load(r);
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ExecutorService pool = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "stubserver");
                t.setDaemon(true);
                return t;
            });
            https.setExecutor(pool);
            StubServer stub = new StubServer(https, pool, settings);
            https.createContext("/", stub::handle);
            https.start();
            return stub;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /** stubs/server: -Dstubserver.dir, else relative to the working directory, else the trust store's folder. */
    private static File dir() {
        String set = System.getProperty("stubserver.dir");
        if (set != null) return new File(set);
        File dir = new File("stubs/server");
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (!dir.isDirectory() && trustStore != null) return new File(trustStore).getAbsoluteFile().getParentFile();
        return dir;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state and reseeds the demo user. */
    public void reset() {
        backend = new Backend(settings);
    }

    /** Signs the number in as a login would (making the user if new) and returns the new token. */
    public String signIn(String phone) {
        return backend.signIn(phone);
    }

    /** The last SMS code "sent" to the number, or null. */
    public String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    /** Makes the user of that number (made if new) a member until dueTime "yyyy-MM-dd HH:mm:ss". */
    public void setDueTime(String phone, String dueTime) {
        backend.setDueTime(phone, dueTime);
    }

    /** Lines of what the server "sent" or recorded: SMS codes, SOS alerts, open-app reports, feedback... */
    public List<String> log() {
        return backend.log();
    }

    /** The position records of the number's user, oldest first, as "latitude,longitude,placeName,positionway". */
    public List<String> records(String phone) {
        return backend.records(phone);
    }

    /** Offers versionName as the newest app version (until reset) instead of the setting. */
    public void setVersion(String versionName) {
        backend.version = versionName;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod())) {
                // the app's host probe opens "https://" + host
                if (path.equals("/")) send(ex, 200, TEXT, "ok");
                else send(ex, 404, TEXT, "not found");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Map<String, String> params;
            try {
                params = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
                send(ex, 400, JSON, Backend.GSON.toJson(Backend.m("code", 0, "msg", "请求格式错误")));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Object answer = backend.handle(path, params, host != null ? host : "localhost:" + port());
            if (answer == null) send(ex, 404, JSON, Backend.GSON.toJson(Backend.m("code", 0, "msg", "接口不存在")));
            else if (answer instanceof String) send(ex, 200, TEXT, (String) answer);
            else send(ex, 200, JSON, Backend.GSON.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, JSON, Backend.GSON.toJson(Backend.m("code", 0, "msg", "服务器错误")));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** JSON object or form body → map of strings; a nested array/object stays as its JSON text. */
    static Map<String, String> parse(String type, String body) {
        Map<String, String> params = new HashMap<>();
        String text = body.trim();
        if (text.isEmpty()) return params;
        boolean form = type != null && type.contains("x-www-form-urlencoded");
        if (!form && ((type != null && type.contains("json")) || text.startsWith("{"))) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return params;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return params;
    }

    /** java stubserver.StubServer [port]   (default 8443) */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        StubServer stub = start(port);
        System.out.println("stub server on https://localhost:" + stub.port());
    }
}
