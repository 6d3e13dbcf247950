/*
 * Shows the backpack as a vertical list of five entries (coins, props, boat tickets, coupons, VIP
 * card), each with a label, a background and an enabled flag. init builds the label array, then
 * getData turns it into BagBean rows, and initAdapter binds them; getData must run first because
 * the adapter takes mBagList. Taps on the first two rows open MyGoldAct and MyPropAct.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.BagAdapter;
import com.selralix.abp.my.personal.model.BagBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包
 */
public class MyBagAct extends BasicActivity {
    private static final String TAG = MyBagAct.class.getSimpleName();

    private RecyclerView rvMyBag;

    private List<BagBean> mBagList;

    /**
     * Holds six flags, but the loop reads only as many as there are labels (five); only index 0 is
     * true.
     */
    private static final boolean[] enables = {true, false, false, false, false, false};

    /**
     * Indexed in parallel with texts, and index 0 is the same drawable in both arrays.
     */
    private final int[] enalbeBgIds = {
            R.drawable.bag_gold_enable,
            R.drawable.bag_property_enable,
            R.drawable.bag_boat_ticket_enable,
            R.drawable.bag_coupon_enable,
            R.drawable.bag_vip_card_enable
    };
    private final int[] unalbeBgIds = {
            R.drawable.bag_gold_enable,
            R.drawable.bag_property_unable,
            R.drawable.bag_boat_ticket_unable,
            R.drawable.bag_coupon_unable,
            R.drawable.bag_vip_card_unable
    };

    private String[] texts;

    @Override
    protected int getContentView() {
        return R.layout.act_my_bag;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Built here rather than at field level because getData's loop length comes from this
        // array.
        texts = new String[]{
                StringUtils.getString(R.string.public_General_Coins),
                StringUtils.getString(R.string.Pocket_PocketHome_Prop),
                StringUtils.getString(R.string.Pocket_PocketHome_BoatTicket),
                StringUtils.getString(R.string.Pocket_PocketHome_Coupon),
                StringUtils.getString(R.string.Pocket_PocketHome_VIPCard)
        };
        setTitle(StringUtils.getString(R.string.public_Me_Pocket));
        getData();
        initAdapter();
    }

    private void initView() {
        rvMyBag = findViewById(R.id.rvMyBag);

    }



    private void getData() {
        mBagList = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            BagBean bagBean = new BagBean();
            bagBean.setText(texts[i]);
            // For example, i = 1 has enables false, so the property row gets bag_property_unable.
            bagBean.setBgResId(enables[i] ? enalbeBgIds[i] : unalbeBgIds[i]);
            bagBean.setEnable(enables[i]);
            mBagList.add(bagBean);
        }
    }



    private void initAdapter() {
        BagAdapter bagAdapter = new BagAdapter(mBagList);
        bagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only positions 0 and 1 navigate; taps on other rows do nothing.
            switch (position){
                case 0:
                    goToMyGold();
                    break;
                case 1:
                    goToMyProp();
                    break;
            }
        });
        rvMyBag.setLayoutManager(new LinearLayoutManager(this));
        rvMyBag.setAdapter(bagAdapter);
    }



    private void goToMyGold(){
        startActivity(new Intent(this, MyGoldAct.class));
    }

    private void goToMyProp(){
        startActivity(new Intent(this, MyPropAct.class));
    }
}
