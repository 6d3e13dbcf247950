/*
 * Activity that lists prizes in the adapter's open mode, over a fixed background image and under a
 * title header managed by GameOpenActUtil. initUI builds the list and then fetches lottery details
 * once. On success the prize list and the header are refreshed from the same LotteryDetailInfo; on
 * failure only a toast is shown. Tapping a row opens that prize's details by id.
 */
package com.selralix.abp.other.game.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.adapter.PrizeListAdapter;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.util.GameOpenActUtil;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameOpenAct extends BasicActivity {


    String tag = "GameOpenAct";
    @Bind(R.id.gameBg)
    SimpleDraweeView gameBg;
    @Bind(R.id.myRecyclerview)
    RecyclerView mRecyclerView;


    PrizeListAdapter gameOpenAdapter;
    /**
     * Replaced by the server list in updataUi.
     */
    List<PrizeInfo> prizeInfoList = new ArrayList<>();
    /**
     * Null until the fetch succeeds; the row click reads its prize list directly.
     */
    LotteryDetailInfo lotteryDetailInfo;

    GameOpenActUtil gameOpenActUtil;

    @Override
    protected int getContentView() {
        return R.layout.game_open_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding comes first because initUI uses gameBg and mRecyclerView.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.game_title_bg);
        dissTopView();
        initUI();
    }

    private void initUI() {
        DisplayImage.getInstance().displayResImage(gameBg, R.drawable.game_open_bg);
        View headerView = View.inflate(this, R.layout.game_open_title, null);
        gameOpenActUtil = new GameOpenActUtil(headerView, this);
        LinearLayoutManager layoutManagerL = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManagerL);
        gameOpenAdapter = new PrizeListAdapter(prizeInfoList, this);
        // Same adapter class as GameMainFragment, switched into this screen's mode by
        // setOpne(true).
        gameOpenAdapter.setOpne(true);
        mRecyclerView.setAdapter(gameOpenAdapter);
        gameOpenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when ClickUtil.isFastClick() returns true; the prize id comes from
                // lotteryDetailInfo's own list at the clicked position.
                if (ClickUtil.isFastClick())
                    GameUtil.getInstance().gotoPrizeDetails(GameOpenAct.this, lotteryDetailInfo.getPrizeInfo().getPrizeList().get(position).getPrizeId());
            }
        });
        gameOpenAdapter.addHeaderView(headerView);
        getlotteryDetail();
    }

    /**
     * The list is updated first, then the header, both from the same details object.
     */
    private void updataUi() {
        prizeInfoList = lotteryDetailInfo.getPrizeInfo().getPrizeList();
        gameOpenAdapter.setNewData(prizeInfoList);
        gameOpenAdapter.notifyDataSetChanged();
        gameOpenActUtil.updataUi(lotteryDetailInfo);
    }

    public void getlotteryDetail() {

        Map<String, Object> map = new HashMap<>();
        GameUtil.getInstance().lotteryDetail(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object object) {
                Loger.i(tag, "--getlotteryDetail---onSuccess");
                lotteryDetailInfo = (LotteryDetailInfo) object;

                if (!lotteryDetailInfo.getDetailType().equals("2")) {
                }

                updataUi();
            }

            @Override
            public void onFail(String error) {
                Loger.i(tag, "--getlotteryDetail---onFail");
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears both bound views; the helper created in initUI is then told to release
        // its resources.
        ButterKnife.unbind(this);
        gameOpenActUtil.onDestroy();
    }

}
