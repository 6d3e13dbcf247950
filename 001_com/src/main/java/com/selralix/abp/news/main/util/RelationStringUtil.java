/*
 * Builds the styled, clickable text shown for reviews and profile counts. A review line is
 * assembled from the reviewer name, an optional reply marker with the replied user, and then the
 * content. setReviewString hands this text and the related beans to ReviewTextView, which raises
 * tag clicks. setAtRelationString builds the spans itself from a nickname-to-user-number map that
 * all spans of one call share. User clicks open CenterAct with an id extra, link clicks go through
 * LinkParamsUtil, and the two remaining methods colour counts or attach click spans to names found
 * in a given string.
 */
package com.selralix.abp.news.main.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.widget.textview.ReviewTextView;
import com.fenvirio.act.LoginHomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelationStringUtil {
    public static final String AT_REGEX = "@\\w+\\s|@\\w+$";
    public static final String SHARP_REGEX = "#\\w+\\s|#\\w+$";
    private static final String TAG = "RelationStringUtil";
    private static RelationStringUtil instance;

    private RelationStringUtil() {
    }

    public static RelationStringUtil getInstance() {
        if (instance == null) {
            instance = new RelationStringUtil();
        }
        return instance;
    }


    /**
     * 用户评论关联点击点击事件
     *
     * @param activity
     * @param reviewsBean
     * @param tv
     */
    public void setReviewString(final Activity activity, final ReviewTextView tv, StoriesBean.ReviewsBean reviewsBean, int listPosition) {
        // A fresh StoriesConfig has showPage Default, so this overload never sends the user to
        // login on a tag click.
        setReviewString(activity, tv, reviewsBean, listPosition, new StoriesConfig());
    }

    public void setReviewString(Activity activity, final ReviewTextView textView, StoriesBean.ReviewsBean reviewsBean, int listPosition, final StoriesConfig configBean) {
        StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfoBean = reviewsBean.getReviewerShopInfo();
        // A reviewer counts as a merchant whenever shop info is present. The shop name then takes
        // the place of any reviewuser nickname, and with neither the name is empty.
        final boolean isMerchant = reviewerShopInfoBean != null;
        String reviewUserName = isMerchant ? reviewerShopInfoBean.getName() : reviewsBean.getReviewuser() != null ? reviewsBean.getReviewuser().getNickname() : "";
        String preFormatContent = reviewsBean.getContent();
        if (!StringUtils.isStringNull(preFormatContent)) {
            //去掉两边空格
            preFormatContent = preFormatContent.trim();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(reviewUserName);
        if (reviewsBean.getPassiveuser() != null) {
            StoriesBean.ReviewsBean.PassiveuserBean passiveuserBean = reviewsBean.getPassiveuser();
            stringBuilder.append(StringUtils.getString(R.string.public_General_Reply)).append(passiveuserBean.getNickname());
        }

        // Two spaces separate the header from the content: for reviewer Tom replying to Ann, the
        // text is Tom, the reply string, Ann, two spaces and the trimmed content.
        stringBuilder.append("  ").append(preFormatContent);
        // For merchants a new ReviewuserBean is filled from the shop info, with shopno as userno,
        // so ReviewTextView receives a reviewer of the same type in both cases.
        StoriesBean.ReviewsBean.ReviewuserBean bean = !isMerchant ? reviewsBean.getReviewuser() : new StoriesBean.ReviewsBean.ReviewuserBean();
        if (isMerchant) {
            bean.setAvatar(reviewerShopInfoBean.getLogo());
            bean.setNickname(reviewerShopInfoBean.getName());
            bean.setUserno(reviewerShopInfoBean.getShopno());
        }
        textView.setReviewuser(bean);
        textView.setPassiveuser(reviewsBean.getPassiveuser());
        textView.setRelationUsers(reviewsBean.getRelationUsers());
        textView.setLinkParams(reviewsBean.getLinkParams());
        textView.setOnTagClickListener(new ReviewTextView.OnTagClickListener() {
            @Override
            public void onTagClick(Object param, int type) {
                String accessToken = MyPreferences.getAccessToken();
                // On the HomeRecommend page, a click with no access token opens login and goes no
                // further.
                if (configBean.getShowPage() == StoriesConfig.ShowPage.HomeRecommend &&
                        TextUtils.isEmpty(accessToken)) {
                    LoginHomeActivity.start(textView.getContext());
                    return;
                }
                // Types other than 0 and 2 do nothing.
                switch (type) {
                    // 用户
                    case 0:
                        String userNo = (String) param;
                        Intent intent = new Intent(activity, CenterAct.class);
                        Bundle bundle = new Bundle();
                        if (!isMerchant) {
                            bundle.putString("id", userNo);
                        } else {
                            // For a merchant reviewer, the tag value is parsed as a long shop
                            // number and sent as ShopNo instead of id; a non-numeric value throws
                            // NumberFormatException here.
                            bundle.putLong("ShopNo", Long.valueOf(userNo));
                        }
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        break;
                    // 链接
                    case 2:
                        StoriesBean.ReviewsBean.LinkParamsBean linkParamsBean = (StoriesBean.ReviewsBean.LinkParamsBean) param;
                        LinkParamsUtil.gotoAct(activity, linkParamsBean);
                        break;
                }

            }
        });
        // -1 marks a view outside a list; any other position goes through updateForRecyclerView
        // with that position.
        if (listPosition != -1) {
            textView.updateForRecyclerView(stringBuilder.toString(), listPosition, 0);
        } else {
            textView.setText(stringBuilder.toString());
        }
    }


    /**
     * 设置用户关联关系,点击事件
     *
     * @param activity
     * @param textView
     * @param reviewsBean
     */
    public void setAtRelationString(final Activity activity, TextView textView, StoriesBean.ReviewsBean reviewsBean) {
        // The reviewer must be present here. Nicknames map to user numbers as strings, and a later
        // put with the same nickname replaces the earlier one, so clicks on a shared name open the
        // user added last.
        final String realName = reviewsBean.getReviewuser().getNickname();
        final long userno = reviewsBean.getReviewuser().getUserno();
        String message = reviewsBean.getContent();

        Map<String, String> relationUserMap = new HashMap<>();
        relationUserMap.put(realName, String.valueOf(userno));

        //被关联的关系人
        List<StoriesBean.ReviewsBean.RelationUsersBeanX> relationUsers = reviewsBean.getRelationUsers();
        if (relationUsers != null && relationUsers.size() > 0) {
            for (StoriesBean.ReviewsBean.RelationUsersBeanX user : relationUsers) {
                long relationUserno = user.getUserno();
                String realNameTemp = user.getNickname();
                relationUserMap.put(realNameTemp, String.valueOf(relationUserno));
                // Content refers to mentioned users by number. Each number is replaced by the
                // nickname wherever it stands alone, so "@12345 hi" with user 12345 named Tom
                // becomes "@Tom hi", while "123456" is left as it is.
                message = message.replaceAll("(?<!\\d)" + Pattern.quote(String.valueOf(relationUserno)) + "(?!\\d)", Matcher.quoteReplacement(realNameTemp));
            }
        }

        // The header is the reviewer name, then the reply string, the replied nickname and ": "
        // when there is a replied user, and finally a space and the rewritten message.
        StringBuilder replyUserBuilder = new StringBuilder();
        replyUserBuilder.append(realName);
        if (reviewsBean.getPassiveuser() != null) {
            replyUserBuilder.append(StringUtils.getString(R.string.public_General_Reply))
                    .append(reviewsBean.getPassiveuser().getNickname())
                    .append(": ");
            //被回复的关系人,也需要加入到点击的map中
            relationUserMap.put(reviewsBean.getPassiveuser().getNickname(), String.valueOf(reviewsBean.getPassiveuser().getUserno()));
        }
        replyUserBuilder.append(" ").append(message);
        SpannableString spanString = new SpannableString(replyUserBuilder.toString());
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // The reviewer name sits at offset 0, so the bold and the black click span both cover 0 to
        // its length, for example 0 to 3 for Tom.
        spanString.setSpan(span, 0, realName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AtClickableSpan(activity, relationUserMap, realName, Color.BLACK), 0, realName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (reviewsBean.getPassiveuser() != null) {
            // Offsets follow the header layout: with reviewer Tom (3 chars) and a reply string of
            // 2 chars, a replied user Ann spans 5 to 8.
            int start = realName.length() + StringUtils.getString(R.string.public_General_Reply).length();
            int end = start + reviewsBean.getPassiveuser().getNickname().length();
            spanString.setSpan(new AtClickableSpan(activity, relationUserMap, reviewsBean.getPassiveuser().getNickname(), Global.CONTEXT.getResources().getColor(R.color.at_text_color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Mentions are searched over the whole text, header included, and only when it contains an
        // '@' at all.
        if (replyUserBuilder.toString().contains("@")) {
            textView.setClickable(true);
            //处理被回复用户的名称
            handleAtRegexString(activity, spanString, replyUserBuilder.toString(), relationUserMap);
        }
        textView.setText(spanString);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the spans are drawn
        // but clicks never reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 对@关键字的处理
     *
     * @param source
     * @param message
     */
    private void handleAtRegexString(Activity activity, SpannableString source, String message, Map<String, String> relationUserMap) {
        Pattern patt = Pattern.compile(AT_REGEX);
        Matcher matcher = patt.matcher(message);
        while (matcher.find()) {
            String group = matcher.group();
            // The span covers the match including its trailing space, while the lookup key drops
            // every '@' and the space, so "@Tom " opens the user stored under Tom. A name missing
            // from the map yields a null id extra.
            String key = group.replace("@", "").trim();
            int start = matcher.start();
            int end = matcher.end();
            source.setSpan(new AtClickableSpan(activity, relationUserMap, key, Global.CONTEXT.getResources().getColor(R.color.at_text_color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Colours the first occurrence of the fans number and the last occurrence of the subs number,
     * so equal counts land on different spots. In "12 fans 12 subs" with both counts at 12, the
     * spans cover 0 to 2 and 8 to 10. Both numbers must occur in content, because a missing one
     * gives index -1, which setSpan rejects.
     */
    public SpannableString getFansAndSubsString(String content, int fans, int subs) {
        SpannableString spannableString = new SpannableString(content);
        String fansKey = String.valueOf(fans);
        int fansIndex = content.indexOf(fansKey);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), fansIndex, (fansIndex + fansKey.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String subsKey = String.valueOf(subs);
        int subsIndex = content.lastIndexOf(subsKey);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), subsIndex, (subsIndex + subsKey.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 粉丝点击跳转处理
     *
     * @param activity
     * @param key
     * @param twoFansBeans
     * @return
     */
    public SpannableString getRelatioinString(Activity activity, String key, MyInformation.DataBean.LastTwoFansBean... twoFansBeans) {

        SpannableString spannableString = new SpannableString(key);
        for (int i = 0; i < twoFansBeans.length; i++) {
            MyInformation.DataBean.LastTwoFansBean fansBean = twoFansBeans[i];
            String fansName = fansBean.getNickname();
            // A fan without a nickname is found in key by user number instead. Each name must
            // occur in key, and only its first occurrence gets a span, so two fans with the same
            // name get spans on the same range.
            if (StringUtils.isStringNull(fansName)) {
                fansName = String.valueOf(fansBean.getUserno());
            }
            int startIndex = key.indexOf(fansName);
            int endIndex = startIndex + fansName.length();
            spannableString.setSpan(new FansClickableSpan(activity, fansBean.getUserno()), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Draws in the colour given at construction, without an underline. On click it looks up its
     * key in the shared map and opens CenterAct with that value as id.
     */
    private class AtClickableSpan extends ClickableSpan {
        private int color;
        private String key;
        private Activity activity;
        private Map<String, String> relationUserMap;

        AtClickableSpan(Activity activity, Map<String, String> relationUserMap, String key, int color) {
            this.activity = activity;
            this.relationUserMap = relationUserMap;
            this.key = key;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color); //设置文件颜色
            // 去掉下划线
            paint.setUnderlineText(false);
        }

        /**
         * 具体的点击事件
         */
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", relationUserMap.get(key));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }


    private class FansClickableSpan extends ClickableSpan {
        private Activity activity;
        private long userno;

        FansClickableSpan(Activity activity, long userno) {
            this.activity = activity;
            this.userno = userno;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(Color.BLACK);
            paint.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View view) {
            // CenterAct opens only when ClickUtil.isFastClick returns true for this view's id.
            if (ClickUtil.isFastClick(view.getId())) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(userno));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
