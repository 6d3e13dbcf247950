/*
 * Shows a talent profile page: a RecyclerView whose header comes from TalentHeaderHolder and whose
 * rows are the user's authentication content items, plus a title bar that shows avatar, nickname
 * and follower count once the header scrolls away. onCreate sets up views, the local subscribe
 * receiver and the list before any data exists. It then fills mInfoBean either by a network lookup
 * using the "id" extra or from a serialized "MyInformation" extra, and initData pushes that
 * profile into the views. Later subscribe or unsubscribe broadcasts for the same user move the
 * follower count by one and restyle the button.
 */
package com.selralix.abp.my.talent.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.talent.adapter.TalentAdapter;
import com.selralix.abp.my.talent.viewHolder.TalentHeaderHolder;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentAct extends AppCompatActivity {

    private RelativeLayout rlTitleBar;
    private RecyclerView rvTalent;
    private LinearLayout llInfo;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSubscribeCount;
    private RelativeLayout rlSubscribe;
    private TextView tvSubscribe;
    private View vDivider;

    private final static String TAG = "TalentAct";

    /**
     * Target user number read from the "id" extra; when it is non-empty it selects the network
     * lookup over the serialized extra.
     */
    String userno;

    private MyInformation.DataBean mInfoBean; // 传进来用户数据
    private TalentAdapter mAdapter;
    private TalentHeaderHolder mHeaderHolder;

    /**
     * Sum of every signed dy since creation, so scrolling up subtracts; nothing resets it.
     */
    private int totalDy = 0; // 滑动距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_talent);

        initView();

        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        registerBoradcastReceiver();
        // Must come before either data path, because initData writes into mHeaderHolder and
        // mAdapter, which are created here.
        initRecyclerView();

        Intent intent = getIntent();
        userno = intent.getStringExtra("id");
        // The "id" extra takes priority; the serialized profile is read only when it is empty. In
        // that branch initData runs even when that extra is absent and mInfoBean is null.
        if (!StringUtils.isStringNull(userno)) {
            requestUserInfoData();
        } else {
            mInfoBean = (MyInformation.DataBean) intent.getSerializableExtra("MyInformation");
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void initView() {
        rlTitleBar = findViewById(R.id.rlTitleBar);
        rvTalent = findViewById(R.id.rvTalent);
        llInfo = findViewById(R.id.llInfo);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvSubscribeCount = findViewById(R.id.tvSubscribeCount);
        rlSubscribe = findViewById(R.id.rlSubscribe);
        tvSubscribe = findViewById(R.id.tvSubscribe);
        vDivider = findViewById(R.id.vDivider);

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 广播接收
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();

            if (!TextUtils.isEmpty(action) && bundle != null) {
                if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                    String actionType = bundle.getString("ACTION", null);
                    long userNo = bundle.getLong("USER_NO", -1);
                    // Acts only when USER_NO is not the -1 default, matches the profile shown, and
                    // an ACTION is present; this also ensures mInfoBean is non-null for the count
                    // updates. Any ACTION other than "ADD" or "DELETE" is ignored.
                    if (userNo != -1 && mInfoBean != null && userNo == mInfoBean.getUserno() && actionType != null) {
                        if ("ADD".equals(actionType)) {
                            subscribeSuccess();
                        } else if ("DELETE".equals(actionType)) {
                            cancelSubscribeSuccess();
                        }
                    }
                }
            }
        }
    };

    private void requestUserInfoData() {
        Map<String, String> postBody = new HashMap<>();
        postBody.put("targetUserNo", userno);
        // Applies the result only when both the response and its data are non-null; onFail does
        // nothing, so the page keeps the empty state from initRecyclerView.
        MyModule.getInstance().userInfo(postBody, new MyModule.UserInfoCallback() {
            @Override
            public void onSuccess(MyInformation data) {
                if (data != null && data.getData() != null) {
                    mInfoBean = data.getData();
                    initData();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void initRecyclerView() {
        mHeaderHolder = new TalentHeaderHolder(this);

        // recyclerView init
        mAdapter = new TalentAdapter(null);
        mAdapter.setHeaderView(mHeaderHolder.getRootView());
        rvTalent.setLayoutManager(new LinearLayoutManager(this));
        rvTalent.setAdapter(mAdapter);

        rvTalent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;

                int height = mHeaderHolder.getInfoHeight();

                // Example: with an info height of 600 px and R.dimen.dp_50 resolving to 150 px,
                // the title info appears on a white bar once totalDy exceeds 450. It returns to a
                // transparent bar at 450 or less.
                setInfoVisibility(totalDy > (height - getResources().getDimension(R.dimen.dp_50)));
            }
        });
    }

    private void setInfoVisibility(boolean showInfo) {
        if (showInfo) {
            llInfo.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            rlTitleBar.setBackgroundColor(Color.WHITE);
        } else {
            llInfo.setVisibility(View.INVISIBLE);
            vDivider.setVisibility(View.INVISIBLE);
            rlTitleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Builds the resized webp thumbnail address of an image.
     */
    private String getSmallPic(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Addresses without "http" get the fixed image host prepended. The processing parameter is
        // joined with "&" when the untrimmed address already contains "?", and with "?" otherwise.
        StringBuilder builder = new StringBuilder()
                .append(url.trim().contains("http") ? "" : "http://images.example/").append(url.trim())
                .append(url.contains("?") ? "&" : "?").append("x-oss-process=image");
        String resize = "";
        // Both sizes positive gives a fill-crop to exactly width by height, and one positive size
        // scales by that side alone. With neither, only the webp conversion remains; for example,
        // 240 and 240 ends the result with "/resize,m_fill,w_240,h_240/format,webp".
        if (width > 0 && height > 0) {
            resize = "/resize,m_fill,w_" + width + ",h_" + height;
        } else if (width > 0) {
            resize = "/resize,w_" + width;
        } else if (height > 0) {
            resize = "/resize,h_" + height;
        }
        return builder.append(resize).append("/format,webp").toString();
    }

    private void initData() {
        mHeaderHolder.initData(mInfoBean);
        if (mInfoBean != null) {
            // Hides the follow button when the shown profile is the logged-in user's, as stored in
            // MyPreferences.
            if (mInfoBean.getUserno() == MyPreferences.getUserNo()) {
                rlSubscribe.setVisibility(View.GONE);
            } else {
                rlSubscribe.setVisibility(View.VISIBLE);
            }
            String avatar = mInfoBean.getAvatar();
            if (!StringUtils.isStringNull(avatar)) {
                // Asks for a thumbnail cropped to 80 dp in pixels, for example 240 by 240 at a
                // density factor of 3.
                int size = DensityUtils.dip2px(this,80);
                String newAvatar = getSmallPic(avatar,size,size);
                Glide.with(ivAvatar).load(newAvatar).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivAvatar);
            } else {
                Glide.with(ivAvatar).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivAvatar);
            }

            String nickname = mInfoBean.getNickname();
            if (!StringUtils.isStringNull(nickname)) {
                tvNickname.setText(nickname);
            }

            int subscribeCount = mInfoBean.getFansCount();
            if (subscribeCount >= 0) {
                setSubscribeCount(subscribeCount);
            }

            MyInformation.DataBean.AuthenticateInfoBean.CaContentBean caContentBeans = mInfoBean.getAuthenticateInfo().getCaContent();

            String language = LanguageUtil.getInstance().getConfigLanguage();

            List<MyInformation.DataBean.AuthenticateInfoBean.CaContentBean.ItemBean> list;
            // Uses exact comparison: only "zh_Hans" or "zh_Hant" select the Chinese items, and any
            // other value, such as "zh_Hant_TW", selects the English ones. A null or empty list
            // leaves the adapter's current rows in place.
            if (language.equals("zh_Hans") || language.equals("zh_Hant")) {
                list = caContentBeans.getZh_Hans();
            } else {
                list = caContentBeans.getEn();
            }
            if (list != null && !list.isEmpty()) {
                mAdapter.setNewData(list);
            }
        }
    }

    /**
     * true shows Focus_Main_Concern in grey on white, and false shows Focus_Main_Follow on blue.
     */
    private void setSubscribe(boolean isSubscribe) {
        if (isSubscribe) {
            tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Focus_Main_Concern));
            tvSubscribe.setTextColor(getResources().getColor(R.color.color_999999));
            tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Focus_Main_Follow));
            tvSubscribe.setTextColor(getResources().getColor(R.color.weather_table_right));
            tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }
    }

    /**
     * Formats the Promote_Homepage_FollowerCount string with count and puts the same number into
     * the header.
     */
    private void setSubscribeCount(int count) {
        String countS = StringUtils.getString(R.string.Promote_Homepage_FollowerCount);
        tvSubscribeCount.setText(String.format(countS, count));
        mHeaderHolder.setSubscribeCount(count);
    }

    /**
     * Stores the new count on mInfoBean, so later broadcasts start from it; for example, 10
     * becomes 11 here and goes back to 10 in cancelSubscribeSuccess.
     */
    private void subscribeSuccess() {
        setSubscribe(true);
        mInfoBean.setFansCount(mInfoBean.getFansCount() + 1);
        setSubscribeCount(mInfoBean.getFansCount());
    }

    private void cancelSubscribeSuccess() {
        setSubscribe(false);
        mInfoBean.setFansCount(mInfoBean.getFansCount() - 1);
        setSubscribeCount(mInfoBean.getFansCount());
    }
}
