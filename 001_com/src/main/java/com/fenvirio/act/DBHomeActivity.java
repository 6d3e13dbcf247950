/*
 * Lottery home screen: it fetches lottery home data from the news API and fills the ticket label,
 * a prize list adapter, a header that opens the daily tasks dialog, and a sponsor footer. It then
 * routes each daily task to its action, such as publishing content, sharing, opening the prize
 * list or watching a rewarded ad. onResume drives loading: the first resume does a full fill and
 * may pop up the tasks dialog, and each later resume only refreshes the ticket count. Dialogs and
 * header and footer views are created lazily and cached in fields. An EventBus subscription closes
 * the screen when the completion string or a SendStoriesEvent is posted.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.home.tool.ToolDialog;
import com.selralix.abp.news.addarticle.act.WriteArticleAct;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.act.AddVedioV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.news.secondhand.act.SendSecondHandAct;
import com.selralix.abp.other.fishwiki.act.UpLoadFishImgAct;
import com.selralix.abp.other.game.gameV2.model.LotteryHome;
import com.selralix.abp.other.game.gameV2.model.LotteryHomeData;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.network.HttpUtil;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.ClickUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.fenvirio.ad.AdRewardHelper;
import com.fenvirio.adapter.DBListAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.DBDailyTasksDialog;
import com.fenvirio.utils.YQFileUriUtils;
import com.fenvirio.view.DBDailyTasksHeaderView;
import com.fenvirio.view.DBHomeFooterView;
import com.fenvirio.view.DBHomeHeaderView;
import com.fenvirio.view.DBPageDragView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBHomeActivity extends BaseActivity {

    private static final String TAG = "DBHomeActivity";

    /**
     * Intent extra read once in onCreate with default 0; the value 1 makes the first full load
     * open the daily tasks dialog even when DBDailyTasksHeaderView.isSigned() is true.
     */
    public static final String EXTRA_SHOW_TASK = "EXTRA_SHOW_TASK";

    /**
     * EventBus string posted for task types 10, 15 and 17; this activity and
     * DBLotteryRecordActivity both finish when they receive it, matched case-insensitively.
     */
    public static final String EVENT_START_TO_HOME = "completeTask";

    private ImageView ivBack;
    private TextView tvRecord;
    private TextView tvTickets;
    private RecyclerView recyclerview;
    private DBPageDragView viewShare;

    /**
     * False until the first onResume; it decides between the full load on the first resume and the
     * ticket-only refresh on every later one.
     */
    private boolean mInit;

    private DBListAdapter mDBListAdapter;
    private DBHomeHeaderView mHeader;
    private DBHomeFooterView mFooter;
    
    private DBDailyTasksDialog mDialog;

    /**
     * Builds a launch intent without the show-task extra, so mShowTask falls back to 0.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, DBHomeActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DBHomeActivity.class));
    }

    /**
     * showTask is stored under EXTRA_SHOW_TASK; only the value 1 changes behaviour, in the first
     * full load.
     */
    public static void start(Context context, int showTask) {
        Intent intent = new Intent(context, DBHomeActivity.class);
        intent.putExtra(EXTRA_SHOW_TASK, showTask);
        context.startActivity(intent);
    }

    /**
     * Created once; its callback opens the same cached daily tasks dialog that the first full load
     * may show.
     */
    private DBHomeHeaderView getHeader() {
        if (mHeader == null) {
            mHeader = new DBHomeHeaderView(this);
            mHeader.setCallBack(() -> {
                getDBDailyTasksDialog().show();
            });
        }
        return mHeader;
    }

    private DBHomeFooterView getFooter() {
        if (mFooter == null) {
            mFooter = new DBHomeFooterView(this);
        }
        return mFooter;
    }

    /**
     * Copy of EXTRA_SHOW_TASK, read after the first full lottery response arrives.
     */
    private int mShowTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts so that events posted from the tasks dialog reach
        // onEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.db_act_home);
        mShowTask = getIntent().getIntExtra(EXTRA_SHOW_TASK, 0);
        initView();
        initListener();
        initAdapter();
        // Runs once per creation, separately from the onResume loads.
        requestLotteryStatistics();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvRecord = (TextView) findViewById(R.id.tvRecord);
        tvTickets = (TextView) findViewById(R.id.tvTickets);
        // Besides showing the prizes, the list is the anchor view for the share popup.
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        viewShare = (DBPageDragView) findViewById(R.id.viewShare);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvRecord.setOnClickListener(v -> DBLotteryRecordActivity.start(v.getContext()));
        tvTickets.setOnClickListener(v -> {

        });
        viewShare.setCallBack(() -> {
            goToShareAct();
        });
    }

    /**
     * The header and footer passed here are the cached instances, so later setData calls in
     * requestLotteryHome update the views the adapter already shows.
     */
    private void initAdapter() {
        mDBListAdapter = new DBListAdapter();
        mDBListAdapter.addHeaderView(getHeader());
        mDBListAdapter.addFooterView(getFooter());
        recyclerview.setAdapter(mDBListAdapter);
    }

    /**
     * Builds a luckyDraw share from two localized strings and a fixed image URL, and shows the
     * share popup at the bottom center over the list.
     */
    private void goToShareAct() {
        String title = StringUtils.getString(R.string.Lottery_Homepage_ADESCRIBEA);
        String desc = StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEP);
        String url = "http://img.example/share_m20180921.jpg";
        Share share = new Share(null, ShareType.luckyDraw, title, url, desc);
        SelectSharePopupWindow pw = new SelectSharePopupWindow(this, share, mShareCall);
        // When the device has no navigation bar, clipping is turned off so the popup may be laid
        // out past the window bounds.
        if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            pw.setClippingEnabled(false);
        }
        pw.showAtLocation(recyclerview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Share popup callbacks: saving fetches the video by work id or the image by its URL, each
     * through a new VideoDownloadUtil tied to this activity.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long workId) {
            new VideoDownloadUtil().down(workId, DBHomeActivity.this);
        }

        @Override
        public void savePhoto(String imgUrl, String url) {
            new VideoDownloadUtil().downImageBitmap(imgUrl, DBHomeActivity.this, url);
        }
    };

    /**
     * With tickets true only the ticket label is refreshed; with false the header, list and footer
     * are filled as well. A non-200 code, a null or unreadable body, bad JSON, a null parse result
     * or null data each return silently and leave the screen unchanged; network failures do
     * nothing either.
     */
    private void requestLotteryHome(boolean tickets) {
        HttpUtil.getInstance().apiNews().lotteryHome().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json;
                        try {
                            json = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        Log.e(TAG, "json: " + json);
                        LotteryHome home;
                        try {
                            home = new Gson().fromJson(json, LotteryHome.class);
                            if (home == null) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        LotteryHomeData data = home.getData();
                        if (data != null) {
                            if (tickets) {
                                // The label is the localized prefix, a colon and the unbet count,
                                // so a count of 3 becomes "<prefix>: 3".
                                String value = String.valueOf(data.getMyUnbetLotteryCounts());
                                String text = getString(R.string.Lottery_Homepage_TEXTG) + ": " + value;
                                tvTickets.setText(text);
                            } else {
                                String value = String.valueOf(data.getMyUnbetLotteryCounts());
                                String text = getString(R.string.Lottery_Homepage_TEXTG) + ": " + value;
                                tvTickets.setText(text);
                                // Header, prize list and sponsors are only set on the full load,
                                // so ticket-only refreshes keep the lists as they were.
                                getHeader().setData(data);
                                mDBListAdapter.setData(data.getPrizeList());
                                getFooter().setData(data.getSponsorBrands());

                                // The response can arrive after the user has left, so the dialog
                                // is skipped while finishing. It opens when the launch passed 1,
                                // or otherwise when DBDailyTasksHeaderView.isSigned() returns
                                // false.
                                if (!isFinishing()) {
                                    if (mShowTask == 1) {
                                        getDBDailyTasksDialog().show();
                                    } else if (!DBDailyTasksHeaderView.isSigned()) {
                                        getDBDailyTasksDialog().show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Called after an ad reward; on a 200 with a body it logs the JSON and shows the text_db_58
     * toast, reading nothing else from the response.
     */
    private void requestVideoIncentives() {
        HttpUtil.getInstance().apiNews().videoIncentives().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json;
                        try {
                            json = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        Log.e(TAG, "json: " + json);
                        Toast.makeText(DBHomeActivity.this, getString(R.string.text_db_58), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * A loading dialog stays up until the ad either loads or fails; onReward moves to the UI
     * thread before starting the incentive request.
     */
    private void goToWatchAd() {
        showLoadingDialog();
        AdRewardHelper mAdRewardHelper = new AdRewardHelper(this, new AdRewardHelper.CallBack() {
            @Override
            public void onADLoad() {
                dismissLoadingDialog();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }

            @Override
            public void onReward() {
                runOnUiThread(() -> {
                    requestVideoIncentives();
                });
            }
        });
        mAdRewardHelper.showLoadAd();
    }

    /**
     * Built once; indices 0 to 5 open, in order, a single-image catch post, short video capture, a
     * multi-image note, a second-hand post, an article and a long video, and any other index does
     * nothing.
     */
    private void showToolDialog() {
        if (mToolDialog == null) {
            mToolDialog = new ToolDialog(this);
            mToolDialog.setCallBack(index -> {
                switch (index) {
                    case 0:
                        clickPublishYuHuo();
                        break;
                    case 1:
                        clickPublishSmallVideo();
                        break;
                    case 2:
                        clickPublishImages();
                        break;
                    case 3:
                        startActivity(new Intent(DBHomeActivity.this, SendSecondHandAct.class));
                        break;
                    case 4:
                        WriteArticleAct.startActivity(DBHomeActivity.this);
                        break;
                    case 5:
                        clickLongVideo();
                        break;
                }
            });
        }
        mToolDialog.show();
    }

    /**
     * Launchers are registered as field initializers, during construction, because the Activity
     * Result API throws if registration happens once the activity is STARTED.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> publishYuHuoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handlePublishYuHuoPickerResult);

    /**
     * The multi-picker contract caps the selection at 9 items.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> publishImagesPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.PickMultipleVisualMedia(9),
                    this::handlePublishImagesPickerResult
            );

    /**
     * Both pickers are limited to images only.
     */
    private void clickPublishYuHuo() {
        publishYuHuoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void clickPublishSmallVideo() {
        VideoCaptureActivity.start(this, "");
    }

    private void clickPublishImages() {
        publishImagesPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * A null uri means the picker was closed without a choice. Otherwise the image becomes a
     * one-item LocalMedia list for YQFishCatchPostActivity, or a read-failed toast if it cannot be
     * converted.
     */
    private void handlePublishYuHuoPickerResult(Uri uri) {
        if (uri == null) {
            return;
        }
        LocalMedia localMedia = YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
        if (localMedia == null) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        selectList.add(localMedia);
        YQFishCatchPostActivity.start(this, selectList);
    }

    /**
     * An empty list means nothing was picked. Unreadable URIs are dropped one by one, so three
     * picks with one failure still open the note editor with two images; only when every one fails
     * is the toast shown.
     */
    private void handlePublishImagesPickerResult(List<Uri> uris) {
        if (uris.isEmpty()) {
            return;
        }
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (Uri uri : uris) {
            LocalMedia localMedia = YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
            if (localMedia != null) {
                selectList.add(localMedia);
            }
        }
        if (selectList.isEmpty()) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The editor receives a TYPE_PIC NotesInentModel as a Serializable extra under the
        // "object" key, which the receiving screen has to read with that same key.
        NotesInentModel model = new NotesInentModel(NotesInentModel.NoteType.TYPE_PIC, selectList);
        Bundle b = new Bundle();//声明一个Bundle对象，用来存储数据
        b.putSerializable("object", model); //put数据
        Intent intent = new Intent(this, AddNotesV3_3.class);//创建Intent
        intent.putExtras(b);// 把存储的数据给intent
        startActivity(intent);//启动intent
    }

    private void clickLongVideo() {
        Intent intent = new Intent(this, AddVedioV3_3.class);//创建Intent
        startActivity(intent);
    }

    /**
     * Created once; the first callback handles a task click by its type, and the second refreshes
     * only the ticket count.
     */
    private DBDailyTasksDialog getDBDailyTasksDialog() {
        if (mDialog == null) {
            mDialog = new DBDailyTasksDialog(this);
            mDialog.setCallBack(bean -> {
                // A click goes on only when ClickUtil.isFastClick() returns true; otherwise it is
                // dropped.
                if (!ClickUtil.isFastClick()) {
                    return;
                }
                switch (bean.getType()) {
                    case 10:
                    case 15:
                    case 17:
                        // Posting this string finishes this activity and DBLotteryRecordActivity
                        // through their onEvent handlers.
                        EventBus.getDefault().post(EVENT_START_TO_HOME);
                        break;
                    case 11://发布内容
                        showToolDialog();
                        break;
                    case 13://上传钓鱼记录
                        YQFishCatchPostActivity.start(this);
                        break;
                    case 14://上传照片到图鉴
                        // Types that move to another screen or to the share popup dismiss the
                        // dialog first, while types 11, 13 and 26 leave it open.
                        getDBDailyTasksDialog().dismiss();
                        startActivity(new Intent(this, UpLoadFishImgAct.class));
                        break;
                    case 19://点一次分享
                    case 24://点一次分享
                        getDBDailyTasksDialog().dismiss();
                        goToShareAct();
                        break;
                    case 22://了解中奖名单
                        getDBDailyTasksDialog().dismiss();
                        DBShowPrizeListActivity.start(this);
                        break;
                    case 26://广告每日视频
                        goToWatchAd();
                        break;
                }
            }, () -> {
                requestLotteryHome(true);
            });
        }
        return mDialog;
    }

    /**
     * Dialogs are dismissed and cleared only while still showing, so no dialog window stays
     * attached to the destroyed activity; hidden ones remain referenced until the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mToolDialog != null && mToolDialog.isShowing()) {
            mToolDialog.dismiss();
            mToolDialog = null;
        }
    }

    /**
     * The Object parameter makes this receive every posted event; only the completion string or a
     * SendStoriesEvent close the screen, and the SendStoriesEvent progress and type are only
     * logged.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof String) {
            if (((String) event).equalsIgnoreCase(EVENT_START_TO_HOME)) {
                finish();
            }
        } else if (event instanceof SendStoriesEvent) {
            SendStoriesEvent sendStoriesEvent = (SendStoriesEvent) event;
            Log.e(TAG, "onEvent SendStoriesEvent sendStoriesEvent.getProgress(): " + sendStoriesEvent.getProgress() + " sendStoriesEvent.getType(): " + sendStoriesEvent.getType());
            finish();
        }
    }

    /**
     * The first resume does the full load and sets mInit; each later resume, such as on return
     * from a task screen, refreshes the ticket count and reloads the task list if the tasks dialog
     * is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume mInit: " + mInit);
        if (mInit) {
            requestLotteryHome(true);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.requestDailyTask();
            }
        } else {
            mInit = true;
            requestLotteryHome(false);
        }
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }

    /**
     * Publish tool dialog, created on first use by showToolDialog and dismissed in onDestroy while
     * showing.
     */
    private ToolDialog mToolDialog;

    /**
     * Sends prizeId 0 and type 1 as the request map; a 200 response body is only read and logged,
     * and failures are ignored.
     */
    private void requestLotteryStatistics() {
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", 0);
        map.put("type", 1);
        HttpUtil.getInstance().apiNews().lotteryStatistics(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json;
                        try {
                            json = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        Log.e(TAG, "json: " + json);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
