/*
 * Lets the user pick a store type from a fixed list of seven string resources and sends the chosen
 * int back through EventBus. onCreate reads the starting value from the "pos" extra into sid,
 * fills the RecyclerView with a CreateStoreTypeAdapter built with that value, and shows a finish
 * text in the title bar. Each adapter item click overwrites sid. The finish text, the back icon
 * and the Back key all end in fishAc, which posts a StoreTypeEvent carrying sid and closes the
 * screen.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.applyMer.adapter.CreateStoreTypeAdapter;
import com.selralix.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 门店类型
 */

public class StoreType extends Activity {
    private static final String TAG = "StoreType";
    /**
     * Holds string resource ids, not text; the whole array is handed to the adapter, and its order
     * fixes which entry each int position refers to.
     */
    public static int[] type = new int[]{R.string.SpotHome_Search_FishingShop,//渔具店
            R.string.Merchant_Home_FishingPark, //钓场
            R.string.SpotHome_Search_Boatman,//渔船
            R.string.SpotHome_Search_Association, // 协会
            R.string.SpotHome_Search_Enterprise,//渔具企业
            R.string.SpotHome_Search_Club, //钓友会
            R.string.Settings_NewShop_Brand};//商家品牌
    @Bind(R.id.cancel)
    TextView mCancel;
    @Bind(R.id.create_store_merTypeRv)
    RecyclerView mCreateStoreMerTypeRv;
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.title_lay_bg)
    RelativeLayout mTitleLayBg;
    @Bind(R.id.ivRightImage)
    ImageView mIvRightImage;
    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.ivTitleRight)
    ImageView mIvTitleRight;
    @Bind(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @Bind(R.id.imageSize)
    Button mImageSize;
    @Bind(R.id.rightImage2)
    ImageView mRightImage2;
    @Bind(R.id.rightText)
    TextView mRightText;
    @Bind(R.id.rightImageTextView)
    TextView mRightImageTextView;
    @Bind(R.id.rightAvatar)
    SimpleDraweeView mRightAvatar;
    @Bind(R.id.rightRel)
    RelativeLayout mRightRel;
    @Bind(R.id.titleLine)
    View mTitleLine;
    @Bind(R.id.main_title_lay)
    RelativeLayout mMainTitleLay;
    @Bind(R.id.title_lay)
    RelativeLayout mTitleLay;
    /**
     * Current selection; stays 0 when the intent has no extras, and getInt also yields 0 when the
     * extras lack "pos".
     */
    private int sid;
    private TextView mTv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_store_type);
        ButterKnife.bind(this);
        // Guards against an intent started without any extras bundle.
        if (getIntent().getExtras() != null) {
            sid = getIntent().getExtras().getInt("pos");
        }
        // Must follow the read of "pos", because the adapter receives sid once, at construction.
        initMerType();


        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(ContextCompat.getColor(StoreType.this, R.color.blue));
        mRightText.setText(StringUtils.getString(R.string.Home_Story_Finish));
        // Tapping the finish text commits the current sid the same way as going back.
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fishAc();
            }
        });
    }

    private void initMerType() {
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_ShopType));
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(OrientationHelper.VERTICAL);
        mCreateStoreMerTypeRv.setLayoutManager(layout);
        // The adapter gets the initial selection, the click callback, a context and the type
        // array, in that order.
        mCreateStoreMerTypeRv.setAdapter(new CreateStoreTypeAdapter(sid, new CreateStoreTypeAdapter.onMerTypeOnItem() {
            @Override
            public void onItemClick(int pos) {
                // Only the local sid changes here; nothing is posted until fishAc runs.
                sid = pos;
                showMerTypeUI();
            }
        }, StoreType.this, type));

    }

    private void showMerTypeUI() {


    }


    /**
     * Event payload carrying the selected int to whichever subscriber listens for StoreTypeEvent.
     */
    public class StoreTypeEvent {
        public int pos;

        public StoreTypeEvent(int sel) {
            pos = sel;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the selection before the default Back handling runs, so leaving by Back still
        // reports sid.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fishAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The event is posted before finish(), so the current sid is sent out before the activity
     * begins closing.
     */
    void fishAc() {
        EventBus.getDefault().post(new StoreTypeEvent(sid));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume to the Umeng analytics agent; paired with the pause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Both ids are bound to this method, but only the back icon has a case; a click on the list
     * view itself matches no case.
     */
    @OnClick({R.id.ivBack, R.id.create_store_merTypeRv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                fishAc();
                break;
        }
    }
}
