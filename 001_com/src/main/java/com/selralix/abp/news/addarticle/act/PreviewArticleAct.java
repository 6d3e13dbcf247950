/*
 * Previews an article draft before it is posted. The draft JSON is stored locally under the
 * article type with the key "preview". It is read in init, turned into tempArticleModel through
 * ArticlesHttpUtils, and then an HTML template is requested. When the template arrives,
 * initWebView collects the cover and inline images and the video item for the WebView client, and
 * the page is loaded with Url.NOTE_URL as its base. On the first page-finished call, the draft is
 * passed to the page's loadData script as StoriesDetailModel JSON, the loading dialog is
 * dismissed, and the WebView is resized. The Post button broadcasts "finshAc", closes the screen
 * and sends tempArticleModel.
 */
package com.selralix.abp.news.addarticle.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.ArticlesHttpUtils;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;
import com.selralix.widget.NoteDetailWebViewClient;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
发表 文章 之前的预览
 */
public class PreviewArticleAct extends BasicActivity implements NoteDetailWebViewClient.MyWebViewClientEvent{
    private final static String TAG = PreviewArticleAct.class.getName();
    private WebView webview;
    String htmlStr;

    /**
     * Set on the first onPageFinished call and checked on later ones, so the draft is injected
     * into the page only once.
     */
    private boolean isFished = false;
    private Context mContext;
    LoadingDialog mLoadingDialog;


    /**
     * mArticleModel is the draft as stored; tempArticleModel is what setContentStr returns for it,
     * and that is what the page shows and Post sends.
     */
    ArticleModel mArticleModel;
    ArticleModel tempArticleModel;

