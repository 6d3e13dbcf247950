/*
 * Builds the "me" profile screen: a fragment that inflates frag_me, binds its views once, wires
 * each tile to a screen and refreshes the profile card from the server. Data comes from two async
 * calls. The VIP commodity call runs once per view creation and sets the promotion strip and the
 * buy card's shape. The user-info call runs on every resume; it decrypts the reply, saves it to
 * MyPreferences, then lets initData read it back to fill the name, ID, avatar, VIP state and
 * badge. Most navigation handlers first check the minor status in MyPreferences and open the
 * underage screen instead of their target when it is set.
 */
package com.fenvirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.ui.EquipageMainV3Act;
import com.selralix.abp.my.generalize.act.EffectsAnalysisAct;
import com.selralix.abp.my.personal.act.BackpackAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.EditPersonalAct;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.my.setting.act.FeedBackAct;
import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.fishwiki.act.ContributionAct;
import com.selralix.abp.other.fishwiki.act.FishBaikeActivity;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.wxapi.WxKeFu;
import com.fenvirio.act.DBHomeActivity;
import com.fenvirio.act.RecordFishActivity;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.impl.act.UnderageCloseImplActivity;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.ReProductVipData;
import com.fenvirio.model.ReProductVipRes;
import com.fenvirio.model.WxKfData;
import com.fenvirio.model.WxKfResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseFragment, which supplies the showLoadingDialog and dismissLoadingDialog pair used by
 * the customer-service request. Every view field below is null until initView runs in
 * onViewCreated.
 */
public class MeFragment extends BaseFragment {

