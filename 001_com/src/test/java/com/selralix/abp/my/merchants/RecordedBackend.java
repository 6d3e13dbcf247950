package com.selralix.abp.my.merchants;

import com.selralix.abp.my.MyJobs;
import com.selralix.network.BackendUrl;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import stubs.backend.BackendServer;

/**
 * The back-end stand-in (started as {@link MyJobs#start} does) behind a recorder: the app's
 * requests go to the recorder, which keeps each one and hands it on to the stand-in for the answer.
 */
public final class RecordedBackend {
    private final BackendServer backend;
    private final MockWebServer recorder = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private RecordedBackend(BackendServer backend) {
        this.backend = backend;
    }

    public static RecordedBackend start(Path folder) throws Exception {
        RecordedBackend recorded = new RecordedBackend(MyJobs.start(folder));
        recorded.recorder.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                recorded.requests.add(request);
                return recorded.handOn(request);
            }
        });
        recorded.recorder.start();
        System.setProperty(BackendUrl.SETTING, recorded.recorder.url("/").toString());
        return recorded;
    }

    public void stop() throws Exception {
        recorder.shutdown();
        MyJobs.stop(backend);
    }

    /** The requests sent so far whose path and query start with {@code start} (e.g. "/bill/create"). */
    public List<RecordedRequest> sent(String start) {
        return requests.stream().filter(r -> r.getPath().startsWith(start)).toList();
    }

    private MockResponse handOn(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        RequestBody body = "GET".equals(request.getMethod()) ? null
                : RequestBody.create(type == null ? null : MediaType.parse(type), request.getBody().clone().readByteArray());
        Request forward = new Request.Builder().url(backend.baseUrl() + request.getPath().substring(1))
                .method(request.getMethod(), body).build();
        try (Response answer = client.newCall(forward).execute()) {
            return new MockResponse().setResponseCode(answer.code())
                    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.body().string());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }
}
