package com.tencent.av.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltavel.quicksdk.qqqy60.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The loopback relay on 127.0.0.1:9988, the test playing the voice engine's part. */
@RunWith(RobolectricTestRunner.class)
public class MicRelayTest {
    /**
     * The payload is 11 bytes. Reads ask for exactly MIC.length bytes, so one frame is read with
     * nothing left over.
     */
    private static final byte[] MIC = "mic-frame-1".getBytes(StandardCharsets.UTF_8);
    private final AudioDispatcher dispatcher = AudioDispatcher.getInstance();

    @After
    public void stop() throws Exception {
        dispatcher.stopServer();
        awaitPortFree();
    }

    /** The JDK lets go of a closed listening socket only once its accept thread has woken. */
    private static void awaitPortFree() throws Exception {
        // This tries up to 500 times, 10 ms apart, so about 5 seconds. A successful bind proves
        // the port is free, and try-with-resources closes the probe at once so the next start can
        // take the port.
        for (int i = 0; i < 500; i++) {
            try (ServerSocket probe = new ServerSocket(9988, 1, InetAddress.getByName("127.0.0.1"))) {
                return;
            } catch (BindException e) {
                Thread.sleep(10);
            }
        }
        throw new AssertionError("port 9988 stays taken");
    }

    /** Waits until the server has taken in its clients-th client. */
    private static void awaitClients(int clients) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            int accepted = 0;
            // Counts the server's log lines that begin with " new Socket" (leading space
            // included), one per accepted client. The count covers every accept logged so far in
            // the current test.
            for (String message : AppRun.log("jdoe MicServer")) {
                accepted += message.startsWith(" new Socket") ? 1 : 0;
            }
            if (accepted >= clients) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the server took in no client " + clients);
    }

    private static Socket connect() throws IOException {
        Socket socket = new Socket("127.0.0.1", 9988);
        // The 5-second read timeout makes a missing frame fail the test instead of blocking
        // forever.
        socket.setSoTimeout(5000);
        return socket;
    }

    private static byte[] read(Socket socket, int length) throws IOException {
        byte[] buffer = new byte[length];
        // readFully blocks until all length bytes have come in, even if TCP delivers the frame in
        // pieces.
        new DataInputStream(socket.getInputStream()).readFully(buffer);
        return buffer;
    }

    @Test
    public void serverSendsEachBufferToEveryClient() throws Exception {
        dispatcher.startServer();
        try (Socket first = connect(); Socket second = connect()) {
            // Waiting for both accepts keeps the post from racing them. A client not yet accepted
            // would not get the frame.
            awaitClients(2);
            // OnPostMic returns 0 when it sends to the connected clients.
            assertEquals(0, dispatcher.OnPostMic(MIC));
            assertArrayEquals(MIC, read(first, MIC.length));
            assertArrayEquals(MIC, read(second, MIC.length));
        }
    }

    @Test
    public void stopClosesTheClientsAndAStartServesAgain() throws Exception {
        dispatcher.startServer();
        try (Socket before = connect()) {
            awaitClients(1);
            dispatcher.stopServer();
            // read returns -1 at end of stream, which shows the stop closed the server's side of
            // this client's socket.
            assertEquals(-1, before.getInputStream().read());
        }
        // The restart needs the port back before it can bind again.
        awaitPortFree();
        dispatcher.startServer();
        try (Socket after = connect()) {
            // The count is 2 because the log still holds the accept of the earlier client from
            // this test.
            awaitClients(2);
            dispatcher.OnPostMic(MIC);
            assertArrayEquals(MIC, read(after, MIC.length));
        }
    }

    @Test
    public void clientReceivesAndHearsTheServerClose() throws Exception {
        final SocketLocalMicClient client = new SocketLocalMicClient();
        // LeaveMaster is called here before any connection, and again at the end after the close
        // callback has already called it. Leaving without a connection, and leaving twice, must
        // therefore not throw.
        client.LeaveMaster();
        final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
        final CountDownLatch closed = new CountDownLatch(1);
        dispatcher.startServer();
        client.ConnectMaster(new SocketLocalMicClient.MicDataRecv() {
            @Override
            public void onRecvDataFromServer(byte[] buffer, int length) {
                // Only the first length bytes of buffer are the frame. The copy keeps the queued
                // bytes apart from the array passed to the callback.
                received.add(Arrays.copyOf(buffer, length));
            }

            @Override
            public void onServerClose() {
                client.LeaveMaster();
                closed.countDown();
            }
        });
        awaitClients(1);
        dispatcher.OnPostMic(MIC);
        // poll returns null after 5 seconds without a frame, and assertArrayEquals then fails.
        // This expects the whole frame in one callback.
        assertArrayEquals(MIC, received.poll(5, TimeUnit.SECONDS));
        dispatcher.stopServer();
        // await returns false if the close has not been reported within 5 seconds.
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        client.LeaveMaster();
    }
}
