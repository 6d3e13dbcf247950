/*
 * Lets the user pick one of the four entries in type from a vertical list and reports the chosen
 * index to the rest of the app. The starting selection comes from the "pos" extra, the adapter's
 * callback overwrites sid on each tap, and fishAc posts a StoreTypeEvent carrying sid on the
 * default EventBus before closing. The Finish text, the back icon and the hardware back key all
 * leave through fishAc, so every exit reports the current choice.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class IdcardTypeAct extends Activity {
    private static final String TAG = "IdcardTypeAct";

    @Bind(R.id.create_store_merTypeRv)
    RecyclerView mCreateStoreMerTypeRv;
    @Bind(R.id.title_lay_bg)
    RelativeLayout mTitleLayBg;
    @Bind(R.id.main_title_lay)
    RelativeLayout mMainTitleLay;
    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.cancel)
    TextView mCancel;
    @Bind(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.ivTitleRight)
    ImageView mIvTitleRight;
    @Bind(R.id.rightText)
    TextView mRightText;
    @Bind(R.id.rightImageTextView)
    TextView mRightImageTextView;
    @Bind(R.id.rightAvatar)
    SimpleDraweeView mRightAvatar;
    @Bind(R.id.ivRightImage)
    ImageView mIvRightImage;
    @Bind(R.id.imageSize)
    Button mImageSize;
    @Bind(R.id.rightRel)
    RelativeLayout mRightRel;
    @Bind(R.id.rightImage2)
    ImageView mRightImage2;
    @Bind(R.id.titleLine)
    View mTitleLine;
    @Bind(R.id.title_lay)
    RelativeLayout mTitleLay;
    private TextView mTv;
    /**
     * Index into type of the selected entry; 0 when there are no extras or no "pos" key, since
     * getInt defaults to 0.
     */
    private int sid;
    /**
     * String resource ids shown in the list; the event reports a position in this array, not the
     * resource id, so reordering it changes what receivers see.
     */
    public static int type[] = new int[]{R.string.MerchantApplication_InfoFilling_ID, R.string.MerchantApplication_InfoFilling_Passport, R.string.Settings_NewShop_DriveLicense, R.string.Mine_Settings_FeedbackOthers};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_store_type);
        ButterKnife.bind(this);

        // Read before initMerType so the adapter is created with the incoming selection.
        if (getIntent().getExtras() != null) {
            sid = getIntent().getExtras().getInt("pos");
        }
        initMerType();

        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(ContextCompat.getColor(IdcardTypeAct.this, R.color.blue));
        mRightText.setText(StringUtils.getString(R.string.Home_Story_Finish));
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fishAc();
            }
        });

    }

    private void initMerType() {
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_ShopType));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCreateStoreMerTypeRv.setLayoutManager(layoutManager);


        // The adapter gets the starting index, a callback and the label ids; whatever index it
        // passes back becomes the value fishAc will report.
        mCreateStoreMerTypeRv.setAdapter(new CreateStoreTypeAdapter(sid, new CreateStoreTypeAdapter.onMerTypeOnItem() {
            @Override
            public void onItemClick(int sel) {
                sid = sel;
                showMerTypeUI();
            }
        }, this,type));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fishAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    void fishAc() {
        // Posting before finish means subscribers get the last selection even when it was never
        // changed from the incoming pos.
        EventBus.getDefault().post(new StoreTypeEvent(sid));
        finish();
    }

    private void showMerTypeUI() {
    }

    @OnClick({R.id.create_store_merTypeRv, R.id.ivBack})
    public void onViewClicked(View view) {
        // A tap on the list itself matches no case and does nothing; row choices come only through
        // the adapter callback.
        switch (view.getId()) {
            case R.id.ivBack:
                fishAc();
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired with the activity lifecycle
        // for session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Non-static inner class, so each event also references this activity; receivers read pos.
     */
    public class StoreTypeEvent {
        public int pos;

        public StoreTypeEvent(int sel) {
            this.pos = sel;
        }
    }
}
