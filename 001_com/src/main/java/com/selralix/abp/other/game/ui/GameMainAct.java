/*
 * Hosts one GameMainFragment and hands it the activity's own bet-count text views, bottom layout
 * and gift image, so the fragment updates views that live in this activity's layout. The fragment
 * is the shared state: header clicks, EventBus events and a local broadcast all send their
 * refreshes to its getlotteryDetail. A draggable floating button opens a share popup when tapped
 * but only moves when dragged. init binds views first, then registers for EventBus and the
 * broadcast, then builds the fragment; onDestroy undoes the binding and both registrations.
 */
package com.selralix.abp.other.game.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.act.AddFishActV3_3;
import com.selralix.abp.other.game.dialog.SigninDialog;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AppCache;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.ClickUtil;
import com.selralix.util.DensityUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.statistics.UmengEventUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Content comes from getContentView, and BasicActivity calls init with the saved state.
 */
public class GameMainAct extends BasicActivity {


    @Bind(R.id.myNotBetting)
    TextView myNotBetting;
    /**
     * Log tag for the event handler's messages.
     */
    String TAG = "GameMainAct";
    @Bind(R.id.myBetting)
    TextView myBetting;
    @Bind(R.id.bottomLay)
    RelativeLayout bottomLay;
    @Bind(R.id.gift)
    ImageView gift;
    /**
     * Created in init; read by onClick, onEvent and the broadcast receiver.
     */
    GameMainFragment fragment;
    @Override
    protected int getContentView() {
        return R.layout.game_main_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before init() below, which passes the bound view fields to the fragment;
        // unbound, they would be null.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Paired with unregister in onDestroy; the @Subscribe onEvent method is what makes this
        // registration valid.
        EventBus.getDefault().register(this);
        AppCache.getInstance().setIsOneGame(false);
        UmengEventUtils.onEvent("Toolbar_LuckDraw");
        registerBoradcastReceiver();
        dissTopView();
        init();
    }

    private void init(){
        // The fragment gets the activity's views before it is committed, so they are ready when
        // its own lifecycle starts.
        fragment = GameMainFragment.newInstance(0);
        fragment.addView(myNotBetting, myBetting, bottomLay);
        fragment.updataSel(true);
        fragment.setMyGame(gift);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts this fragment in flContainer in place of any fragment already there.
        fragmentTransaction.replace(R.id.flContainer, fragment);
        fragmentTransaction.commit();

        addFloatingActionButton();
    }
    // 按下时的坐标
    private int mDownX;
    private int mDownY;
    // 记录上次滑动的坐标
    private int mLastX;
    /**
     * Overwritten at the end of every touch event, so each move delta is measured from the
     * previous event, not from the first touch.
     */
    private int mLastY;
    // 是否是点击
    boolean isClick;
    /**
     * 添加floatingActionButton
     */
    private void addFloatingActionButton() {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        View v = View.inflate(this, R.layout.game_main_floating_btn, null);
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(v)
                .setBackgroundDrawable(R.drawable.game_share).build();
        // Starts the button 100dp above its default spot; on a 3x density screen that is -300 px.
        int Y = -DensityUtil.dip2px(this,100);
        actionButton.setTranslationY(Y);
        // Returning true consumes every event, so tap detection happens here and not in the
        // button's own click handling.
        actionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        mDownX = (int) event.getRawX();
                        mDownY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Example: last event at (200,500) and now (203,520) gives dx=3, dy=20; dy
                        // is over 5, so the button moves 20 px down and the gesture is no longer a
                        // tap.
                        int dx = x - mLastX;
                        int dy = y - mLastY;
                        //设置偏移量可以避免因点击事件出发的微量移动
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            isClick = false;
                            int distanceX = (int) actionButton.getTranslationX() + dx;
                            int distanceY = (int) actionButton.getTranslationY() + dy;
                            // 通过setTranslationX来改变X轴的坐标
                            actionButton.setTranslationX(distanceX);
                            // 通过setTranslationy来改变Y轴的坐标
                            actionButton.setTranslationY(distanceY);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Only a gesture with no move over the threshold counts as a tap and opens
                        // the share popup.
                        if (isClick) {
                            goToShareAct();
                        }

                        break;
                    default:
                        break;
                }

