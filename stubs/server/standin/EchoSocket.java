/*
 * Part of the school-server stand-in (see SchoolServer): the echo web socket server that the app's new chat
 * (wss://echo.websocket.org/) talks to: each text or binary message comes back to its sender as it was.
 * Front hands it the connections that ask for a web socket; the socket part is the served Java-WebSocket's.
 */
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

final class EchoSocket extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    private EchoSocket(InetSocketAddress address) {
        super(address);
    }

    /** Starts it on a free port of the address, and gives that port's address once it listens. */
    static InetSocketAddress start(String address) throws InterruptedException {
        EchoSocket server = new EchoSocket(new InetSocketAddress(address, 0));
        server.setDaemon(true);
        server.start();
        server.started.await();
        return new InetSocketAddress(address, server.getPort());
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        SchoolServer.LOG.add("SOCKET open " + handshake.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
        SchoolServer.LOG.add("SOCKET " + message);
        connection.send(message);
    }

    @Override
    public void onMessage(WebSocket connection, ByteBuffer message) {
        connection.send(message);
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
    }
}
