/*
 * Runs a local HTTP server that answers /recharge. For each request it stores the body, makes an
 * order id from "SO" and System.nanoTime, and sends the reply text with that id put in. The
 * constructor points Config.RECHARGE_URL at the server, so the app's recharge calls reach it from
 * then on. A test opens it in try-with-resources so close stops it.
 */
package com.zaltavel.quicksdk.qqqy60;

import com.sun.net.httpserver.HttpServer;
import com.teldanex.proxy.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The game's recharge server on 127.0.0.1: makes an order and answers with the reply given, its %s the order. */
public class RechargeServer implements AutoCloseable {
    /** The server's answer when it has made an order. */
    public static final String ORDER_REPLY = "{\"code\":0,\"data\":{\"order\":\"%s\",\"other\":{}}}";
    private final HttpServer server;
    /**
     * Both fields are written on the server's handler thread and read on the test thread. volatile
     * makes the latest values visible to the test.
     */
    public volatile String request;
    public volatile String order;

    public RechargeServer(final String reply) throws IOException {
        // Port 0 lets the system choose a free port, so tests never clash over one. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/recharge", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // nanoTime gives a different id for each request, and the test can compare the id the
            // app received against this field.
            order = "SO" + System.nanoTime();
            // String.format puts the order where the reply has %s. For ORDER_REPLY the body
            // becomes {"code":0,"data":{"order":"SO<nanos>","other":{}}}. A reply without %s
            // ignores the order. A reply with another % sequence makes format throw.
            byte[] body = String.format(reply, order).getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // RECHARGE_URL is static, so it keeps pointing here after close until the next server
        // overwrites it.
        Config.RECHARGE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/recharge";
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still running.
        server.stop(0);
    }
}
