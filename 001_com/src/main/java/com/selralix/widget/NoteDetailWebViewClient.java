/*
 * Bridges a note or article detail page shown in a WebView to native screens, playback and layout
 * by registering named handlers on the base bridge client in the constructor. Each handler takes
 * the payload the page sends, usually a JSONObject, and either forwards it to the host through
 * MyWebViewClientEvent or starts an Activity itself. The setters must be called before the
 * matching handlers fire, because those handlers read the stored model, media, layout and flags at
 * call time. Height handlers measure document.body.scrollHeight, resize the WebView through
 * LinearLayout params and record the pixel height in webViewH. Video handlers overlay a
 * JCVideoPlayerStandard on the WebView at coordinates the page reports.
 */
package com.selralix.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.fishfield.act.FishFieldMainActivity;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.merchants.act.ApplyMerAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.news.magazine.act.MagazineHotLabelAct;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.abp.news.main.act.PlayZanListAct;
import com.selralix.abp.news.main.act.ZanListAct;
import com.selralix.abp.news.main.util.VideoUtility;
import com.selralix.abp.other.fishwiki.act.FishBaikeActivity;
import com.selralix.abp.other.guide.act.GuideMainActivity;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.scale.ScalableType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteDetailWebViewClient extends WVJBWebViewClient {
    String tag = "NoteDetailWebViewClient";
    MyWebViewClientEvent event;
    Activity context;
    WebView myWebView;
    public RecyclerView mRecyclerView;
    ArrayList<LocalMedia> mImgList;
    /**
     * Height in pixels of the page's scroll header, converted from the dp value the page reports
     * in documentHeight and passed on to the host.
     */
    int scrollHeadHeight;
    private String type;
    /**
     * Time in milliseconds of the last accepted readCountHandler tap. It starts at 0, so the first
     * tap always passes the 2000 ms gap check.
     */
    long startTime;
    StoriesDetailModel.DataBean.ShopInfo shopInfo;
    OnLoadCompleteEvent onLoadCompleteEvent;
    private boolean isNeedWatermark, isShowDownlaod;
    /**
     * Parent used only to build layout params when inflating the player in playVideo. The player
     * itself is added to the WebView.
     */
    RelativeLayout linearLayout;
    /**
     * Most recently created overlay player, replaced on every video handler call and exposed so
     * the host can control it.
     */
    JCVideoPlayerStandard jcVideoPlayer;
    /**
     * Local media supplying the aspect ratio and cover path for the type "0" local video branch.
     * It must be set before that handler fires.
     */
    private LocalMedia mlocalMedia;
    /**
     * Last WebView height in pixels applied by onLoadCompleteHandler or documentHeight. It stays 0
     * until one of those callbacks has run.
     */
    int webViewH;
    StoriesDetailModel storiesDetailModel;

    /**
     * Returns the pixel height last set from the page's scroll height, not the current on-screen
     * height.
     */
    public int getWebViewH() {
        return webViewH;
    }

    public void setMlocalMedia(LocalMedia mlocalMedia) {
        this.mlocalMedia = mlocalMedia;
    }

    public void setLinearLayout(RelativeLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public JCVideoPlayerStandard getJcVideoPlayer() {
        return jcVideoPlayer;
    }

    public void setNeedWatermark(boolean needWatermark) {
        isNeedWatermark = needWatermark;
    }

    public void setStoriesDetailModel(StoriesDetailModel storiesDetailModel) {
        this.storiesDetailModel = storiesDetailModel;
    }

    public void setShowDownlaod(boolean showDownlaod) {
        isShowDownlaod = showDownlaod;
    }

    public void setShopInfo(StoriesDetailModel.DataBean.ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setOnLoadCompleteEvent(OnLoadCompleteEvent onLoadCompleteEvent) {
        this.onLoadCompleteEvent = onLoadCompleteEvent;
    }

    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Host callback fired once the documentHeight handler has resized the WebView and set the body
     * width.
     */
    public interface OnLoadCompleteEvent {
        void onLoadComplete();
    }

    /**
     * The list is cast to ArrayList so it can go into an Intent as a Serializable extra, so
     * callers must pass an ArrayList. type "0" selects the species-tag screen and local video
     * playback, and any other value selects the magazine label screen and remote video.
     */
    public NoteDetailWebViewClient(WebView webView, Activity context, List<LocalMedia> list, MyWebViewClientEvent event, String type) {
        super(webView);
        this.context = context;
        this.mImgList = (ArrayList<LocalMedia>) list;
        this.event = event;
        this.myWebView = webView;
        this.type = type;
        // Passes the raw vote payload to the host as a string. Like most handlers, it does nothing
        // when event is null.
        registerHandler("postVote", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "--- postVote:" + data.toString());
                if (event != null)
                    event.postVote(data.toString());
            }
        });

        // Opens a prize link from the page in an external viewer through ACTION_VIEW.
        registerHandler("postPrizeUrl", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---postPrizeUrl:" + data.toString());
                try {

                    Uri content_url = Uri.parse(data.toString());
                    // Only http and https links are handed to other apps. Any other scheme, or an
                    // unparsable value, returns without doing anything.
                    if (!isWebUri(content_url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(content_url);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("zanClickHandle", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---zanClickHandle:" + data.toString());
                if (event != null)
                    event.zanClickHandle();
            }
        });
        // Opens the list of likes or plays for the current story. Taps closer than 2000 ms to the
        // last accepted tap are dropped.
        registerHandler("readCountHandler", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---readCountHandler:" + data.toString());

                // For example, with an accepted tap at t, a tap at t+1500 is ignored and a tap at
                // t+2500 opens the list again.
                if ((System.currentTimeMillis() - startTime) > 2000) {
                    // A story with videos opens the play list with its view count. A story with
                    // data but no videos opens the like list, and no model opens nothing.
                    if (storiesDetailModel != null
                            && storiesDetailModel.getData() != null
                            && storiesDetailModel.getData().getVideos() != null) {
                        StoriesDetailModel.DataBean.VideosBean videos = storiesDetailModel.getData().getVideos();
                        Intent intent = new Intent(context, PlayZanListAct.class);
                        intent.putExtra("storiesid", storiesDetailModel.getData().getStoriesid());

                        if (videos != null) {
                            intent.putExtra("PLAY_COUNT", videos.getViewCount());
                        }
                        context.startActivity(intent);
                    } else if (storiesDetailModel != null
                            && storiesDetailModel.getData() != null) {
                        Intent intent = new Intent(context,
                                ZanListAct.class);
                        intent.putExtra("storiesid", storiesDetailModel.getData().getStoriesid());
                        context.startActivity(intent);

                    }
                    // The timestamp resets whenever the gap check passes, even when no model was
                    // set and no screen opened.
                    startTime = System.currentTimeMillis();
                }
            }
        });
        registerHandler("collectClickHandle", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---collectClickHandle:" + data.toString());
                if (event != null)
                    event.collectClickHandle();
            }
        });

        // Opens the full-screen picture list at the tapped image and passes the download,
        // watermark and shop flags stored through the setters.
        registerHandler("imageDidClicked", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Log.i(tag, "imageDidClicked  data=" + data.toString());
                try {
                    if (mImgList != null && mImgList.size() > 0) {
                        int position = ((JSONObject) data).getInt("index");
                        // An index past the end is clamped to the last image, so index 5 with 3
                        // images becomes 2. A negative index is passed through unchanged.
                        if (position >= mImgList.size()) {
                            position = mImgList.size() - 1;
                        }
                        Intent intent = new Intent(context, ArticlePicListAct.class);
                        intent.putExtra("URLS", mImgList);
                        intent.putExtra("INDEX", position);
                        intent.putExtra("tags", isShowDownlaod);
                        intent.putExtra("IS_NEED_WATERMARK", isNeedWatermark);
                        intent.putExtra("DATA", shopInfo);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The page sends the tag Base64-encoded, and it is decoded with the platform default
        // charset before being passed on.
        registerHandler("tagsClickHandle", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---tagsClickHandle:" + data.toString());
                try {

                    String tag = ((JSONObject) data).getString("tag");
                    // In type "0" the decoded text is used as both the name and the fishlatin
                    // extra of the tag query screen. Every other type opens the hot label screen
                    // with just the name.
                    if (!TextUtils.isEmpty(type) && type.equals("0")) {
                        String note = new String(Base64.decode(tag.getBytes(), Base64.DEFAULT));
                        Log.i(note, "--------tag=" + note);

                        Intent intent = new Intent(context, QueryTagsAct.class);
                        Bundle bd = new Bundle();
                        bd.putString("name", note);
                        bd.putString("fishlatin", note);
                        intent.putExtras(bd);
                        context.startActivity(intent);
                    } else {
                        String note = new String(Base64.decode(tag.getBytes(), Base64.DEFAULT));
                        Intent intent = new Intent(context, MagazineHotLabelAct.class);
                        intent.putExtra("name", note);
                        context.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens a related user's profile, passing the decoded Base64 user number as the id extra.
        registerHandler("relationUserClickHandle", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---relationUserClickHandle:" + data.toString());
                try {

                    String userno = ((JSONObject) data).getString("userno");
                    String note = new String(Base64.decode(userno.getBytes(), Base64.DEFAULT));
                    Loger.i(tag, "--------userno:" + note);

                    Intent intent = new Intent(context, CenterAct.class);
                    Bundle bd = new Bundle();
                    bd.putString("id", note);
                    intent.putExtras(bd);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Maps module ids to screens: 1 opens the encyclopedia, 2 the guide and 4 the fishing
        // field screen.
        registerHandler("goModule", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "---goModule:" + data.toString());
                try {

                    int moduleId = ((JSONObject) data).getInt("moduleId");
                    Intent intent = new Intent();
                    // Any other id keeps the empty Intent, and any exception from starting it is
                    // caught and printed.
                    switch (moduleId) {
                        case 1:
                            intent = new Intent(context, FishBaikeActivity.class);
                            break;
                        case 2:
                            intent = new Intent(context, GuideMainActivity.class);
                            break;
                        case 4:
                            intent = new Intent(context, FishFieldMainActivity.class);
                            break;
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Pushes the saved nickname and avatar and the WebView language into the page's root Vue
        // component. It sends nothing when no user info is stored.
        registerHandler("initData", (data, callback) -> {
            Loger.i(tag, "---initData:" + data.toString());
            MyInformation.DataBean myInformation = MyPreferences.getMyInformationData();
            if (myInformation != null) {
                // The JSON object literal is built by string concatenation and inserted directly
                // as the JavaScript call argument.
                String nikename = "{\"nickname\":\"" + myInformation.getNickname() + "\",\"avatar\":\"" + myInformation.getAvatar() + "\"}";
                String js = "window.vue.$children[0].getUserInfo(" + nikename + ")";
                myWebView.evaluateJavascript(js, null);
                js = "window.vue.$children[0].changeLanguage('" + LanguageUtil.getInstance().getWebViewLanguage() + "')";
                myWebView.evaluateJavascript(js, null);
            }
        });
        //触摸video开始播放
        registerHandler("videoPlayHandle", (data, callback) -> {
            Log.i(tag, "videoPlayHandle  data=" + data.toString());

            // The work is posted to the activity's UI thread because it inflates the player and
            // adds it to the WebView.
            context.runOnUiThread(() -> {
                try {
                    // In type "0", a payload type of 1 uses the remote path in playVideo. Any
                    // other type plays the local file URL given in the payload.
                    if (!TextUtils.isEmpty(type) && type.equals("0")) {
                        int couType = ((JSONObject) data).getInt("type");
                        if (couType==1){
                            playVideo(data);
                            return;
                        }
                        int height = ((JSONObject) data).getInt("height");
                        int y = ((JSONObject) data).getInt("y");
                        int width = ((JSONObject) data).getInt("width");
                        int x = ((JSONObject) data).getInt("x");
                        String url = ((JSONObject) data).getString("url");
                        Loger.i(tag, "height:" + DensityUtils.dip2px(context, height) + "   width：" + DensityUtils.dip2px(context, width));
                        // Scales the media aspect ratio to the pixel height, multiplying before
                        // the integer division. If dip2px gives 600 px for a 1920x1080 video,
                        // fixWidth is 600*1920/1080 = 1066. A media height of 0 throws, and the
                        // catch below swallows it.
                        int fixWidth = DensityUtils.dip2px(context, height) * mlocalMedia.getWidth() / mlocalMedia.getHeight();
                        JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) LayoutInflater.from(context).inflate(R.layout.video_layout, myWebView, false);
                        jcVideoPlayer = videoPlayer;

                        videoPlayer.setScalableType(ScalableType.FIT_CENTER);
                        videoPlayer.setX(DensityUtils.dip2px(context, x));
                        videoPlayer.setY(DensityUtils.dip2px(context, y));
                        videoPlayer.backButton.setVisibility(View.GONE);
                        videoPlayer.tinyBackImageView.setVisibility(View.GONE);
                        videoPlayer.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                        // The player spans the page-reported box, with x, y, width and height
                        // converted from dp, and is drawn inside the WebView.
                        myWebView.addView(videoPlayer, new ViewGroup.LayoutParams(DensityUtils.dip2px(context, width), DensityUtils.dip2px(context, height)));

                        // The surface and thumbnail are narrowed to fixWidth and centred, so the
                        // video keeps its own aspect ratio inside a wider box.
                        FrameLayout fl2 = (FrameLayout) videoPlayer.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.surface_container);
                        RelativeLayout.LayoutParams relLayout2 = new RelativeLayout.LayoutParams(fixWidth, DensityUtils.dip2px(context, height));
                        relLayout2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        fl2.setLayoutParams(relLayout2);

                        RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(fixWidth, DensityUtils.dip2px(context, height));
                        relLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        videoPlayer.ivThumb.setLayoutParams(relLayout);
                        // The cover comes from the local media's album path, loaded as a file URI.
                        String pathCover = "file://" + mlocalMedia.getAlbum();
                        Glide.with(videoPlayer.ivThumb.getContext())
                                .load(pathCover)
                                .into(videoPlayer.ivThumb);

                        videoPlayer.setmType(1);
                        videoPlayer.setUp(url, 0);
                        // Simulates a tap on the thumbnail so playback is set off right after
                        // setUp.
                        videoPlayer.ivThumb.performClick();
                        return;
                    }
                    // Every type other than "0" takes the remote playVideo path.
                    playVideo(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        });

        // Parses the loaded payload into UrlModel with Gson and visits each photo URL. Parsing
        // errors are swallowed.
        registerHandler("onLoadedHandler", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {

                Log.i(tag, "——————————onLoadedHandler data=" + data.toString());
                String w = "@" + DensityUtils.getScreenW(context) + "w.jpg";
                try {
                    UrlModel urlModel = (UrlModel) JsonParserHelper.getInstance().gsonObj(data.toString(), UrlModel.class);
                    if (urlModel != null && urlModel.getPhotoUrls() != null && urlModel.getPhotoUrls().size() > 0) {
                        for (int i = 0; i < urlModel.getPhotoUrls().size(); i++) {
                            StringUtils.isStringNull(urlModel.getPhotoUrls().get(i).getUrl());
                        }
                    }
                } catch (Exception e) {

                }

            }

        });

        // After the page finishes loading, calls the page's getImgUrl() and then sizes the WebView
        // to the full document height.
        registerHandler("onLoadCompleteHandler", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {


                Loger.i("MagazineDetailAct", "---------加载完成后重新设置高度----：" + System.currentTimeMillis());


                Log.i(tag, "onLoadCompleteHandler data=" + data.toString());
                webView.evaluateJavascript("getImgUrl()", null);
                // The scroll height comes back as a string in dp, then is converted to pixels. For
                // example, "1200" becomes dip2px(1200).
                webView.evaluateJavascript("document.body.scrollHeight", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(tag, "s=" + value);

                        // The WebView's parent must be a LinearLayout. Otherwise this cast throws
                        // inside the callback.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                        linearParams.height = DensityUtils.dip2px(webView.getContext(), StringUtils.toInt(value));
                        linearParams.width = DensityUtils.getScreenW(webView.getContext());
                        webViewH = linearParams.height;
                        webView.setLayoutParams(linearParams);
                    }
                });
            }
        });

        // Records the header height for the host, then resizes the WebView to the full scroll
        // height, the same way as onLoadCompleteHandler.
        registerHandler("documentHeight", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Log.i(tag, "----######-----documentHeight=" + data.toString());
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    scrollHeadHeight = jsonObject.getInt("scrollHeadHeight");
                    // The page reports dp, and it is stored in pixels so the host can compare it
                    // with view offsets.
                    scrollHeadHeight = DensityUtils.dip2px(webView.getContext(), scrollHeadHeight);
                    Loger.i(tag, "-----------scrollHeadHeight:" + scrollHeadHeight);
                    if (event != null)
                        event.scrollHeadHeight(scrollHeadHeight);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even when the header JSON fails to parse, so resizing does not depend
                // on scrollHeadHeight.
                webView.evaluateJavascript("document.body.scrollHeight", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Loger.i(tag, "---------加载完成后重新设置高度2----：" + System.currentTimeMillis());
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                        linearParams.height = DensityUtils.dip2px(webView.getContext(), StringUtils.toInt(value));
                        linearParams.width = DensityUtils.getScreenW(webView.getContext());
                        Log.i(tag, "======linearParams.height====" + linearParams.height);
                        webViewH = linearParams.height;
                        webView.setLayoutParams(linearParams);
                        int width = DensityUtils.getScreenW(webView.getContext());
                        int realWidth = DensityUtils.px2dip(webView.getContext(), width);
                        // Sets the body's CSS width to the screen width in dp, the inverse of
                        // dip2px, so page content matches the full-width WebView.
                        webView.loadUrl("javascript: $('body').css('width'," + realWidth + ")");
                        // Fires only after the height and width have been applied, so the host
                        // sees final values from getWebViewH.
                        if (onLoadCompleteEvent != null) {
                            onLoadCompleteEvent.onLoadComplete();
                        }
                    }
                });
            }
        });

        // Both payment handlers only log their payload.
        registerHandler("payMember", new WVJBHandler() {
            @Override
            public void request(Object result, WVJBResponseCallback callback) {
                Log.i(tag, "payMerber  data=" + result.toString());
            }
        });

        registerHandler("payInfo", new WVJBHandler() {
            @Override
            public void request(Object result, WVJBResponseCallback callback) {
                Log.i(tag, "payInfo  data=" + result.toString());
            }
        });

        // Opens the profile of the given user number as a plain string, unlike
        // relationUserClickHandle, which decodes Base64. A missing goSuperMan field is caught
        // without stopping navigation.
        registerHandler("userInfoHandler", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Log.i(tag, "userInfoHandler  data=" + data.toString());

                try {
                    String userno = ((JSONObject) data).getString("userno");
                    try {
                        int isAutor = ((JSONObject) data).getInt("goSuperMan");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(context, CenterAct.class);
                    Bundle bd = new Bundle();
                    bd.putString("id", userno);
                    intent.putExtras(bd);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Forwards the subscribed user number as a long. It is skipped when event is null, and a
        // missing or non-numeric userno is caught.
        registerHandler("subscribedHandle", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Log.i(tag, "subscribedHandle  data=" + data.toString());

                if (event != null)
                    try {
                        long userNo = ((JSONObject) data).getLong("userno");
                        event.subscribedHandle(userNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        });

        // Opens the merchant application screen and finishes the current detail activity, so Back
        // does not return here.
        registerHandler("agreement", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Loger.i(tag, "----------申请商家--------");
                Intent intent = new Intent(context, ApplyMerAct.class);
                context.startActivity(intent);
                context.finish();
            }
        });
    }

    /**
     * Unlike the bridge handlers, this calls event without a null check, so a non-null event is
     * required.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i(tag, "onPageFinished:url=" + url);
        event.onPageFinished(view, url);
    }

    /**
     * The base class runs first, then the load is cancelled, so pages with certificate errors
     * never proceed.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        handler.cancel();
    }

    /**
     * Any URL containing ".apk" is also offered to an external browser when its scheme is http or
     * https. The base class still decides whether the WebView loads it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(tag, "shouldOverrideUrlLoading:url=" + url);
        if (url.contains(".apk")) {
            openBrower(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 调用浏览器 浏览网页
     */
    public void openBrower(String url) {
        // Opens the URL with ACTION_VIEW only for web schemes. Other schemes return without doing
        // anything.
        Uri uri = Uri.parse(url);
        if (!isWebUri(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Matches the scheme case-insensitively, so "HTTPS" passes. A null Uri or a scheme-less Uri
     * yields false.
     */
    private static boolean isWebUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    /**
     * Overlays a player at the page-reported box, then fetches the playable address for the
     * payload's vid and starts playback when the response arrives.
     */
    void playVideo(Object data) {
        // The status bar height is added to the player height.
        int statusHeight = SystemTool.getStatusHeight(context);
        try {
            int height = ((JSONObject) data).getInt("height");
            int y = ((JSONObject) data).getInt("y");
            int width = ((JSONObject) data).getInt("width");
            int x = ((JSONObject) data).getInt("x");

            Loger.i(tag, "old---height:" + height);
            Loger.i(tag, "---height:" + DensityUtils.dip2px(context, height) + "   width：" + DensityUtils.dip2px(context, width));
            // Inflation uses linearLayout only to build layout params. The view is then added to
            // the WebView.
            JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) LayoutInflater.from(context).inflate(R.layout.video_layout, linearLayout, false);
            jcVideoPlayer = videoPlayer;

            videoPlayer.setScalableType(ScalableType.FIT_CENTER);
            videoPlayer.setX(DensityUtils.dip2px(context, x));
            videoPlayer.setY(DensityUtils.dip2px(context, y));
            videoPlayer.backButton.setVisibility(View.GONE);
            videoPlayer.tinyBackImageView.setVisibility(View.GONE);


            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dip2px(context, width), DensityUtils.dip2px(context, height) + statusHeight);
            // Index -1 appends the player as the WebView's last, topmost child.
            myWebView.addView(videoPlayer, -1, layoutParams);

            String vid = ((JSONObject) data).getString("vid");
            // A non-numeric vid throws NumberFormatException, and the outer catch swallows it.
            HttpUtil.getInstance().apiVideo().getRealUrl(Long.parseLong(vid)).enqueue(new Callback<VideoUrlModel>() {
                @Override
                public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {

                    Log.i(tag, "response.code():" + response.code());
                    // Playback starts only on HTTP 200 with a non-null body whose own code is 0. A
                    // failed request leaves the player empty.
                    if (response.body() != null && response.code() == 200) {
                        if (response.body().getCode() == 0) {

                            VideoUrlModel model = response.body();
                            String domain = model.getDomain();
                            String expire = "" + model.getExpire();
                            Glide.with(videoPlayer.ivThumb.getContext())
                                    .load(model.getThumb())
                                    .into(videoPlayer.ivThumb);
                            // VideoUtility builds the final URL from the response's domain, expiry
                            // and video path.
                            String videoPath = VideoUtility.getVidP(model);
                            String realUrl = VideoUtility.convertToRealUrl(domain, expire, videoPath);
                            videoPlayer.setUp(realUrl, 0);
                            videoPlayer.ivThumb.performClick();
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoUrlModel> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits vidP on commas and joins domain, the first part, "?e=" plus expire, and the second
     * part. For example, domain "d/", expire "100" and vidP "a.mp4,k=1" give "d/a.mp4?e=100&k=1".
     * Fewer than two parts throw an index exception.
     */
    private String convertToRealUrl(String domain, String expire, String vidP) {
        String vids[] = vidP.split(",");
        String url = domain + vids[0] + "?e=" + expire + "&" + vids[1];
        return url;
    }

    /**
     * Host-side actions the bridge handlers delegate to. onPageFinished is called without a null
     * check.
     */
    public interface MyWebViewClientEvent {
        void zanClickHandle();

        void collectClickHandle();

        void subscribedHandle(long userNo);

        void scrollHeadHeight(int height);

        void onPageFinished(WebView view, String url);

        void postVote(String data);
    }


    /**
     * Gson target for the onLoadedHandler payload. It holds photoUrls as objects with a url field
     * and imageUrls as plain strings.
     */
    public class UrlModel {
        List<photo> photoUrls;
        List<String> imageUrls;

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public List<photo> getPhotoUrls() {
            return photoUrls;
        }

        public void setPhotoUrls(List<photo> photoUrls) {
            this.photoUrls = photoUrls;
        }

        /**
         * Single photo entry whose url field is filled by Gson from the payload.
         */
        public class photo {
            String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
