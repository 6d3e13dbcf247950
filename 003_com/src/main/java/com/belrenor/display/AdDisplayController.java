/*
 * Handles user interaction with one displayed ad slot. The constructor builds handlers that share
 * one HandlerDependencies, and show arms the session and posts a ShowAdTask. handleAdEvent turns
 * an event into a numeric type that either finishes the session, opens a data-confirm dialog or
 * reaches dispatch. dispatch picks an action by slot type, such as an exit, a mini-program launch
 * or a deeplink. It falls back to reportHandler when that action is skipped or fails, then
 * finishes the session and runs a CloseTask on failure. destroy marks the controller so later show
 * calls are ignored, and drops the session and view timer.
 */
package com.belrenor.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrenor.checker.AdShowChecker;
import com.belrenor.consent.ConsentDialog;
import com.belrenor.dispatch.MainThreadDispatcher;
import com.belrenor.event.AdEvent;
import com.belrenor.handler.ActionResult;
import com.belrenor.handler.AdSession;
import com.belrenor.handler.AdStateHolder;
import com.belrenor.handler.BannerHandler;
import com.belrenor.handler.DeeplinkHandler;
import com.belrenor.handler.ExitHandler;
import com.belrenor.handler.FallbackHandler;
import com.belrenor.handler.HandlerDependencies;
import com.belrenor.handler.ReportHandler;
import com.belrenor.handler.ViewHandler;
import com.belrenor.queue.TaskQueue;
import com.belrenor.request.BidRequestData;
import com.belrenor.request.PermissionInfo;
import com.belrenor.sdk.core.SDKContext;
import com.belrenor.slot.AdSlot;
import com.belrenor.tracking.TrackingHelper;
import com.belrenor.util.UserAgentProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class AdDisplayController {

    public final String TAG = AdDisplayController.class.getSimpleName();
    public final AdSlot adSlot;
    public final BidRequestData requestData;
    public final Context appContext;

    public final AdStateHolder stateHolder;
    public final BannerHandler bannerHandler;
    public final ViewHandler viewHandler;
    public final ReportHandler reportHandler;
    public final ExitHandler exitHandler;
    public final FallbackHandler fallbackHandler;
    public final DeeplinkHandler deeplinkHandler;
    public final ConsentDialog consentDialog;

    public AdSession session;
    public boolean destroyed = false;
    public boolean consentRequired = false;

    public AdDisplayController(Context ctx, BidRequestData requestData, AdSlot slot, View v) {
        this.adSlot = slot;
        this.requestData = requestData;
        this.appContext = ctx.getApplicationContext();

        // Copies the request's session into the slot before the handlers are built from it.
        slot.sessionId = requestData.session;

        TaskQueue q = new TaskQueue();

        stateHolder = new AdStateHolder(slot, requestData);
        session = new AdSession();

        // All six handlers receive this one dependencies object, so they share the slot, request,
        // state holder, session and queue.
        HandlerDependencies deps = new HandlerDependencies();
        deps.context = appContext;
        deps.slot = slot;
        deps.request = requestData;
        deps.stateHolder = stateHolder;
        deps.session = session;
        deps.queue = q;

        bannerHandler = new BannerHandler(deps);
        viewHandler = new ViewHandler(deps);
        reportHandler = new ReportHandler(deps);
        exitHandler = new ExitHandler(deps);
        fallbackHandler = new FallbackHandler(deps);
        deeplinkHandler = new DeeplinkHandler(deps);

        if (v != null) {
            // The view is held weakly so the controller does not keep it alive.
            viewHandler.viewRef = new WeakReference<>(v);
        }

        viewHandler.peer = reportHandler;
        reportHandler.peer = viewHandler;

        SDKContext sdkCtx = SDKContext.getInstance();
        consentDialog = sdkCtx.getConsentDialog();
        // Read once here; handleAdEvent uses this value for the life of the controller.
        consentRequired = consentDialog != null && consentDialog.isConsentRequired();
    }

    public final void show(AdEvent event) {
        // Calls after destroy are ignored, and a show while the session is still active is
        // dropped.
        if (destroyed) return;
        AdSession s = session;
        if (s == null || !s.active.get()) {
            if (stateHolder != null) {
                stateHolder.event = event;
            }
            // The flags are reset before posting so the new showing starts with shown, clicked and
            // closed all false.
            if (session != null) {
                AdSession sess = session;
                sess.active.set(true);
                sess.shown = false;
                sess.clicked = false;
                sess.closed = false;
            }
            MainThreadDispatcher.getInstance().post(new ShowAdTask(AdDisplayController.this, event));
        }
    }

    public static void handleAdEvent(AdDisplayController controller, AdEvent event, boolean isTapped) {
        // Mode 2 always gives type 1. Any other mode gives 2 for an untapped event while the view
        // reports visible, and 3 otherwise. For example, mode 0 with an untapped visible event
        // gives 2, which finishes the session below and returns.
        int mode = controller.requestData.settings.mode;
        int eventType;
        if (mode == 0 || mode != 2) {
            if (!isTapped && controller.viewHandler.checkVisibility().visible) {
                eventType = 2;
            } else {
                eventType = 3;
            }
        } else {
            eventType = 1;
        }

        if (eventType == 2) {
            int currentMode = controller.requestData.settings.mode;
            // Type 2 stops here for mode 0 or 1 or an allowed format; otherwise it goes on but
            // never opens the consent dialog.
            if (currentMode == 0 || currentMode == 1 || ViewStateChecker.isAllowed(controller.adSlot.adFormat)) {
                AdSession s = controller.session;
                if (s != null) {
                    s.finish();
                }
                return;
            }
        }

        // When the dialog opens, dispatch is not called here; the callback receives the controller
        // and eventType.
        if (!event.blocked && controller.consentRequired && eventType != 2) {
            if (DataConfirmChecker.shouldConfirm(controller.adSlot, controller.requestData.settings, event, 4)) {
                controller.consentDialog.openDataConfirmDialog(
                        controller.appContext, controller.adSlot, controller.requestData,
                        new ConsentDialogCallback(controller, eventType)
                );
                return;
            }
        }

        controller.dispatch(eventType);
    }

    public final void dispatch(int event) {
        // For slot types 1, 4, 6 and 7, an event of type 2 skips the special action and goes to
        // reportHandler; other slot types always go to reportHandler.
        int slotType = adSlot.slotType;
        String plc = reportHandler.getPlacementId();

        ActionResult result = null;

        switch (slotType) {
            case 1:
            case 4:
                if (event != 2) {
                    ExitHandler eh = exitHandler;
                    result = eh.tryExit();
                }
                if (result == null || !result.success) {
                    result = reportHandler.handle(event, plc);
                }
                break;
            case 6:
                // The label lets the catch leave this block with a failed result so the
                // reportHandler fallback below still runs.
                launch:
                if (event != 2) {
                    FallbackHandler fbh = fallbackHandler;
                    if (fbh.session != null) {
                        fbh.session.attach();
                        fbh.session.detach();
                    }
                    AdSlot fbSlot = fbh.slot;
                    BidRequestData fbReq = fbh.request;
                    if (fbSlot != null && fbReq != null) {
                        // Checks run in order with step codes 5 for an empty app id, 3 when permA
                        // is not 1, 1 when permB is not 1, and 4 for an empty miniUserName. Only
                        // the last sets a result; the others leave it null and fall through to
                        // reportHandler.
                        PermissionInfo perm = UserAgentProvider.getWxStatus();
                        boolean permAOk = perm.permA == 1;
                        boolean permBOk = perm.permB == 1;

                        String wxAppId = UserAgentProvider.getWxAppId();
                        if (TextUtils.isEmpty(wxAppId)) {
                            TrackingHelper.reportStep(5, fbReq, fbSlot);
                        } else if (!permAOk) {
                            TrackingHelper.reportStep(3, fbReq, fbSlot);
                        } else if (!permBOk) {
                            TrackingHelper.reportStep(1, fbReq, fbSlot);
                        } else {
                            String origId = fbSlot.miniUserName;
                            String userPath = fbSlot.miniPath;
                            if (!TextUtils.isEmpty(origId)) {
                                try {
                                    // The launch request is built and sent by reflection, setting
                                    // userName, the optional path and the release program type; a
                                    // send that returns reports step 0, and any throwable reports
                                    // step 2.
                                    Object wxAPI = UserAgentProvider.createWxApi(wxAppId);
                                    Class<?> reqCls = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
                                    Object req = reqCls.newInstance();
                                    reqCls.getField("userName").set(req, origId);
                                    if (!TextUtils.isEmpty(userPath)) {
                                        reqCls.getField("path").set(req, userPath);
                                    }
                                    reqCls.getField("miniprogramType").set(req,
                                            reqCls.getField("MINIPTOGRAM_TYPE_RELEASE").get(null));

                                    // Send the mini program launch request
                                    Class<?> wxApiCls = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                                    Method sendMethod = wxApiCls.getMethod("sendReq",
                                            Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq"));
                                    sendMethod.invoke(wxAPI, req);
                                    TrackingHelper.reportStep(0, fbReq, fbSlot);

                                } catch (Throwable err) {
                                    err.getMessage();
                                    TrackingHelper.reportStep(2, fbReq, fbSlot);
                                    result = new ActionResult(false);
                                    break launch;
                                }
                                // Only after a send returns normally are the state holder reset
                                // and the session finished, giving a successful result.
                                if (fbh.stateHolder != null) {
                                    fbh.stateHolder.reset();
                                }
                                if (fbh.session != null) {
                                    fbh.session.finish();
                                }
                                result = new ActionResult(true);
                            } else {
                                TrackingHelper.reportStep(4, fbReq, fbSlot);
                                result = new ActionResult(false);
                            }
                        }
                    } else {
                        result = new ActionResult(false);
                    }
                }
                if (result == null || !result.success) {
                    result = reportHandler.handle(event, plc);
                }
                break;
            case 7:
                if (event != 2) {
                    DeeplinkHandler dh = deeplinkHandler;
                    AdSlot dhSlot = dh.slot;
                    // With no slot the link is empty and the action fails without a check.
                    String link = dhSlot != null ? dhSlot.deeplinkUrl : "";

                    if (TextUtils.isEmpty(link)) {
                        result = new ActionResult(false);
                    } else {
                        if (dh.session != null) {
                            dh.session.attach();
                            dh.session.detach();
                        }
                        int checkCode = AdShowChecker.check(
                                dh.context, dh.request, dh.slot, link
                        ).code;

                        // AdShowChecker codes 0 and 5 both count as success; the reported flag
                        // argument is "1" then and "0" otherwise.
                        if (checkCode == 0 || checkCode == 5) {
                            if (dh.stateHolder != null) {
                                dh.stateHolder.reset();
                            }
                            if (dh.session != null) {
                                dh.session.finish();
                            }

                            TrackingHelper.reportEvent(
                                    dh.request, dh.slot, link, "1",
                                    3, 0, "");
                            result = new ActionResult(true);
                        } else {
                            TrackingHelper.reportEvent(
                                    dh.request, dh.slot, link, "0",
                                    3, 0, "");
                            result = new ActionResult(false);
                        }
                    }
                }
                if (result == null || !result.success) {
                    result = reportHandler.handle(event, plc);
                }
                break;
            default:
                result = reportHandler.handle(event, plc);
                break;
        }

        // Runs after every dispatch; after destroy the session is null and this is skipped.
        if (session != null) {
            session.finish();
        }

        // A failed result, including a failed reportHandler fallback, runs a CloseTask through the
        // dispatcher's execute.
        if (!result.success) {
            MainThreadDispatcher.getInstance().execute(new CloseTask());
        }
    }

    public final void destroy() {
        // The flag stops later show calls; nulling the session also makes dispatch and the type-2
        // path skip their finish calls.
        destroyed = true;
        if (session != null) {
            AdSession s = session;
            s.listener = null;
            s.active.set(false);
            s.cancelled = true;
            session = null;
        }
        if (viewHandler != null) {
            ViewHandler vh = viewHandler;
            // The view handler's timer is cancelled and cleared so it does not outlive the
            // controller.
            if (vh.timer != null) {
                vh.timer.cancel();
                vh.timer = null;
            }
        }
    }
}