    @Override
    protected int getContentView() {
        return R.layout.act_preview_article;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        isFished = false;
        setLeft(StringUtils.getString(R.string.public_General_Cancel), view -> {
            finish();
        });
        mContext = this;
        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
        setRight(StringUtils.getString(R.string.public_General_Post), view -> {
            // Order of steps: the "finshAc" event is posted and this screen is finished before
            // sendArticles runs with the converted model.
            EventBus.getDefault().post("finshAc");
            finishActivty();
            mArticlesHttpUtils.sendArticles(tempArticleModel);
        });
        setTitle(StringUtils.getString(R.string.Home_Story_LongArticlePreview));
        mArticlesHttpUtils = new ArticlesHttpUtils(mHttpCallBack);
        Collection mCollection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.article, "preview");
        if (mCollection != null) {
            String content = mCollection.getContent();
            if (content != null) {
                Gson gson = new Gson();
                mArticleModel = gson.fromJson(content, ArticleModel.class);
            }
        }
        // When no stored draft exists or its content is null, tempArticleModel stays null, but the
        // template is still requested.
        if(mArticleModel!=null){
            tempArticleModel=mArticlesHttpUtils.setContentStr(mArticleModel);
        }
        getHtml();
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.webview);
    }
    ArticlesHttpUtils mArticlesHttpUtils;
    /**
     * Holds the last content item of type "v" found by initWebView; it stays null when the draft
     * has no video.
     */
    LocalMedia mlocalMedia;
    private void getHtml(){
        HashMap<String, String> params = new HashMap<>();
        mArticlesHttpUtils.getStoriesHtml(params);
    }
    /**
     * 初始化ＷｅｂＶｉｅｗ
     */
    private void initWebView() {
        // Image list for the WebView client: the cover first when it is set, then each "i" item in
        // content order with its description.
        List<LocalMedia> mUrls=new ArrayList<>();
        if(!StringUtils.isStringNull(tempArticleModel.getCover())){
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(tempArticleModel.getCover());
            mUrls.add(localMedia);
        }
        if(tempArticleModel.getContent()!=null&&!tempArticleModel.getContent().isEmpty()){
            for(ArticleModel.ContentStr model:tempArticleModel.getContent()){
                if(!TextUtils.isEmpty(model.getType())&&model.getType().equals("i")){
                    String url=model.getUrl();
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(url);
                    localMedia.setDescription(model.getDescription());
                    mUrls.add(localMedia);
                }
                if(!TextUtils.isEmpty(model.getType())&&model.getType().equals("v")){
                    mlocalMedia=new LocalMedia();
                    mlocalMedia.setAlbum(model.getThumb());
                    // An empty width or height becomes 0; otherwise the text is parsed, so "720"
                    // gives 720.
                    mlocalMedia.setWidth(TextUtils.isEmpty(model.getW())?0:Integer.parseInt(model.getW()));
                    mlocalMedia.setHeight(TextUtils.isEmpty(model.getH())?0:Integer.parseInt(model.getH()));
                }
            }
        }
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/com.selnoto/databases/");
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // LinearLayout params are set here, and the delayed resize in onPageFinished relies on
        // them when it casts getLayoutParams.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(lp);
        webview.setWebChromeClient(new WebChromeClient());
        NoteDetailWebViewClient mNoteDetailWebViewClient = new NoteDetailWebViewClient(webview, this, mUrls,this,"0");
        mNoteDetailWebViewClient.setMlocalMedia(mlocalMedia);
        webview.setWebViewClient(mNoteDetailWebViewClient);
        WebView.setWebContentsDebuggingEnabled(true);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    ArticlesHttpUtils.HttpCallBack mHttpCallBack = new ArticlesHttpUtils.HttpCallBack() {
        @Override
        public void onSuss(Object obj, String method) {
            // method must be the name of a TYPE_EVENT constant, because valueOf throws for any
            // other string; constants other than TYPE_NOTEHTML are ignored.
            switch (ArticlesHttpUtils.TYPE_EVENT.valueOf(method)) {
                case TYPE_NOTEHTML:
                    htmlStr=(String) obj;
                    initWebView();
                    // initWebView has to run before the load so that the client and its image
                    // lists are in place when the page starts.
                    webview.loadDataWithBaseURL(Url.NOTE_URL, htmlStr, "text/html", "UTF-8", null);
                    break;
            }

        }

        @Override
        public void onFail(String error) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Only the error message is posted to the UI thread; the dialog is dismissed on the
            // thread that calls the callback.
            runOnUiThread(() -> {
                SnackbarUtil.error(ivRight,StringUtils.getString(R.string.public_SysTip_LoadFailB));
            });
        }

        @Override
        public void onPress(String method, float iProgress) {

        }
    };
    @Override
    public void onPageFinished(WebView view, String url) {
        if (isFished) {
            return;
        }
        isFished = true;
        view.removeAllViews();
        Gson gson = new Gson();
        // setContentFileStr turns the draft into the detail data bean the page expects, and both
        // flags are set to a fixed -1 for the preview.
        StoriesDetailModel.DataBean mDataBean=mArticlesHttpUtils.setContentFileStr(tempArticleModel);
        mDataBean.setIsZaned(-1);
        mDataBean.setIsCollect(-1);
        StoriesDetailModel mStoriesOverlModel = new StoriesDetailModel();
        mStoriesOverlModel.setData(mDataBean);
        String jsonStr = gson.toJson(mStoriesOverlModel);

        Map<String, String> mJsonObject = new HashMap<>();
        mJsonObject.put("language", "en");
        // The JSON is passed as a JavaScript object literal to the page's loadData function, with
        // a language header of "en"; the next call hides the element with id subscribed.
        view.loadUrl("javascript: loadData(" + jsonStr + ")", mJsonObject);
        view.loadUrl("javascript: $('#subscribed').hide()");
        Log.i(TAG, "------------------onPageFinished_jsonStr:" + jsonStr);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        view.postDelayed(() -> {
            // After 500 ms, the height becomes the screen height minus the dp_70 dimension; for
            // example, a 2000 px screen with dp_70 at 210 px gives 1790 px. The width becomes the
            // full screen width.
            int height = (int) (DensityUtils.getScreenH(view.getContext()) - mContext.getResources().getDimension(R.dimen.dp_70));
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view.getLayoutParams();
            ll.height = height;
            ll.width = DensityUtils.getScreenW(view.getContext());
            view.setLayoutParams(ll);
        }, 500);

    }

    /**
     * The preview does not act on subscribe, collect, like, vote or scroll callbacks from the
     * page, so these handlers are left empty.
     */
    @Override
    public void subscribedHandle(long shopid) {
    }

    @Override
    public void collectClickHandle() {

    }

    @Override
    public void zanClickHandle() {

    }


    @Override
    public void postVote(String vote) {

    }

    @Override
    public void scrollHeadHeight(int height) {

    }


}
