/*
 * Builds the header view of a talent page and fills it from a MyInformation.DataBean: avatar,
 * nickname, agency, identity, follower count and signature. The constructor inflates
 * view_talent_header and looks up its views, so initData and setSubscribeCount work right after
 * construction. initData picks the Chinese or English text of each localized field from the
 * configured language. It overwrites a TextView only when the chosen text is non-empty, so
 * otherwise the layout's own text stays. Callers reach the view through getRootView and read the
 * info block's laid-out height through getInfoHeight.
 */
package com.selralix.abp.my.talent.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.talent.act.TalentAct;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

public class TalentHeaderHolder {

    private final TalentAct mActivity;
    private View rootView;
    private LinearLayout llInfo;
    private ImageView ivAvator;
    private TextView tvNickname;
    private TextView tvGroup;
    private TextView tvTalent;
    private TextView tvSign;
    private TextView tvSubscribeCount;


    /**
     * The view is inflated with no parent, and this holder never attaches it anywhere itself.
     */
    public TalentHeaderHolder(TalentAct activity) {
        this.mActivity = activity;
        View view = View.inflate(mActivity, R.layout.view_talent_header, null);
        initView(view);

    }

    private void initView(View view) {
        // findViewById also matches the inflated view itself, so rootView is whichever view in the
        // layout carries that id.
        rootView = view.findViewById(R.id.rootView);
        llInfo = view.findViewById(R.id.llInfo);
        ivAvator = view.findViewById(R.id.ivAvator);
        tvNickname = view.findViewById(R.id.tvNickname);
        tvGroup = view.findViewById(R.id.tvGroup);
        tvTalent = view.findViewById(R.id.tvTalent);
        tvSubscribeCount = view.findViewById(R.id.tvSubscribeCount);
        tvSign = view.findViewById(R.id.tvSign);
    }

    /**
     * A null dataBean is ignored. Otherwise authenticateInfo and its agency, identity and sign
     * must be non-null, since each is dereferenced without a check.
     */
    public void initData(MyInformation.DataBean dataBean) {
        if (null != dataBean) {
            String avator = dataBean.getAvatar();
            if (!StringUtils.isStringNull(avator)) {

                int width = DensityUtils.dip2px(mActivity, 80);
                int height = width;
                StringBuilder httpUrl = new StringBuilder();
                String thumbType = "";
                if (!TextUtils.isEmpty(avator)) {
                    // 相对路径补上图片服务器地址
                    if (avator.trim().contains("http"))
                        httpUrl.append("");
                    else
                        httpUrl.append("http://images.example/");
                    httpUrl.append(avator.trim());
                    if (avator.contains("?"))
                        httpUrl.append("&");
                    else
                        httpUrl.append("?");
                    httpUrl.append("x-oss-process=image");

                    // Width and height are equal, so the m_fill form is taken whenever they are
                    // positive; the width-only and height-only forms are reached only for
                    // non-positive sizes.
                    if (width > 0 && height > 0)
                        thumbType = "/resize,m_fill,w_" + width + ",h_" + height;
                    else if (width > 0)
                        thumbType = "/resize,w_" + width;
                    else if (height > 0)
                        thumbType = "/resize,h_" + height;
                    httpUrl.append(thumbType);
                    httpUrl.append("/format,webp");
                    avator = httpUrl.toString();
                }

                Glide.with(ivAvator)
                        .load(avator)
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(ivAvator);
            } else {
                // An empty avatar shows picture_no, not the default_account drawable that the
                // branch above uses for errors.
                Glide.with(ivAvator)
                        .load(R.drawable.picture_no)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivAvator);
            }

            String nickName = dataBean.getNickname();
            if (!StringUtils.isStringNull(nickName)) {
                tvNickname.setText(nickName);
            }

            MyInformation.DataBean.AuthenticateInfoBean authenticateInfo = dataBean.getAuthenticateInfo();
            String configLanguage = LanguageUtil.getInstance().getConfigLanguage();
            // Both Simplified and Traditional Chinese settings read the zh_Hans text; every other
            // language reads the en text.
            boolean isChinese = configLanguage.equals("zh_Hans") ||
                    configLanguage.equals("zh_Hant");
            MyInformation.DataBean.AuthenticateInfoBean.AgencyBean agency = authenticateInfo.getAgency();
            String group = "";
            if (isChinese){
                group = agency.getZh_Hans();
            }else {
                group = agency.getEn();
            }
            if (!StringUtils.isStringNull(group)){
                tvGroup.setText(group);
            }

            MyInformation.DataBean.AuthenticateInfoBean.IdentityBean identity = authenticateInfo.getIdentity();
            String talent = "";
            if (isChinese){
                talent = identity.getZh_Hans();
            }else {
                talent = identity.getEn();
            }
            if (!StringUtils.isStringNull(talent)){
                tvTalent.setText(talent);
            }

            int fansCount = dataBean.getFansCount();
            // A negative fan count skips the update and leaves the existing count text in place.
            if (fansCount >= 0){
                setSubscribeCount(fansCount);
            }
            MyInformation.DataBean.AuthenticateInfoBean.SignBean sign = authenticateInfo.getSign();
            String sginStr = "";
            if (isChinese){
                sginStr = sign.getZh_Hans();
            }else {
                sginStr = sign.getEn();
            }
            if (!StringUtils.isStringNull(sginStr)){
                tvSign.setText(sginStr);
            }
        }
    }

    public void setSubscribeCount(int subscribeCount) {
        // The resource string is used as a String.format pattern, with the count as its single
        // argument.
        String text = StringUtils.getString(R.string.Promote_Homepage_FollowerCount);
        tvSubscribeCount.setText(String.format(text,subscribeCount));
    }

    public void setTextColor(TextView tv, int type) {
        tv.setTextColor(Utility.getColor(mActivity, type));
    }

    public View getRootView() {
        return rootView;
    }

    public int getInfoHeight() {
        // getHeight is 0 until llInfo has been measured and laid out.
        return llInfo.getHeight();
    }
}
