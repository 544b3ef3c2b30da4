package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Pattern;

/**
 * Starts the school-server stand-in (SchoolServer) in its own JVM, once per test JVM, unless it already
 * listens (the start command may have started it). Its own JVM: inside Robolectric, Conscrypt comes first and
 * the JDK's server-side TLS fails on it. It ends with this JVM (it stops at the end of its input).
 */
public final class StandInProcess {
    private static final String IP = System.getProperty("standin.ip", "127.0.0.1");
    private static final int HTTP_PORT = Integer.getInteger("http.proxyPort", 18080);

    private StandInProcess() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (listening(443) && listening(HTTP_PORT)) {
            return;
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                SchoolServer.class.getName(), System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"), IP, "443", String.valueOf(HTTP_PORT),
                System.getProperty("standin.data"), "--exit-with-parent")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/standin/standin.log")))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 400 && !(listening(443) && listening(HTTP_PORT)); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException("stand-in exited: " + process.exitValue());
            }
            Thread.sleep(50);
        }
    }

    static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(IP, port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The stand-in's request log, a line per request ("GET /dl/service/RPCHandler.php?…"). */
    public static String log() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + IP + ":" + HTTP_PORT + "/__standin/log")
                .openConnection(Proxy.NO_PROXY);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The log with its URL-encoded parts decoded, as the tests compare it; a failure to read it fails the test. */
    public static String requests() {
        try {
            return URLDecoder.decode(log(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** How many times the decoded log holds this text: how many times the stand-in got that request. */
    public static int count(String request) {
        return requests().split(Pattern.quote(request), -1).length - 1;
    }
}