                mLastX = x;
                mLastY = y;

                return true;

            }
        });
    }

    /**
     * 显示分享弹窗
     */
    private void goToShareAct() {
        String title = StringUtils.getString(R.string.Lottery_Homepage_ADESCRIBEA);
        String content =  StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEP);
        String imageUrl = "http://cdn.example/share_m20181212.jpg";
        // The share holds the luckyDraw type, two localized strings and a fixed image URL; the
        // first argument is null.
        Share share = new Share(null, ShareType.luckyDraw,title ,imageUrl,content);
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(this, share);
        // Only devices without a navigation bar let the popup draw past the window's bounds.
        if (!StatusBarUtils.checkDeviceHasNavigationBar(this))
            menuWindow.setClippingEnabled(false);
        // The popup sits at the bottom center of the window that holds bottomLay.
        menuWindow.showAtLocation(bottomLay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @OnClick({R.id.back, R.id.backRel,
            R.id.gameHelpLay, R.id.gamePastLay,
            R.id.myGame, R.id.addCatches})
    public void onClick(View view) {
        // Each click goes ahead only when ClickUtil.isFastClick returns true for that view's ID.
        if (ClickUtil.isFastClick(view.getId())) {
            switch (view.getId()) {
                case R.id.back:
                case R.id.backRel:
                    finish();
                    break;
                case R.id.gameHelpLay:
                    // After a successful sign-in, the dialog's callback reloads the fragment's
                    // details if the fragment exists.
                    SigninDialog dialog = new SigninDialog(this, new SigninDialog.SigninEvent() {
                        @Override
                        public void signInSuccessful() {
                            if (fragment!=null)
                                fragment.getlotteryDetail();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.gamePastLay:
                    Intent intent = new Intent(this, LotteryPreviousListAct.class);
                    startActivity(intent);
                    break;
                case R.id.myGame:
                    // Nothing happens until the fragment has loaded lotteryDetailInfo; its issue
                    // is passed to the next screen under the key "id".
                    if (fragment.lotteryDetailInfo != null) {
                        Intent myNowBetting = new Intent(this, MyNowBettingAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", fragment.lotteryDetailInfo.getIssue());
                        myNowBetting.putExtras(bundle);
                        startActivity(myNowBetting);
                    }
                    break;
                case R.id.addCatches:
                    Intent intent2= new Intent(this, AddFishActV3_3.class);
                    startActivity(intent2);

                    break;
            }
        }
    }


    public void setTextColor(TextView view, int color) {
        view.setTextColor(Utility.getColor(getApplication(), color));
    }



    /**
     * Takes every object posted on the default bus and filters it here. Only the string
     * "PRIZEDATA", or a SendStoriesEvent with progress 100 and type 2, triggers a reload; progress
     * 100 with type 1 only writes the first log line.
     */
    @Subscribe
    public void onEvent(Object data) {
        if (data instanceof String) {
            if (((String) data).equals("PRIZEDATA")) {
                fragment.getlotteryDetail();
            }
        }else if (data instanceof SendStoriesEvent) {
            SendStoriesEvent event = (SendStoriesEvent)data;
            Loger.i(TAG, "----发帖成功 更新-------"+event.getType());
            if (event.getProgress() == 100) {
               if (event.getType() == 2){
                  Loger.i(TAG, "----发帖成功 更新-------");
                  fragment.getlotteryDetail();
               }

            }
        }
    }


    /**
     * Undoes, in the same order, the binding, the EventBus registration and the broadcast
     * registration that init made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private final int ADAPTER_VALUE = 25;

    /**
     * The receiver is registered with LocalBroadcastManager, so only broadcasts sent in this
     * process through that manager arrive.
     */
    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_luckyDraw");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * A field initializer, so the receiver already exists when init registers it; each matching
     * broadcast reloads the fragment's details.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("updata_luckyDraw")) {
                fragment.getlotteryDetail();

            }
        }
    };
}
