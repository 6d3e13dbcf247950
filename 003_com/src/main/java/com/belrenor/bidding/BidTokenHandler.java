/*
 * Runs the bid-token step of a bid. start looks up the placement's cached ad, arms a deadline on
 * the TaskScheduler handler and sends a token request through RequestExecutor. The request's
 * outcome goes to a BidTokenCallback built with this handler, the context, the cache hit and the
 * session. onFailure does its bookkeeping only if it is the first to set the reported flag.
 * handleTimeout also sets that flag and uses its earlier value to decide whether a loss is owed.
 * Both paths set the context's error before finishBid, and buildAdInfo with fillAdInfo turns a
 * cache entry into the AdInfo bound to the report.
 */
package com.belrenor.bidding;

import android.text.TextUtils;

import com.belrenor.cache.AdInfoCache;
import com.belrenor.data.AdData;
import com.belrenor.dispatch.MainThreadDispatcher;
import com.belrenor.error.BidError;
import com.belrenor.error.ErrorFactory;
import com.belrenor.executor.ExecuteTask;
import com.belrenor.executor.RequestExecutor;
import com.belrenor.loader.AdRequestManager;
import com.belrenor.loader.TokenRequestTask;
import com.belrenor.model.AdCacheEntry;
import com.belrenor.ad.AdInfo;
import com.belrenor.report.LossReporter;
import com.belrenor.request.BidRequestData;
import com.belrenor.sdk.api.format.SDMLossInfo;
import com.belrenor.strategy.BidContext;
import com.belrenor.strategy.BidStrategy;
import com.belrenor.task.ScheduledTask;
import com.belrenor.task.TaskScheduler;
import com.belrenor.timing.AdLoadTracker;
import com.belrenor.util.ReportFactory;
import com.belrenor.util.SessionUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class BidTokenHandler extends BidStrategy {

    /**
     * Set by whichever of onFailure or handleTimeout runs first; once set, a later onFailure
     * returns at once and handleTimeout treats the held ad as owed a loss report.
     */
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);

    /**
     * True only for a non-null entry with status 1 whose pricePosition equals the given price and
     * which converts to an AdInfo.
     */
    public static boolean isValidAd(AdCacheEntry ad, int price) {
        return ad != null && ad.status == 1 && ad.pricePosition == price && ad.toAdInfo() != null;
    }

    /**
     * Cancels the deadline task that start stores in ctx.task; a context with no task is left
     * alone.
     */
    public static void releaseTask(BidContext ctx) {
        ScheduledTask task = ctx.task;
        if (task != null) {
            TaskScheduler.getInstance().cancel(task);
        }
    }

    @Override
    public final boolean start(BidContext ctx) {
        // An already finished context returns true; every other path returns false because the
        // outcome arrives later, through the callback, the deadline or onFailure.
        if (ctx.isFinished()) return true;
        String plc = ctx.placement;

        if (TextUtils.isEmpty(ctx.session))
            ctx.session = SessionUtils.generateSession(ctx.appContext);
        // The session, generated above when empty, is the one given to both the request data and
        // the callback.
        String sess = ctx.session;

        long t = System.currentTimeMillis();
        if (ctx.timing != null) ctx.timing.prepareTime = t;
        t = System.currentTimeMillis();
        if (ctx.timing != null) ctx.timing.tokenTime = t;

        // Created only when absent; fillAdInfo does nothing while the report is null.
        if (ctx.report == null)
            ctx.report = ReportFactory.createReport(ctx);

        AdCacheEntry hit = AdInfoCache.getInstance().getCached(plc);
        // Only mode 2 sets the flag handed to the callback.
        boolean interstitial = ctx.mode == 2;

        // Compute remaining millis until deadline
        long expireAt = hit != null ? hit.expireTime : 0;
        // expireTime is used as a budget in millis counted from timing.startTime. With expireTime
        // 5000 and a start 1200 ms ago, remain is 3800. A clock that went backwards counts as 0
        // elapsed, and with no hit or a non-positive expireTime the budget is a flat 3000 ms.
        long remain;
        if (expireAt > 0) {
            long elapsed = 0;
            // Subtract the time already elapsed since the start
            if (ctx.timing != null) {
                long startRef = ctx.timing.startTime;
                if (startRef > 0) {
                    long now = System.currentTimeMillis();
                    elapsed = now - startRef;
                    if (elapsed < 0) elapsed = 0;
                }
            }
            remain = expireAt - elapsed;
        } else {
            remain = 3000;
        }

        // This branch needs a hit with a positive expireTime, so onFailure gets a non-null entry
        // here and still builds AdInfo despite code -3.
        if (remain <= 0) {
            onFailure(ctx, hit, ErrorFactory.create("10005", ""), -3);
            return false;
        }

        // Arm deadline watcher
        BidTimeoutTask timeoutTask = new BidTimeoutTask(this, ctx, hit);
        // Stored before posting so onFailure and releaseTask can find and cancel it.
        ctx.task = timeoutTask;
        TaskScheduler.getInstance().handler.postDelayed(timeoutTask, remain);

        // Begin recording
        if (ctx.tracker != null)
            ctx.tracker.startStage("bidToken");

        // Build backend query
        BidRequestData br = new BidRequestData();
        br.session = sess;
        br.placement = ctx.placement;
        br.adSourceId = ctx.adSourceId;
        br.tracker = ctx.tracker;

        AdRequestManager manager = AdRequestManager.getInstance();
        HashMap map = new HashMap<>();
        BidTokenCallback callback = new BidTokenCallback(
                this, ctx, hit, sess, plc, interstitial
        );
        AdLoadTracker tracker = br.tracker;
        RequestExecutor executor = RequestExecutor.getInstance();
        TokenRequestTask request = new TokenRequestTask(manager, callback, tracker, map, br);
        // Route through the dispatcher when on the main thread
        if (MainThreadDispatcher.isMainThread()) {
            MainThreadDispatcher.getInstance().post(new ExecuteTask(executor, request));
        } else {
            executor.execute(request);
        }
        return false;
    }

    /**
     * Invoked when the deadline fires. It does nothing once the handler's completed flag is set.
     * Otherwise it ends the bid with 10005.
     */
    public final void handleTimeout(BidContext ctx) {
        if (completed.get()) return;

        // getAndSet both reads whether reported was already claimed and claims it, so an onFailure
        // arriving after the deadline returns without its bookkeeping.
        boolean lossDue = reported.getAndSet(true);
        if (!ctx.cacheEnabled) {
            lossDue = true;
        }
        // A loss is reported for the held ad when caching is off or this handler has already gone
        // through onFailure.
        if (lossDue) {
            AdData ad = ctx.adData;
            if (ad != null) {
                SDMLossInfo info = SDMLossInfo.newInternalLossInfo(2);
                LossReporter.reportLoss(ad, info, ctx.report, ctx.bidData != null);
            }
        }

        ctx.setError(ErrorFactory.create("10005", ""));
        finishBid(ctx);
    }

    public static void fillAdInfo(BidContext ctx, AdInfo info, int errCode) {
        // Without a report nothing is filled or posted.
        if (ctx.report == null) return;

        ctx.report.reportCode = 66;
        ctx.report.requestId = info.requestId;

        // A missing adData becomes a failed placeholder priced 0.0 that carries the context's
        // error text, or an empty string when no error is set.
        if (info.adData == null) {
            String msg = ctx.error != null ? ctx.error.getErrorInfo() : "";
            info.adData = new AdData(false, 0.0, "", "", "", "", msg);
        }

        AdData ad = info.adData;
        // The last argument is 1 when the ad data reports success and 0 otherwise.
        info.bindAdData(ad, errCode, ad.success ? 1 : 0);

        final ResultHolder countHolder = new ResultHolder();
        MainThreadDispatcher.getInstance().post(new FillErrorTask(countHolder, ctx, info));
    }

    public static void savePlacementStrategy(String placement, AdCacheEntry ad, JSONObject response) {
        JSONObject strategy = null;
        if (response != null) strategy = response.optJSONObject("placement_strategy");

        // The strategy is copied through its JSON text so adding updateTime leaves the response
        // untouched; if copying or put throws, the original object is saved without updateTime.
        if (strategy != null) {
            try {
                strategy = new JSONObject(strategy.toString());
                strategy.put("updateTime", System.currentTimeMillis());
            } catch (Throwable t) {
                if (response != null) strategy = response.optJSONObject("placement_strategy");
            }
        }

        // A response with no placement_strategy object saves a null strategy with the entry; ad is
        // read after saving, so callers pass a non-null entry.
        AdInfoCache.getInstance().save(placement, ad, strategy);
        long expire = ad.expireTime;
    }

    public final void onFailure(BidContext ctx, AdCacheEntry ad, BidError err, int code) {
        // Only the first caller to set reported goes on; repeats, and calls after a deadline
        // claimed the flag, stop here.
        if (!reported.compareAndSet(false, true)) {
            String plc = ctx.placement;
            return;
        }

        AdLoadTracker tracker = ctx.tracker;
        // When ending bidToken returns true but ending bid returns false, the bid stage is
        // cancelled instead.
        if (tracker != null) {
            boolean tkDone = tracker.endStage("bidToken");
            boolean tbDone = tracker.endStage("bid");
            if (tkDone && !tbDone)
                tracker.cancelStage("bid");
        }

        ScheduledTask task = ctx.task;
        if (task != null) {
            TaskScheduler.getInstance().cancel(task);
        }

        long t = System.currentTimeMillis();
        if (ctx.timing != null) ctx.timing.failTime = t;

        ctx.setEndTime(System.currentTimeMillis());
        ctx.setError(err);

        // AdInfo is skipped only for code -3 with no cache entry; any other code, or a present
        // entry, fills the report and binds AdInfo.
        boolean needInfo = ad != null || code != -3;
        String errMsg = err.getErrorInfo();

        if (needInfo) {
            ReportFactory.fillReport(ctx.report, ad);
            AdInfo info = buildAdInfo(ad);
            fillAdInfo(ctx, info, code);
        }

        finishBid(ctx);
    }

    public static AdInfo buildAdInfo(AdCacheEntry ad) {
        // A null entry, or one that does not convert, yields a new AdInfo(4) with an empty
        // adUnitId and an empty extras map; both paths then get adType 66 and pricePosition 1.
        AdInfo info = ad != null ? ad.toAdInfo() : null;
        boolean created = info == null;
        if (created) info = new AdInfo(4);
        info.adType = 66;
        info.pricePosition = 1;

        if (created) {
            info.adUnitId = "";
            info.extras = new HashMap<>();
        }

        return info;
    }
}
