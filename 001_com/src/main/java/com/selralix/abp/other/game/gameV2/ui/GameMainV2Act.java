/*
 * Shows the lottery home page: a two-column grid of prizes with a header and footer, a title bar
 * with back, draw-record and ticket-count buttons, and a draggable share button. init binds the
 * views, registers a local broadcast receiver and an EventBus subscriber, builds the views and
 * then loads data with getLotteryHomeData. Three refresh paths call that same loader: the
 * "updata_luckyDraw" broadcast, the "PRIZEDATA" string event and a finished post event. A
 * successful load goes to bindUi, which creates the adapter once and afterwards only swaps its
 * data. onDestroy undoes each registration made in init.
 */
package com.selralix.abp.other.game.gameV2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.selralix.R;
import com.selralix.abp.find.mainv3.ui.DailyTaskAct;
import com.selralix.abp.other.game.gameV2.adapter.GameMainV2Adapter;
import com.selralix.abp.other.game.gameV2.model.LotteryHomeData;
import com.selralix.abp.other.game.gameV2.util.GameMainV2Util;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.main.act.BasicActivity;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.DensityUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameMainV2Act extends BasicActivity {
    String tag = "GameMainV2Act";
    @Bind(R.id.titleBack)
    ImageView titleBack;
    @Bind(R.id.titleDrawRecord)
    TextView titleDrawRecord;
    @Bind(R.id.titleTicketNum)
    TextView titleTicketNum;
    @Bind(R.id.myRecyclerview)
    RecyclerView myRecyclerview;
    @Bind(R.id.noData)
    TextView noData;

    GameMainV2Adapter adapter;
    View headerView;
    View footerView;
    GameMainV2Util gameMainV2Util;
    /**
     * Holds the prize list of the latest load; the item click handler reads prize ids from it by
     * position, so it has to stay the same list that was given to the adapter.
     */
    List<PrizeInfo> prizeInfos = new ArrayList<>();
    @Bind(R.id.titleLay)
    RelativeLayout titleLay;
    /**
     * Latest response from lotteryHome; it is set in the load callback before bindUi runs and
     * reads it.
     */
    LotteryHomeData lotteryHomeData;
    @Override
    protected int getContentView() {
        return R.layout.game_main_v2_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views must be bound first, because initView and the load callback use the bound
        // fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        dissTopView();
        registerBoradcastReceiver();
        EventBus.getDefault().register(this);
        // initView has to run before the first load, since bindUi needs gameMainV2Util and the
        // inflated header and footer views.
        initView();
        getLotteryHomeData();
    }

    private void initView() {
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        myRecyclerview.setLayoutManager(gridLayoutManager);
        addFloatingActionButton();
        // The header and footer are inflated once here and reused on every reload; gameMainV2Util
        // receives them and is then given each loaded result.
        headerView=View.inflate(getApplication(), R.layout.game_main_v2_head,null);
        footerView=View.inflate(getApplication(), R.layout.game_main_v2_footer,null);
        gameMainV2Util=new GameMainV2Util(this,headerView,footerView);
    }

    private void getLotteryHomeData() {
        GameV2Api.getInstance().lotteryHome(new GameV2Api.GameV2ApiCallback() {

            @Override
            public void onSuccess(Object obj) {
                // The reply can arrive after the screen has closed; myRecyclerview is null once
                // unbind has run in onDestroy, so in that case nothing is touched.
                if (isFinishing()||myRecyclerview==null){
                    return;
                }
                if(obj!=null) {
                    lotteryHomeData = (LotteryHomeData) obj;
                    // A null result and an empty prize list both hide the grid and show the noData
                    // text; only a list with at least one prize reaches bindUi.
                    if(lotteryHomeData.getPrizeList()!=null&&lotteryHomeData.getPrizeList().size()>0){
                        myRecyclerview.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        bindUi();
                    }else{
                        myRecyclerview.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }else{
                    myRecyclerview.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only a toast is shown, and the current grid or noData state stays as
                // it was.
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    private void bindUi() {
        prizeInfos= lotteryHomeData.getPrizeList();
        // On the first successful load adapter is null, so the adapter is created with its header
        // and footer. Later loads keep the adapter with its header and footer, replace only the
        // data, and pass the new result to gameMainV2Util.updata.
        if(adapter!=null){
            adapter.setNewData(prizeInfos);
            gameMainV2Util.updata(lotteryHomeData);
        }else{
            gameMainV2Util.setView(lotteryHomeData);
            adapter=new GameMainV2Adapter(prizeInfos,this);
            // Clearing headers and footers before adding them ensures that each of the two views
            // is attached only once.
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView);
            adapter.addFooterView(footerView);
            myRecyclerview.setAdapter(adapter);

        }
        setTitleTicketNum(lotteryHomeData.getMyUnbetLotteryCounts());
        // The listener is set again on every load; it opens PrizeDetailAct with the prize id of
        // the tapped position in prizeInfos, stored under the key "id".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,"--setOnItemClickListener:"+position);
                Bundle bundle=new Bundle();
                Intent intent=new Intent(GameMainV2Act.this,PrizeDetailAct.class);
                bundle.putLong("id", prizeInfos.get(position).getPrizeId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Caps the ticket count shown in the title: 150 or 100 give "99+", while 42 gives "42". The
     * number follows the label text and " : ".
     */
    private void setTitleTicketNum(int num) {
        String str="";
        if(num>=100){
            str="99+";
        }else{
            str=""+num;
        }
        titleTicketNum.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTG)+" : "+str);
    }

    @OnClick({R.id.titleBack, R.id.titleDrawRecord, R.id.titleTicketNum})
    public void onClick(View view) {
        // One handler serves all three title views; the view id selects between closing the
        // screen, opening LotteryRecordAct and opening DailyTaskAct.
        switch (view.getId()) {
            case R.id.titleBack:
                    finish();
                break;
            case R.id.titleDrawRecord:
                startActivity(new Intent(this,LotteryRecordAct.class));
                break;
            case R.id.titleTicketNum:
                startActivity(new Intent(this,DailyTaskAct.class));
                break;
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        // This subscriber receives any event object. Only the string "PRIZEDATA" and a
        // SendStoriesEvent with progress 100 and type 2 cause a reload; every other event is
        // ignored.
        if (event instanceof String) {
            if (((String) event).equals("PRIZEDATA")) {
                getLotteryHomeData();
            }
        }else if(event instanceof  SendStoriesEvent){
            SendStoriesEvent sendStoriesEvent=(SendStoriesEvent)event;
            Loger.i(tag,"----发帖成功 更新-------"+sendStoriesEvent.getType());
           if(sendStoriesEvent.getProgress()==100&&sendStoriesEvent.getType()==2)//发帖成功
           {
                Loger.i(tag,"----发帖成功 更新-------");
                getLotteryHomeData();
           }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Loger.i(tag,"------------"+action);
            // A broadcast with the action "updata_luckyDraw" reloads the home data; the filter
            // registered below admits only that action.
            if(action.equals("updata_luckyDraw")){
                getLotteryHomeData();
            }
        }
    };
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_luckyDraw");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }









    /**
     * Builds the share button and makes it draggable. A touch whose steps never exceed 5 px opens
     * the share window on release, while a larger move drags the button instead.
     */
    private void addFloatingActionButton() {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        View buttonContent = View.inflate(this,R.layout.game_main_floating_btn,null);
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(buttonContent)
                .setBackgroundDrawable(R.drawable.game_share)
                .build();

        // The button starts 100 dp above its default position; sizeTarget, 50 dp in pixels, is the
        // margin the finger must keep from the screen edges while dragging.
        int btn1TranslationY= -DensityUtil.dip2px(this,100);
        int sizeTarget=DensityUtil.dip2px(this,50);
        int sizeW=DensityUtil.getScreenW(this);
        int sizeH=DensityUtil.getScreenH(this);
        actionButton.setTranslationY(btn1TranslationY);
        actionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                final int y = (int) event.getRawY();
                Loger.i(tag," x:"+x+"--- y :"+y);
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        isClick=true;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Deltas are measured from the previous touch event, not from the
                        // touch-down point, because mLastX and mLastY are updated after every
                        // event below.
                        int deltaX = x - mLastX;
                        int deltaY = y - mLastY;

                        if(Math.abs(deltaX)<=5&&Math.abs(deltaY)<=5){
                            // small moves still count as a click
                        }else{
                            isClick=false;
                            int translationX = (int) actionButton.getTranslationX() + deltaX;
                            int translationY = (int) actionButton.getTranslationY() + deltaY;

                            Loger.i(tag,"translationX:"+translationX+"---translationY:"+translationY);
                            // The axes are checked separately against the raw finger position.
                            // With sizeTarget 150 px and a screen width of 1080 px, x moves only
                            // while the finger's x is between 150 and 930. For y, the finger must
                            // stay at least 1.5 times sizeTarget from the top and sizeTarget from
                            // the bottom.
                            if(x<sizeTarget||x>sizeW-sizeTarget){
                                Loger.i(tag,"-不能更改X-");
                            }else{
                                actionButton.setTranslationX(translationX);
                            }
                            if(y<sizeTarget*1.5||y>sizeH-sizeTarget){
                                Loger.i(tag,"-不能更改Y-");
                            }else{
                                actionButton.setTranslationY(translationY);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if(isClick){
                            goToShareAct();
                        }
                        break;
                }
                mLastX = x;
                mLastY = y;
                // Returning true consumes every event, so the button's own click handling never
                // runs; a tap is recognised only through isClick on ACTION_UP.
                return true;
            }
        });
    }
    /**
     * Touch state that the listener keeps across the events of one gesture; isClick is set to true
     * on each ACTION_DOWN.
     */
    private int mLastX;
    private int mLastY;
    boolean isClick;

    private void goToShareAct() {
        String title=StringUtils.getString(R.string.Lottery_Homepage_ADESCRIBEA);
        String text=StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEP);
        String defultImg="http://img.share.example/share_m20181212.jpg";
        Share share=new Share(null,ShareType.luckyDraw,title,defultImg,text);
        SelectSharePopupWindow menuWindow=new SelectSharePopupWindow(this,share);
        // On a device without a navigation bar, clipping is turned off so the popup may extend to
        // the screen edge.
        if(!StatusBarUtils.checkDeviceHasNavigationBar(this)){
            menuWindow.setClippingEnabled(false);
        }
        // The popup is anchored to the grid view and shown at the bottom centre of the window.
        menuWindow.showAtLocation(myRecyclerview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors init: the helper is released, the views are unbound, the receiver is
        // unregistered and the EventBus subscription is removed.
        super.onDestroy();
        if(gameMainV2Util!=null){
            gameMainV2Util.onDestroy();
        }
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }
}