    private static final String TAG = "MeFragment";
    private View ivSao;
    private ShapeableImageView ivAvatar;
    private TextView tvName;
    private GifImageView ivVipIcon;
    private TextView tvId;
    private View ivQr;
    private View llTackle;
    private View llAnalysis;
    private View llRecordFish;
    /**
     * Card whose height follows its width through a ConstraintLayout dimension ratio, set both in
     * initView and after the commodity reply.
     */
    private ConstraintLayout clBuyVip;
    private ImageView ivBuyVipBg;
    private TextView tvBuyVip;
    private View clUserInfo;
    private View ivDaRen;
    private View llHome;
    private View llWallet;
    private View llTreasure;
    private View llAmountFish;
    private View llEncyclopedia;
    private View llRank;
    private View llEffectAnalysis;
    private View llFeedBack;
    private View llKeFu;
    private View llSetting;
    /**
     * Content wrapper inside the buy card. Its LayoutParams are cast to
     * ConstraintLayout.LayoutParams, so it must stay a direct child of a ConstraintLayout in
     * frag_me, as clBuyVip must.
     */
    private LinearLayout llBugVipWrap;
    private View llBuyVip;
    private TextView tvBuyDec;
    /**
     * Promotion strip, hidden by default and shown only when the commodity reply carries a
     * non-empty promotion title.
     */
    private View llSpecial;
    private TextView tvSpecialTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners are set and before the commodity callback can touch
        // clBuyVip and llBugVipWrap. User info is not loaded here because onResume, which follows,
        // requests it.
        initView(view);
        initListener();
        // Runs once per view creation, unlike the user-info request, so the promotion strip is not
        // refreshed when the user returns to this screen.
        requestGetVipCommodity();
    }

    private void initView(View view) {

        ivSao = view.findViewById(R.id.ivSao);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivDaRen = view.findViewById(R.id.ivDaRen);
        clUserInfo = view.findViewById(R.id.clUserInfo);
        tvName = view.findViewById(R.id.tvName);
        ivVipIcon = view.findViewById(R.id.ivVipIcon);
        tvId = view.findViewById(R.id.tvId);
        ivQr = view.findViewById(R.id.ivQr);
        llTackle = view.findViewById(R.id.llTackle);
        llAnalysis = view.findViewById(R.id.llAnalysis);
        llRecordFish = view.findViewById(R.id.llRecordFish);
        clBuyVip = view.findViewById(R.id.clBuyVip);
        llBugVipWrap = view.findViewById(R.id.llBugVipWrap);
        ivBuyVipBg = view.findViewById(R.id.ivBuyVipBg);
        llSpecial = view.findViewById(R.id.llSpecial);
        tvSpecialTitle = view.findViewById(R.id.tvSpecialTitle);
        tvBuyDec = view.findViewById(R.id.tvBuyVipDec);

        llBuyVip = view.findViewById(R.id.llBuyVip);
        tvBuyVip = view.findViewById(R.id.tvBuyVip);
        llHome = view.findViewById(R.id.llHome);
        llWallet = view.findViewById(R.id.llWallet);
        llTreasure = view.findViewById(R.id.llTreasure);
        llAmountFish = view.findViewById(R.id.llAmountFish);
        llEncyclopedia = view.findViewById(R.id.llEncyclopedia);
        llRank = view.findViewById(R.id.llRank);
        llEffectAnalysis = view.findViewById(R.id.llEffectAnalysis);
        llFeedBack = view.findViewById(R.id.llFeedBack);
        llKeFu = view.findViewById(R.id.llKeFu);
        llSetting = view.findViewById(R.id.llSetting);
        //默认值
        llSpecial.setVisibility(View.GONE);
        // These defaults match the no-promotion branch of the commodity callback, so the card
        // looks right before a reply arrives or when none does.
        ivBuyVipBg.setBackgroundResource(R.drawable.bg_me_center_2);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) clBuyVip.getLayoutParams();
        // The "h," prefix makes ConstraintLayout derive the height from the width at 343:70, so a
        // 343dp-wide card is 70dp tall. The params object is edited in place, before the first
        // layout pass.
        layoutParams1.dimensionRatio = "h,343:70";
    }

    private void initListener() {

        ivSao.setOnClickListener(v -> gotoScan());
        // The avatar and the user-info block share one handler, so both open the profile editor.
        ivAvatar.setOnClickListener(v -> goToEditPersonalAct());
        clUserInfo.setOnClickListener(v -> goToEditPersonalAct());
        ivQr.setOnClickListener(v -> goToQrcode());
        llTackle.setOnClickListener(v -> goToEquipmentAct());
        llAnalysis.setOnClickListener(v -> goToFishAnalysisAct());
        llRecordFish.setOnClickListener(v -> goToChampionFishAct());
        // This handler tests getMinorStatStatus() > 0 rather than != 0, so here only a positive
        // status is redirected to the underage screen.
        llBuyVip.setOnClickListener(v -> {
            if (MyPreferences.getMinorStatStatus() > 0) {
                UnderageCloseImplActivity.start(v.getContext());
                return;
            }

            VipRechargeActivity.start(v.getContext());
        });
        llHome.setOnClickListener(v -> goToPersonalAct());
        llWallet.setOnClickListener(v -> goToBagAct());
        llTreasure.setOnClickListener(v -> gotoGame());
        // gotoMP, gotoBaiKe and goToSettingAct run without the minor-status check.
        llAmountFish.setOnClickListener(v -> gotoMP());
        llEncyclopedia.setOnClickListener(v -> gotoBaiKe());
        llRank.setOnClickListener(v -> gotoRank());
        llEffectAnalysis.setOnClickListener(v -> gotoEffectsAnalysisAct());
        llFeedBack.setOnClickListener(v -> goToFeedbackAct());
        // The customer-service tile starts a network request, not a screen; the screen opens only
        // after the URL arrives.
        llKeFu.setOnClickListener(v -> requestWxKf());
        llSetting.setOnClickListener(v -> goToSettingAct());
    }

    /**
     * Fills the profile card from the MyInformation cached in MyPreferences, so it shows whatever
     * requestUserInfo last saved; with nothing cached it returns and leaves every view as it was.
     * It is called only from the user-info callback after the fragment is confirmed added, because
     * getString needs an attached context.
     */
    private void initData() {

        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData == null) {
            return;
        }
        tvName.setText(myInformationData.getNickname());
        // The user number gets an "ID: " prefix, so 1024 is shown as "ID: 1024".
        String nickname = "ID: " + myInformationData.getUserno();
        tvId.setText(nickname);

        String avatar = myInformationData.getAvatar();
        // A null or empty avatar URL skips Glide and shows the default icon directly; the
        // placeholder covers the time a remote image takes to load.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(ivAvatar.getContext())
                    .load(avatar)
                    .placeholder(R.drawable.icon_default)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.icon_default);
        }
        final int isVip = myInformationData.getIsVip();
        // Any positive isVip counts as VIP. The badge is shown whether the membership is current
        // or expired; only the description text differs.
        if (isVip > 0) {
            tvBuyVip.setText(getString(R.string.text_act_recharge_vip_19));
            final long vipExpireTime = myInformationData.getVipExpireTime();
            // Expiry is compared as epoch milliseconds against the device clock.
            if (vipExpireTime > System.currentTimeMillis()) {
                ivVipIcon.setVisibility(View.VISIBLE);
                String dateToYyyyMmDd = DateUtils.formatDateToYyyyMmDd(myInformationData.getVipExpireTime());
                String text = getString(R.string.MeProfile_VIP_ValidTo) + " " + dateToYyyyMmDd;
                // Letter spacing is reset to 0 here because the non-VIP branch sets 0.2, and the
                // same TextView is rewritten on every resume.
                tvBuyDec.setLetterSpacing(0f);
                tvBuyDec.setText(text);
            } else {//过期
                ivVipIcon.setVisibility(View.VISIBLE);
                // Whole days since expiry, truncated by long division: an expiry 3.5 days ago
                // (302,400,000 ms) gives 3. The count sits between the expired label and the day
                // unit with no spaces added.
                int i = (int) ((System.currentTimeMillis() - myInformationData.getVipExpireTime()) / (24 * 60 * 60 * 1000));
                String text = getString(R.string.MeProfile_VIP_Expired) + i + getString(R.string.Home_TideWeather_Day);
                tvBuyDec.setLetterSpacing(0f);
                tvBuyDec.setText(text);
            }
        } else {
            tvBuyVip.setText(getString(R.string.Home_Advance_BuyNow));
            ivVipIcon.setVisibility(View.GONE);
            String vipText = getString(R.string.text_me_3);
            tvBuyDec.setLetterSpacing(0.2f);
            tvBuyDec.setText(vipText);
        }

        // The expert badge is hidden first and shown again only when caStatus is exactly 2. A
        // status change or missing authentication info therefore clears a badge shown by an
        // earlier refresh.
        ivDaRen.setVisibility(View.GONE);
        MyInformation.DataBean.AuthenticateInfoBean authenticateInfo = myInformationData.getAuthenticateInfo();
        if (authenticateInfo != null) {
            if (authenticateInfo.getCaStatus() == 2) {
                ivDaRen.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Navigation handlers share one pattern: a nonzero minor status starts
     * UnderageCloseImplActivity and returns before the target screen is started.
     */
    private void goToEditPersonalAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), EditPersonalAct.class);
        startActivity(intent);
    }

    private void gotoScan() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        startActivity(new Intent(getActivity(), SimpleScannerActivity.class));
    }

    private void goToQrcode() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), MyQrCodeAct.class);
        startActivity(intent);
    }

    /**
     * Passes type 3 when the cached profile's user number equals the logged-in user number from
     * MyPreferences, otherwise 1. Without a cached profile the tap does nothing.
     */
    private void goToEquipmentAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }
        int type;
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData == null) {
            return;
        }
        if (myInformationData.getUserno() == MyPreferences.getUserNo()) {
            type = 3;
        } else {
            type = 1;
        }

        Intent intent = new Intent(getActivity(), EquipageMainV3Act.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Passes the logged-in user number as a string under "userno" with a true "BOOLEAN" flag.
     * Unlike the profile-based handlers it needs no cached profile.
     */
    private void goToFishAnalysisAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), FishAnalysisAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("userno",
                String.valueOf(MyPreferences.getUserNo()));
        bundle.putBoolean("BOOLEAN", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Forwards nickname, avatar and user number from the cached profile with a true flag; with no
     * cached profile there is no navigation.
     */
    private void goToChampionFishAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData == null) {
            return;
        }

        RecordFishActivity.start(requireActivity(), myInformationData.getNickname(), myInformationData.getAvatar()
                , myInformationData.getUserno(), true);
    }

    /**
     * CenterAct receives the cached profile's user number as a string under "id".
     */
    private void goToPersonalAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(myInformationData.getUserno()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * BackpackAct gets the subscribed shop count and the user number from the cached profile, so
     * both reflect the last successful user-info refresh.
     */
    private void goToBagAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), BackpackAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("subscribeShopCount", myInformationData.getSubscribeShopCount());
        bundle.putString("id", String.valueOf(myInformationData.getUserno()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void gotoGame() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        DBHomeActivity.start(requireActivity());
    }

    /**
     * Opens the camera screen with type 3 and a false "BOOLEAN" extra.
     */
    private void gotoMP() {
        Intent intent = new Intent(getActivity(), CameraMainAct.class);
        intent.putExtra("type", 3);
        intent.putExtra("BOOLEAN", false);
        startActivity(intent);
    }

    private void gotoBaiKe() {
        Intent intent = new Intent(getActivity(), FishBaikeActivity.class);
        startActivity(intent);
    }

    private void gotoRank() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), ContributionAct.class);
        startActivity(intent);
    }

    private void gotoEffectsAnalysisAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), EffectsAnalysisAct.class);
        startActivity(intent);
    }

    private void goToFeedbackAct() {
        if (MyPreferences.getMinorStatStatus() != 0) {
            UnderageCloseImplActivity.start(requireActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), FeedBackAct.class);
        startActivity(intent);
    }

    private void goToSettingAct() {
        Intent intent = new Intent(getActivity(), SettingAct.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // User info is refreshed on every resume, so changes made in screens opened from here
        // appear when the user comes back.
        requestUserInfo();
    }

    /**
     * Fetches the VIP commodity data with argument 1 and restyles the buy card from its promotion
     * title. A non-200 status, empty body, read error or null parse leaves the initView defaults
     * in place, and failures are ignored.
     */
    private void requestGetVipCommodity() {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().getVipCommodity(1);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.body() != null) {
                        String str;
                        try {
                            // A response body can be read only once, and a read error ends the
                            // callback silently.
                            str = response.body().string();
                        } catch (IOException e) {
                            return;
                        }
                        ReProductVipRes reProductVipRes = new Gson().fromJson(str, ReProductVipRes.class);
                        if (reProductVipRes == null) {
                            return;
                        }
                        ReProductVipData data = reProductVipRes.getData();
                        if (data == null) {
                            return;
                        }
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clBuyVip.getLayoutParams();
                        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) llBugVipWrap.getLayoutParams();
                        // Both branches set the same background and ratio; only the promotion
                        // strip's visibility and title depend on whether the title is empty.
                        if (TextUtils.isEmpty(data.getPromotionTitle())) {//显示原来的样式
                            llSpecial.setVisibility(View.GONE);
                            ivBuyVipBg.setBackgroundResource(R.drawable.bg_me_center_2);
                            layoutParams.dimensionRatio = "h,343:70";
                        } else {
                            llSpecial.setVisibility(View.VISIBLE);
                            tvSpecialTitle.setText(data.getPromotionTitle());
                            ivBuyVipBg.setBackgroundResource(R.drawable.bg_me_center_2);
                            layoutParams.dimensionRatio = "h,343:70";
                        }
                        // A vertical bias of 0.5 centres the wrapper between its constraints.
                        // setLayoutParams is called so the edited params are applied, because
                        // editing them after layout does not request a new layout by itself.
                        layoutParams1.verticalBias = 0.5f;
                        clBuyVip.setLayoutParams(layoutParams);
                        llBugVipWrap.setLayoutParams(layoutParams1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the stored user number and access token, receives an encrypted payload, decrypts it
     * with HttpEncrypt and parses it into MyInformation. Only a parsed result is re-serialized
     * with Gson, saved and displayed, so a failed call keeps the previous cached profile on
     * screen.
     */
    private void requestUserInfo() {
        String accessToken = MyPreferences.getAccessToken();
        long userNo = MyPreferences.getUserNo();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userno", String.valueOf(userNo));
        paramMap.put("accessToken", accessToken);
        Call<EncryptDataResponse> call = HttpUtil.getInstance().apiNews().getUserInformation(paramMap);
        call.enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                // The reply can arrive after the fragment is detached. initData would then call
                // getString without a context, so the reply is dropped.
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                MyInformation body = null;
                try {
                    String json = null;
                    EncryptDataResponse encryptDataResponse = response.body();
                    if (encryptDataResponse != null) {
                        String encryptData = encryptDataResponse.getEncryptdata();
                        json = HttpEncrypt.decrypt(encryptData);
                    }
                    // With no body, json stays null and Gson returns null for it. A decryption or
                    // parse exception is swallowed and likewise leaves body null.
                    body = new Gson().fromJson(json, MyInformation.class);
                } catch (Exception e) {
                }

                if (body != null) {
                    final String jsonResult = new Gson().toJson(body);
                    // The JSON is saved before initData runs, because initData reads the profile
                    // back from MyPreferences rather than from body.
                    MyPreferences.setMyInformation(jsonResult);
                    initData();
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Shows a loading dialog, fetches the customer-service URL and hands it to WxKeFu along with
     * the host activity.
     */
    private void requestWxKf() {
        showLoadingDialog();
        Call<WxKfResponse> call = HttpUtil.getInstance().apiNews().wxKFUrl();
        call.enqueue(new Callback<WxKfResponse>() {
            @Override
            public void onResponse(Call<WxKfResponse> call, Response<WxKfResponse> response) {
                // The dialog is dismissed before any early return, so it closes even when the
                // reply is empty.
                dismissLoadingDialog();
                WxKfResponse wxKfResponse = response.body();
                if (wxKfResponse == null) {
                    return;
                }
                WxKfData data = wxKfResponse.getData();
                if (data == null) {
                    return;
                }
                // Checked just before requireActivity, which throws when the fragment is no longer
                // attached.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                WxKeFu.startKeFu(requireActivity(), data.getUrl());
            }

            @Override
            public void onFailure(Call<WxKfResponse> call, Throwable t) {
                // A failed request only closes the dialog; the user sees no message.
                dismissLoadingDialog();
            }
        });
    }
}
