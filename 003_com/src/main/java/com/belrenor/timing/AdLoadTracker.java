/*
 * Records timings for one ad load. Named stages are started into startTimes and ended into
 * durations, bid timings can be attached while the bid stage runs, and buildReport splits a total
 * elapsed time across the known parts. Once stop sets endedAt or releasePending sets closed, stage
 * calls are ignored. Most mutators lock on the instance, and closed is atomic so the body of
 * releasePending runs at most once. The entry-queue stage starts when the tracker is created.
 */
package com.belrenor.timing;

import android.os.SystemClock;

import com.belrenor.sdk.core.SDKContext;
import com.belrenor.sync.SyncManager;
import com.belrenor.task.PendingTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class AdLoadTracker {

    private static final String STAGE_ENTRY_QUEUE = "entryQueue";
    private static final String STAGE_REQUEST = "bid";
    private static final String STAGE_STATE_CHECK = "stateCheck";
    private static final String STAGE_RESOURCE_DOWNLOAD = "resource";
    /**
     * Sample cap: reaching it clears every sample and turns sampling off for the rest of the
     * tracker's life.
     */
    private static final int MAX_SAMPLES = 24;

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicLong sequence = new AtomicLong(0);

    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final long createdAt;
    public final long minTime = -1;
    public final long maxTime = -1;

    public final HashMap startTimes = new HashMap<>();
    public final HashMap durations = new HashMap<>();

    public StageTimings bidInfo;
    public final HashMap extras = new HashMap<>();

    /**
     * Keys of cancelled stages; startStage refuses any key found here, so a cancelled stage cannot
     * be restarted.
     */
    public final HashSet completedKeys = new HashSet<>();
    public final ArrayList samples = new ArrayList<>();
    public final HashMap counters = new HashMap<>();
    public final HashSet states = new HashSet<>();
    public final ArrayList pendingTasks = new ArrayList<>();
    public int maxLevel = -1;
    public long lastTime = -1;
    public boolean dirty;
    public boolean enabled = true;
    public long endedAt = -1;
    public String bidKey;

    public AdLoadTracker(String sdkKey) {

        this.createdAt = SystemClock.elapsedRealtime();

        if (sdkKey != null && sdkKey.length() != 0) {
            sdkKey = sdkKey.replaceAll("[\\s=|]+", "_");
            if (sdkKey.length() > 80) {
                sdkKey = sdkKey.substring(0, 80);
            }
        }

        initialized.compareAndSet(false, true);
        boolean enabled = SDKContext.getInstance().traceEnabled;

        Long.toHexString(createdAt);
        Long.toHexString(sequence.incrementAndGet());

        // The entry-queue stage starts at creation, so ending it measures the time since
        // construction.
        startTimes.put(STAGE_ENTRY_QUEUE, createdAt);
    }

    /**
     * Maps any negative value to -1 and keeps other values, e.g. -5 gives -1 and 0 gives 0.
     */
    public static long clampNegative(long v) {
        return (v < 0) ? -1 : v;
    }

    /**
     * Returns true only for a running stage. Its start is removed and now minus start, floored at
     * 0, is stored, so ending the same stage a second time returns false.
     */
    public final boolean endStage(String key) {
        synchronized (this) {
            if (closed.get() || endedAt >= 0) {
                return false;
            }
            Long startTime = (Long) startTimes.remove(key);
            if (startTime != null) {
                long now = SystemClock.elapsedRealtime();
                long duration = Math.max(0L, now - startTime.longValue());
                durations.put(key, duration);
                if (STAGE_STATE_CHECK.equals(key)) {
                    Math.max(0L, now - createdAt);
                } else if (STAGE_REQUEST.equals(key)) {
                    Math.max(0L, now - createdAt);
                }
                STAGE_RESOURCE_DOWNLOAD.equals(key);
                return true;
            }
        }
        return false;
    }

    public final void cancelStage(String key) {
        synchronized (this) {
            // A cancel is ignored if the stage already has a duration or was already cancelled.
            // completedKeys.add runs only after the earlier checks pass, and it is what marks the
            // stage cancelled.
            if (closed.get() || endedAt >= 0 || durations.containsKey(key) || !completedKeys.add(key)) {
                return;
            }
            startTimes.remove(key);
            STAGE_RESOURCE_DOWNLOAD.equals(key);
        }
        SystemClock.elapsedRealtime();
    }

    public final synchronized void startStage(String key) {
        // Each key can start only once: not while it runs, not after it ends and not after it is
        // cancelled.
        if (closed.get()
            || endedAt >= 0
            || startTimes.containsKey(key)
            || durations.containsKey(key)
            || completedKeys.contains(key)) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        startTimes.put(key, now);
    }

    public final synchronized void stop() {
        if (closed.get() || endedAt >= 0) {
            return;
        }
        // Running stages are ended before endedAt is set, because endStage refuses once endedAt is
        // set.
        endAllStages();
        endedAt = SystemClock.elapsedRealtime();
    }

    public final synchronized void flush() {
    }

    public final void syncSdk() {
        SyncManager.getInstance();
        synchronized (this) {
        }
    }

    public final void endAllStages() {
        ArrayList keys;
        synchronized (this) {
            // Keys are copied under the lock and ended outside it. Each endStage locks again, so a
            // stage ended in the meantime just returns false.
            if (closed.get() || endedAt >= 0 || startTimes.isEmpty()) {
                return;
            }
            keys = new ArrayList(startTimes.keySet());
        }

        int i = 0;
        int size = keys.size();
        while (i < size) {
            endStage((String) keys.get(i));
            i++;
        }
    }

    public final synchronized void recordDelay(long delayMs) {
        if (closed.get()) {
            return;
        }
        Math.max(0L, delayMs);
    }

    public final synchronized void startSample(long startMs) {
        if (closed.get() || startMs < 0 || !enabled) {
            return;
        }
        // With 24 samples already held, the next start clears them, disables sampling and is
        // itself not recorded.
        if (samples.size() >= MAX_SAMPLES) {
            samples.clear();
            enabled = false;
            return;
        }
        samples.add(new TimeSpan(startMs, -1));
    }

    public final synchronized void completeSample(long startMs, long endMs) {
        if (closed.get() || startMs < 0 || endMs < startMs || !enabled) {
            return;
        }
        // Closes the first open sample (end still below start, e.g. -1) with the same start. If
        // there is none, a closed sample is added under the same cap.
        for (Object item : samples) {
            TimeSpan sample = (TimeSpan) item;
            if (sample.startMillis == startMs && sample.endMillis < sample.startMillis) {
                sample.endMillis = endMs;
                return;
            }
        }
        if (samples.size() >= MAX_SAMPLES) {
            samples.clear();
            enabled = false;
            return;
        }
        samples.add(new TimeSpan(startMs, endMs));
    }

    // Lists each known stage duration and puts what is left of the total under "o".
    public final String buildReport(long totalElapsed) {
        StageTimings info = bidInfo;
        // Connect, wait, header, send and network times are reported only when networkMs is
        // non-negative. "j" is never negative, so it appears whenever the loop reaches it.
        boolean hasStages = info != null && info.networkMs >= 0;
        long[] values = new long[]{
                info != null ? info.queueMs : -1,
                info != null ? info.prepareMs : -1,
                hasStages ? info.connectMs : -1,
                hasStages ? info.waitMs : -1,
                hasStages ? info.headerMs : -1,
                hasStages ? info.sendMs : -1,
                hasStages ? info.networkMs : -1,
                info != null ? info.responseMs : -1,
                info != null ? Math.max(0L, info.jsonMs) : 0,
                info != null ? info.totalMs : -1,
                info != null ? info.postMs : -1,
                lastTime
        };
        String[] keys = new String[]{"q", "p", "c", "w", "h", "s", "no", "r", "j", "t", "po", "b"};

        StringBuilder sb = new StringBuilder(160);
        long remaining = totalElapsed;
        sb.append('{');
        for (int i = 0; i < values.length; i++) {
            long value = values[i];
            if (value < 0) {
                continue;
            }
            // For example, with total 25, q=10 and p=20, 15 remains after q, and since p exceeds
            // it the result is just {"o":"25"}. With total 100, q=10, p=20, r=30 and the rest
            // negative, the result is {"q":"10","p":"20","r":"30","j":"0","o":"40"}.
            if (value > remaining) {
                return "{\"o\":\"" + totalElapsed + "\"}";
            }
            sb.append('"').append(keys[i]).append("\":\"").append(value).append("\",");
            remaining -= value;
        }
        sb.append("\"o\":\"").append(remaining).append("\"}");
        return sb.toString();
    }

    public final void setBid(String key, StageTimings info) {
        synchronized (this) {
            // Bid timings are kept only for the "bid" key, only the first time, and only while the
            // bid stage is running and the tracker is open.
            if (STAGE_REQUEST.equals(key) && bidInfo == null) {
                if (!hasBid()) {
                    return;
                }
                bidInfo = info;
            }
        }
    }

    public final boolean hasBid() {
        // Not locked itself; setBid calls it while holding the lock.
        return !closed.get() && endedAt < 0 && startTimes.containsKey(STAGE_REQUEST);
    }

    public final long getDuration(String key) {
        // An unknown, running or cancelled stage gives 0, the same as a zero-length stage.
        Long duration = (Long) durations.get(key);
        return duration != null ? duration.longValue() : 0L;
    }

    public final void releasePending() {
        // Only the first call gets past this check. Tasks are copied and cleared under the lock,
        // then cancelled outside it, and a throw from one task does not stop the others.
        if (!closed.compareAndSet(false, true)) {
            return;
        }

        ArrayList copy;
        synchronized (this) {
            copy = new ArrayList(pendingTasks);
            pendingTasks.clear();
        }

        int i = 0;
        int size = copy.size();
        while (i < size) {
            PendingTask task = (PendingTask) copy.get(i);
            try {
                task.listener.cancel();
            } catch (Throwable ignored) {
            }
            i++;
        }

        clearAll();
    }

    /**
     * Does not reset closed or endedAt, so a tracker that has been released or stopped stays that
     * way.
     */
    public final synchronized void clearAll() {
        startTimes.clear();
        durations.clear();
        bidInfo = null;
        bidKey = null;
        extras.clear();
        completedKeys.clear();
        samples.clear();
        counters.clear();
        states.clear();
        pendingTasks.clear();
    }

    public final void recordState(int extraA, long extraB, String extraKey, String state, boolean needsSync) {
        // Any state other than available, empty or unavailable is stored as "unavailable".
        if (!"available".equals(state) && !"empty".equals(state) && !"unavailable".equals(state)) {
            state = "unavailable";
        }
        if (!"strategy".equals(extraKey) && !"bid".equals(extraKey)) {
            "offer".equals(extraKey);
        }
        synchronized (this) {
            if (closed.get()) {
                return;
            }

            states.add(state);
            // maxLevel keeps the highest value seen, with negative inputs counted as 0, so after
            // any call on an open tracker it is at least 0.
            maxLevel = Math.max(maxLevel, Math.max(0, extraA));
            Math.max(0L, extraB);
            // dirty is sticky: once set, it stays true.
            dirty = dirty || needsSync;
        }
    }
}
