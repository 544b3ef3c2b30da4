/*
 * Part of the school-server stand-in (see SchoolServer): the listeners the app reaches, HTTPS on 443 and plain
 * HTTP (the proxy port). Each connection's request head is read first. A device's HTTP client escapes a space
 * in the app's URLs; the JDK's, which the app uses on this host, sends it as written, and the JDK server would
 * cut the request line there: the space is escaped here. The request then goes on, one to a connection, to the
 * JDK server inside (SchoolServer.handle), or, asking for a web socket, to the echo socket server (EchoSocket).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Front {
    private static final ExecutorService THREADS = Executors.newCachedThreadPool();

    private Front() {
    }

    /** Accepts connections on the listener and relays each to the server inside or the socket server. */
    static void serve(ServerSocket listener, InetSocketAddress inside, InetSocketAddress sockets) {
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = listener.accept();
                    THREADS.execute(() -> relay(client, inside, sockets));
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static void relay(Socket client, InetSocketAddress inside, InetSocketAddress sockets) {
        try (client) {
            InputStream in = client.getInputStream();
            String head = head(in);
            if (head == null) {
                return;
            }
            int lineEnd = head.indexOf("\r\n");
            String line = head.substring(0, lineEnd);
            int target = line.indexOf(' ') + 1;
            int version = line.lastIndexOf(' ');
            line = line.substring(0, target) + line.substring(target, version).replace(" ", "%20") + line.substring(version);
            String fields = head.substring(lineEnd);
            boolean upgrade = fields.toLowerCase().contains("\nupgrade: websocket");
            if (!upgrade) {
                fields = fields.replaceAll("(?i)\r\nConnection:[^\r]*", "").replaceFirst("\r\n", "\r\nConnection: close\r\n");
            }
            try (Socket server = new Socket(upgrade ? sockets.getAddress() : inside.getAddress(), upgrade ? sockets.getPort() : inside.getPort())) {
                OutputStream toServer = server.getOutputStream();
                toServer.write((line + fields).getBytes(StandardCharsets.ISO_8859_1));
                toServer.flush();
                THREADS.execute(() -> copy(in, toServer));
                copy(server.getInputStream(), client.getOutputStream());
            }
        } catch (IOException ignored) {
            // the app went away
        }
    }

    /** The request line and header fields up to the blank line, or null at the end of input. */
    static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            head.write(b);
            matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
    }
}
