package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvirio.SpeciesDb;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A species page that the user leaves while the server is slow: the lists' requests fail only
 * after the page is gone, and the app goes on without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class FishWikiSlowServerTest {

    /** A server that takes every request and answers 500 only when told to. */
    private ServerSocket server;
    private final List<Socket> waiting = new ArrayList<>();

    @Before
    public void startSlowServer() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    synchronized (waiting) {
                        waiting.add(socket);
                    }
                }
            } catch (Exception closed) {
                // the server was closed
            }
        });
        accept.setDaemon(true);
        accept.start();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:" + server.getLocalPort() + "/");
    }

    @After
    public void stopSlowServer() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        server.close();
    }

    private int answerAllWith500() throws Exception {
        List<Socket> sockets;
        synchronized (waiting) {
            sockets = new ArrayList<>(waiting);
            waiting.clear();
        }
        byte[] answer = "HTTP/1.1 500 Internal Server Error\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}"
                .getBytes(StandardCharsets.US_ASCII);
        for (Socket socket : sockets) {
            InputStream in = socket.getInputStream();
            while (in.available() > 0) in.read(new byte[in.available()]);
            OutputStream out = socket.getOutputStream();
            out.write(answer);
            out.flush();
            socket.close();
        }
        return sockets.size();
    }

    @Test
    public void leavingASpeciesPageBeforeItsListsFailDoesNotCrash() throws Exception {
        SpeciesDb.reset();
        FishDetailAct.start(RuntimeEnvironment.getApplication(), SpeciesDb.PERCH);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FishDetailAct> page = Robolectric.buildActivity(FishDetailAct.class, started)
                .setup().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The identification, uploads and members lists each have asked for their first page.
        long end = System.currentTimeMillis() + 10000;
        while (waiting.size() < 3 && System.currentTimeMillis() < end) Thread.sleep(50);

        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        int answered = answerAllWith500();
        assertTrue("no list asked for a page", answered >= 3);
        end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            answerAllWith500();
            Thread.sleep(50);
        }
    }
}
