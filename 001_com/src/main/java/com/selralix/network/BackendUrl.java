package com.selralix.network;

import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The one point where the back end's address is set. The setting is the system property
 * {@code backend.url} (for example {@code http://127.0.0.1:8080/}); the pomelo chat gate is
 * {@code backend.chat.url} ({@code ws://127.0.0.1:8081}). Without a setting every URL is left as
 * the code names it; an address on this machine (a connector the gate hands out) is left too. Read on every call, so a request goes where the setting points when it is sent.
 */
public final class BackendUrl {
    public static final String SETTING = "backend.url";
    public static final String CHAT_SETTING = "backend.chat.url";

    private BackendUrl() {
    }

    /** The URL with its scheme, host and port taken from the setting; path and query are kept. */
    public static String rewrite(String url) {
        if (url == null) return null;
        boolean ws = url.startsWith("ws://") || url.startsWith("wss://");
        String base = System.getProperty(ws ? CHAT_SETTING : SETTING);
        if (base == null || base.isEmpty() || !url.contains("://")) return url;
        URI to = URI.create(base);
        URI from = URI.create(url.replace(" ", "%20"));
        if ("127.0.0.1".equals(from.getHost()) || "localhost".equals(from.getHost())) return url;
        String rest = from.getRawPath() == null ? "" : from.getRawPath();
        if (from.getRawQuery() != null) rest += "?" + from.getRawQuery();
        if (from.getRawFragment() != null) rest += "#" + from.getRawFragment();
        return to.getScheme() + "://" + to.getHost() + (to.getPort() == -1 ? "" : ":" + to.getPort()) + rest;
    }

    /** OkHttp's side of the same point: every request of a client goes where the setting points. */
    public static Interceptor interceptor() {
        return chain -> {
            String to = rewrite(chain.request().url().toString());
            HttpUrl url = HttpUrl.get(to);
            return chain.proceed(url.equals(chain.request().url()) ? chain.request()
                    : chain.request().newBuilder().url(url).build());
        };
    }
}
