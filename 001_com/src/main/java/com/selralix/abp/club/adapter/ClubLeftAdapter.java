/*
 * Binds a feed of activity entries from followed users into list rows. Each row shows the actor's
 * avatar with a VIP marker and a styled sentence built from a localized template, in which names
 * are clickable and the relative time is gray. "zanStories" and "reviewStories" rows also show a
 * single thumbnail or a 5-column grid of thumbnails. convert picks the sentence builder by the
 * item's type string: getSubscribeSP for "subscribe", getZanP for the other two. Taps on names or
 * the avatar open CenterAct with a user number under "id", while taps on thumbnails go to the
 * ClubLeftAdapterEvent given at construction.
 */
package com.selralix.abp.club.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

/**
 * Rows inflate R.layout.fragment_left_item, and the adapter holds the list it is given as its
 * data.
 */
public class ClubLeftAdapter extends BaseQuickAdapter<SubscribeUsersBean.DataBean, BaseViewHolder> {
    private String tag = ClubLeftAdapter.class.getSimpleName();
    /**
     * May be null, so both thumbnail click handlers check it before calling clickStories.
     */
    private ClubLeftAdapterEvent event;
    /**
     * Used as the Intent context and launcher for the avatar click and for every TextViewClick
     * span.
     */
    private Activity activity;
    public ClubLeftAdapter(List<SubscribeUsersBean.DataBean> data, Activity activity,
                           ClubLeftAdapterEvent event) {
        super(R.layout.fragment_left_item, data);
        this.activity = activity;
        this.event = event;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeUsersBean.DataBean item) {
        SimpleDraweeView ivImage = helper.getView(R.id.ivHeader);
        String url = item.getAvatar();
        // Only a non-empty URL is rewritten to a 100x100 variant; a null or empty one goes to
        // displayAvatarImage unchanged.
        if (!StringUtils.isStringNull(url))
            url = DisPlayImageOption.getInstance().getImageWH(url, 100, 100);
        DisplayImage.getInstance().displayAvatarImage(ivImage, url);

        ImageView imageView = helper.getView(R.id.vipIcon);
        // showVip receives the raw avatar string, not the resized URL.
        Utility.showVip(imageView, item.getAvatar());
        TextView tvTitle = helper.getView(R.id.tvTitle);
        SpannableStringBuilder style  = null;
        // The three leading spaces separate the time from the sentence, and this exact string is
        // later searched for to apply the gray span.
        String timeStr = "   "+ RelativeDateFormat.format(mContext, item.getLastTime());

        Loger.i(tag, "--item.getType():"+item.getType());
        // Rows are recycled, so both image areas are hidden first; a "subscribe" row or one with
        // any other type must not keep a thumbnail from a previous item.
        helper.setVisible(R.id.oneimage, false);
        helper.setVisible(R.id.rV, false);
        if (item.getType().equals("subscribe")) {
             style = getSubscribeSP(timeStr, item.getUserno(), item.getNickname(), item.getActions());
            helper.setVisible(R.id.oneimage, false);
            helper.setVisible(R.id.rV, false);
        }else if (item.getType().equals("zanStories") || item.getType().equals("reviewStories")) {
            if (item.getType().equals("zanStories"))
                style = getZanP(true, timeStr, item.getUserno(), item.getNickname(), item.getActions());
            else
                style = getZanP(false, timeStr, item.getUserno(), item.getNickname(), item.getActions());


            // Exactly one action shows a single 100x140 thumbnail; any other count, including
            // zero, takes the grid branch.
            if (item.getActions().size() == 1){
                helper.setVisible(R.id.oneimage, true);
                helper.setVisible(R.id.rV, false);

                String imageStr = "";
                // The action's type code picks the thumbnail source. A code other than 0, 1 or 2
                // leaves imageStr empty, which shows the pictures_no placeholder.
                switch (item.getActions().get(0).getType()){
                    case 1: //视频类型
                        imageStr = item.getActions().get(0).getVideos().getThumb();
                        break;
                    case 2:  //文本图片
                        List<String> image = item.getActions().get(0).getImages();
                        if (image != null && image.size() > 0)
                            imageStr = image.get(0);
                        break;
                    case 0: //文章
                        imageStr = item.getActions().get(0).getCover();
                        break;
                }

                SimpleDraweeView simpleDraweeView = helper.getView(R.id.oneimage);
                if (!StringUtils.isStringNull(imageStr)){
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(imageStr, 100, 140);

                    DisplayImage.getInstance().displayImageFromNet(simpleDraweeView, imageUrl);
                } else {
                    DisplayImage.getInstance().displayResImage(simpleDraweeView, R.drawable.pictures_no);
                }
                // The listener is set again on every bind so it captures this row's item, and it
                // always reports index 0.
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (event != null)
                            event.clickStories(0, item.getActions());
                    }
                });

            } else{
                helper.setVisible(R.id.oneimage, false);
                helper.setVisible(R.id.rV, true);
                RecyclerView rv = helper.getView(R.id.rV);
                // Each bind creates a new 5-column layout manager and a new ClubLeftImageAdapter
                // over the item's actions.
                GridLayoutManager layoutManagerG = new GridLayoutManager(Global.CONTEXT, 5);
                rv.setLayoutManager(layoutManagerG);

                ClubLeftImageAdapter adapter = new ClubLeftImageAdapter(item.getActions());
                rv.setAdapter(adapter);
                // Because the inner adapter's data is item.getActions(), position is an index into
                // that same list.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (event != null)
                            event.clickStories(position, item.getActions());
                    }
                });
            }


        }
        // style is null only when the type matched none of the three strings, and then the title
        // is cleared. LinkMovementMethod is needed for the ClickableSpan names to receive taps.
        if (style != null) {
            tvTitle.setText(style);
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }else
            tvTitle.setText("");

        // Opens the actor's profile, passing the user number as a decimal string under "id", the
        // same way TextViewClick does.
        helper.getView(R.id.ivHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getUserno()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 赞或则评论
     * @param userno     关注的人
     * @param nickname   谁
     */
    private SpannableStringBuilder getZanP(boolean isZan, String timeStr, final long userno, String nickname, List<SubscribeUsersBean.Actions> actionsList) {
        // A null or empty name becomes the literal "null", so indexOf and length below always have
        // text to work on. One action uses PraisePost or PeopleCommentPost with both names; more
        // than one uses PraisePostNumber or CommentPost with the count; zero returns an empty
        // builder.
        if (StringUtils.isStringNull(nickname)) nickname = "null";
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (actionsList.size() == 1) {
            String name1 = actionsList.get(0).getNickname();
            if (StringUtils.isStringNull(name1)) name1 = "null";

            // The trailing "" fills a third placeholder if the template has one, because
            // String.format ignores surplus arguments.
            String str = String.format(StringUtils.getString(isZan ? R.string.Focus_FocusDynamic_PraisePost : R.string.Focus_FocusDynamic_PeopleCommentPost
                    ), nickname, name1, "");
            style.append(str);
            style.append(timeStr);
            // strAll mirrors the builder's text exactly, so offsets found in it are valid span
            // positions in style.
            String strAll = str + timeStr;
            // indexOf takes the first occurrence, and a span is added only when the name is found
            // in the formatted text.
            int start = strAll.indexOf(nickname);
            if (start >= 0)
                style.setSpan(new TextViewClick(userno), start, start + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This name links to the action's getUserno, whereas follow entries link to
            // getTargetUserno.
            start = strAll.indexOf(name1);
            if (start >= 0)
                style.setSpan(new TextViewClick(actionsList.get(0).getUserno()), start, start + name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(timeStr);
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (actionsList.size() > 1) {
            String str = String.format(StringUtils.getString(isZan ? R.string.Focus_FocusDynamic_PraisePostNumber :
                            R.string.Focus_FocusDynamic_CommentPost
                    ), nickname, actionsList.size() + "", "");
            style.append(str);
            style.append(timeStr);
            String strAll = str + timeStr;
            int start = strAll.indexOf(nickname);
            if (start >= 0)
                style.setSpan(new TextViewClick(userno), start, start + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(timeStr);
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    private SpannableStringBuilder getSubscribeSP(String timeStr, long userno, String nickname, List<SubscribeUsersBean.Actions> actionsList) {
        // Names are handled as in getZanP. One action names the followed user, two join both
        // names, and more than two name the first two plus how many remain. Zero actions return an
        // empty builder, which convert still sets as the title.
        if (StringUtils.isStringNull(nickname)) nickname = "null";
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (actionsList.size() == 1) {
            String name1 = actionsList.get(0).getNickname();
            if (StringUtils.isStringNull(name1)) name1 = "null";
            String str = String.format(StringUtils.getString(R.string.Focus_Main_FollowUser), nickname, name1);
            style.append(str);
            style.append(timeStr);
            String strAll = str + timeStr;

            int start = strAll.indexOf(nickname);
            if (start >= 0)
                style.setSpan(new TextViewClick(userno), start, start + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(name1);
            // Each followed name links to that action's target user, not to the actor.
            if (start >= 0)
                style.setSpan(new TextViewClick(actionsList.get(0).getTargetUserno()), start, start + name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(timeStr);
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (actionsList.size() == 2) {
            String name1 = actionsList.get(0).getNickname();
            String name2 = actionsList.get(1).getNickname();
            if (StringUtils.isStringNull(name1)) name1 = "null";
            if (StringUtils.isStringNull(name2)) name2 = "null";
            // The names are joined with a bare comma, so "A" and "B" become "A,B" inside the
            // single-follow template.
            String nameAll = name1 + "," + name2;
            String str = String.format(StringUtils.getString(R.string.Focus_Main_FollowUser), nickname, nameAll);
            style.append(str);
            style.append(timeStr);
            String strAll = str + timeStr;
            int start = strAll.indexOf(nickname);
            if (start >= 0)
                style.setSpan(new TextViewClick(userno), start, start + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each name is searched for separately in strAll, so each gets its own span with its
            // own user number.
            start = strAll.indexOf(name1);
            if (start >= 0)
                style.setSpan(new TextViewClick(actionsList.get(0).getTargetUserno()), start, start + name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(name2);
            if (start >= 0)
                style.setSpan(new TextViewClick(actionsList.get(1).getTargetUserno()), start, start + name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(timeStr);
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (actionsList.size() > 2) {
            String name1 = actionsList.get(0).getNickname();
            String name2 = actionsList.get(1).getNickname();
            if (StringUtils.isStringNull(name1)) name1 = "null";
            if (StringUtils.isStringNull(name2)) name2 = "null";
            // Only the first two names are shown, and the rest are counted; for example, 5 actions
            // give "A,B" and "3".
            String str = String.format(StringUtils.getString(R.string.Focus_Main_FollowUsers), nickname, name1 + "," + name2, (actionsList.size() - 2) + "");
            style.append(str);
            style.append(timeStr);
            String strAll = str + timeStr;
            Loger.i(tag, "---str:" + str);
            int start = strAll.indexOf(nickname);
            if (start >= 0)
                style.setSpan(new TextViewClick(userno), start, start + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(name1);
            if (start >= 0)
                style.setSpan(new TextViewClick(actionsList.get(0).getTargetUserno()), start, start + name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(name2);
            if (start >= 0)
                style.setSpan(new TextViewClick(actionsList.get(1).getTargetUserno()), start, start + name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = strAll.indexOf(timeStr);
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * An inner class, so each span reaches the outer activity to start CenterAct for the stored
     * user number.
     */
    class TextViewClick extends ClickableSpan {
        long userno;

        public TextViewClick(long userno) {
            this.userno = userno;
        }

        /**
         * Only the underline is turned off. Because super is not called, ClickableSpan's default
         * link color is also skipped, so names keep the TextView's text color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {//去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(userno));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }

    /**
     * position is an index into actions: 0 for the single-thumbnail case, and the tapped cell for
     * the grid.
     */
    public interface  ClubLeftAdapterEvent{
        void clickStories(int position, List<SubscribeUsersBean.Actions> actions);
    }

}
