/*
 * Test helper that runs the image-loading paths against a real HTTP server, with control over when
 * its answer is sent.
 */
package com.rb.apps.gujaraticalendar;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Serves a 7x5 PNG at /bg.png on loopback and 404 for any other path; after hold(), answers wait
 * for release(), 5 s at most. */
public class PngServer implements AutoCloseable {

    private final HttpServer server;
    /**
     * Volatile because hold replaces the latch on the test thread while the server's handler
     * thread reads it; a count of zero lets answers go at once.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);

    public PngServer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 makes the system pick a free port, which url reads back; a backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The result of the wait is ignored, so after five seconds the answer is sent
                // anyway.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            boolean found = exchange.getRequestURI().getPath().equals("/bg.png");
            byte[] body = found ? png.toByteArray() : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Call this before the request is made: a request already waiting on the old latch never sees
     * the new one.
     */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
