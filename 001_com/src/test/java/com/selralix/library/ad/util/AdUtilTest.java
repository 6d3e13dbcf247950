package com.selralix.library.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selralix.library.ad.model.AdRes;
import com.selralix.network.Url;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's own ads from its ad server (answered here by the test's own server).
 */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    private HttpServer server;
    private String query;
    private String adUrl;

    @Before
    public void startServer() throws Exception {
        long now = System.currentTimeMillis();
        String json = "{\"data\":["
                + "{\"adno\":1,\"startTime\":" + (now - 60000) + ",\"endTime\":" + (now + 60000)
                + ",\"paras\":{\"gotoRoute\":\"url\",\"image\":\"http://127.0.0.1/a.png\"}},"
                + "{\"adno\":2,\"startTime\":" + (now + 60000) + ",\"endTime\":" + (now + 120000) + "}]}";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/appAd", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        adUrl = Url.AD_URL;
        Url.AD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        Url.AD_URL = adUrl;
        server.stop(0);
    }

    /** The splash ad list is fetched, and only ads inside their time window are shown. */
    @Test
    public void startPageAdsInTheirWindow() throws Exception {
        AdRes[] answer = {null};
        CountDownLatch done = new CountDownLatch(1);
        AdUtil.getInstance().adList(new HashMap<>(), AdUtil.AdType.start_page, new AdUtil.AdUtilEvent() {
            @Override
            public void adSuccess(AdRes adRes) {
                answer[0] = adRes;
                done.countDown();
            }

            @Override
            public void adFail() {
                done.countDown();
            }

            @Override
            public void browse() {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(query, query.contains("method=getAdList2"));
        List<AdRes.DataBean> shown = AdUtil.getInstance().getAdList(answer[0].getData());
        assertEquals(1, shown.size());
        assertEquals(1, shown.get(0).getAdno());
    }
}
