/*
 * Stand-in for the school's server, which no one can have: a plain JDK HTTP(S) server on this machine.
 * It answers the app's JSON-RPC calls (…/RPCHandler.php?data[method]=Service.method&data[licence][]=…
 * &data[id]…&data[params]…, GET or POST form fields) from its own data file (data.json), and keeps what
 * the app sends in memory. Each Service is a class of this package with a static method per RPC method
 * (JsonLogin.loginUser …), called with the request; what it returns is the "result", a Fault the "error".
 * The app reaches it through the JVM settings of ../../../README.md (hosts file, trust store, http proxy).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SchoolServer {
    /** One line per request: "METHOD url", and its JSON or form body; the tests read it at /__standin/log. */
    static final List<String> LOG = new CopyOnWriteArrayList<>();
    static final Gson GSON = new Gson();

    /** args: keystore.p12 storepass address httpsPort httpPort data.json [--exit-with-parent] */
    public static void main(String[] args) throws Exception {
        // The school's time (GMT+1, in which the app reads the server's dates) is this server's time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+1:00"));
        Data.load(args[5]);
        char[] pass = args[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress address = InetAddress.getByName(args[2]);
        // The app's HTTPS and HTTP connections reach this server through Front (with the echo socket server beside it).
        HttpServer inside = HttpServer.create(new InetSocketAddress(address, 0), 0);
        inside.createContext("/", SchoolServer::handle);
        inside.setExecutor(Executors.newCachedThreadPool());
        inside.start();
        InetSocketAddress sockets = EchoSocket.start(args[2]);
        Front.serve(ssl.getServerSocketFactory().createServerSocket(Integer.parseInt(args[3]), 50, address), inside.getAddress(), sockets);
        Front.serve(new ServerSocket(Integer.parseInt(args[4]), 50, address), inside.getAddress(), sockets);
        // The EDU TV stream hosts' own port.
        HttpsServer streams = HttpsServer.create(new InetSocketAddress(address, EduTv.STREAM_PORT), 0);
        streams.setHttpsConfigurator(new HttpsConfigurator(ssl));
        streams.createContext("/", SchoolServer::handle);
        streams.setExecutor(Executors.newCachedThreadPool());
        streams.start();
        if (args.length > 6 && args[6].equals("--exit-with-parent")) {
            // Started by a test JVM through a pipe: end of input means that JVM is gone.
            Thread watcher = new Thread(() -> {
                try {
                    while (System.in.read() >= 0) { }
                } catch (IOException ignored) {
                }
                System.exit(0);
            });
            watcher.setDaemon(true);
            watcher.start();
        }
        System.out.println("[stand-in] ready on " + args[2] + ": https " + args[3] + ", http " + args[4]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            if ("/__standin/log".equals(uri.toString())) {
                send(exchange, 200, "text/plain", String.join("\n", LOG).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean json = type != null && type.startsWith("application/json");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            // A JSON body (the device token) or a form is logged after the URI, as the call's trace.
            // A stream host's request is logged with the host asked, as all of them answer on one port.
            String host = exchange.getLocalAddress().getPort() == EduTv.STREAM_PORT ? "https://" + exchange.getRequestHeaders().getFirst("Host") : "";
            LOG.add(exchange.getRequestMethod() + " " + host + uri + (json || form ? " " + new String(body, StandardCharsets.UTF_8) : ""));
            String path = uri.getPath();
            if (path.endsWith("/RPCHandler.php") || path.endsWith("/jsonrpcserver.php")) {
                Map<String, List<String>> fields = new LinkedHashMap<>();
                parseForm(uri.getRawQuery(), fields);
                if (form) {
                    parseForm(new String(body, StandardCharsets.UTF_8), fields);
                } else if (json) {
                    // {"id":…,"licence":{"0":…,"1":key},"method":…,"params":[…]}: the service reads params from the body.
                    JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    fields.put("data[method]", List.of(request.get("method").getAsString()));
                    List<String> licence = new ArrayList<>();
                    request.getAsJsonObject("licence").entrySet().forEach(e -> licence.add(e.getValue().getAsString()));
                    fields.put("data[licence][]", licence);
                } else if (type != null && type.startsWith("multipart/form-data")) {
                    // Upload: the query, or else the text parts "method" and "licence" (",key"), name the call; the service reads the file part.
                    for (Multipart.Part part : Multipart.parse(type, body)) {
                        if (part.filename == null) {
                            fields.computeIfAbsent(part.name, k -> new ArrayList<>()).add(new String(part.data, StandardCharsets.UTF_8));
                        }
                    }
                    fields.putIfAbsent("data[method]", fields.get("method"));
                    fields.computeIfAbsent("data[licence][]", k -> List.of(fields.get("licence").get(0).split(",", -1)));
                }
                Call call = new Call(fields, type, body);
                JsonObject result = rpc(call);
                String answer = GSON.toJson(result);
                if (!result.has("error")) {
                    // JSON-RPC 1.0: a successful answer carries "error": null, by which the wall's posts are judged saved.
                    answer = answer.substring(0, answer.length() - 1) + ",\"error\":null}";
                }
                if (call.download != null) {
                    send(exchange, 200, "application/octet-stream", call.download);
                } else {
                    send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
                }
            } else if (EduTv.serves(path)) {
                send(exchange, 200, path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : path.endsWith(".ts") ? "video/mp2t" : "text/plain", EduTv.answer(path));
            } else {
                byte[] file = path.startsWith("/dl/service/attachment/") ? WallServis.attachment(path) : Data.file(path);
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            }
        }
    }

    /** {"id":…,"result":…}, or {"id":…,"error":{"no":…,"message":…}} when the method refuses. */
    static JsonObject rpc(Call call) {
        JsonObject answer = new JsonObject();
        List<String> ids = call.fields.get("data[id][]");
        if (ids != null) {
            JsonArray idArray = new JsonArray();
            ids.forEach(idArray::add);
            answer.add("id", idArray);
        } else if (call.field("data[id]") != null) {
            answer.add("id", new JsonPrimitive(call.field("data[id]")));
        }
        try {
            String[] name = call.method.split("\\.");
            Method method = Class.forName("standin." + name[0]).getMethod(name[1], Call.class);
            Object result;
            synchronized (Data.class) {
                result = method.invoke(null, call);
            }
            answer.add("result", GSON.toJsonTree(result));
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof Fault)) {
                throw new IllegalStateException(e.getCause());
            }
            Fault fault = (Fault) e.getCause();
            JsonObject error = new JsonObject();
            error.addProperty("no", fault.code);
            error.addProperty("message", fault.getMessage());
            answer.add("error", error);
        } catch (ReflectiveOperationException | ArrayIndexOutOfBoundsException e) {
            JsonObject error = new JsonObject();
            error.addProperty("no", 404);
            error.addProperty("message", "Unknown method " + call.method);
            answer.add("error", error);
        }
        return answer;
    }

    static void parseForm(String form, Map<String, List<String>> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
