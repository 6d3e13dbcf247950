/*
 * Binds activity-feed rows from SubscribeUsersBean.DataBean items into
 * R.layout.fragment_left_item. Each row gets the avatar, vip icon and a title built as a
 * SpannableStringBuilder; liked or commented stories also show one thumbnail or a five-column
 * grid. convert picks the title builder by item type, getSubscribeSP or getZanP. Both append the
 * relative time, then find each nickname and the time in that text to attach spans. Taps on the
 * avatar and on nickname spans open CenterAct; taps on story images go to the ClubLeftAdapterEvent
 * from the constructor.
 */
package com.selralix.abp.message.club.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class ClubLeftAdapter extends BaseQuickAdapter<SubscribeUsersBean.DataBean, BaseViewHolder> {
    private final String tag = "ClubLeftAdapter";
    private final Activity activity;
    private final ClubLeftAdapterEvent event;

    /**
     * activity is used to launch CenterAct and read colours. event may be null, because every
     * callback checks it first.
     */
    public ClubLeftAdapter(List<SubscribeUsersBean.DataBean> data, Activity activity, ClubLeftAdapterEvent event) {
        super(R.layout.fragment_left_item, data);
        this.activity = activity;
        this.event = event;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeUsersBean.DataBean item) {
        ShapeableImageView ivHeader2 = helper.getView(R.id.ivHeader);
        String residPath2 = item.getAvatar();
        Glide.with(ivHeader2.getContext()).load(residPath2).into(ivHeader2);
        ImageView vipIcon = helper.getView(R.id.vipIcon);

        Utility.showVip(vipIcon,item.getAvatar());
        TextView tvTitle = helper.getView(R.id.tvTitle);

        String time = "   " + RelativeDateFormat.format(tvTitle.getContext(), item.getLastTime());
        Loger.i(tag, "--item.getType():" + item.getType());
        SpannableStringBuilder spannableStringBuilder = null;
        // Both image areas are hidden before the type checks because rows are recycled; only the
        // story branch turns one of them back on.
        helper.setVisible(R.id.oneimage, false);
        helper.setVisible(R.id.rV, false);
        // "subscribe" gets a follow sentence and no images. "zanStories" and "reviewStories" get a
        // like or comment sentence plus images. Any other type ends with an empty title.
        if (item.getType().equals("subscribe")) {
            spannableStringBuilder = getSubscribeSP(time, item.getUserno(), item.getNickname(), item.getActions());
            helper.setVisible(R.id.oneimage, false);
            helper.setVisible(R.id.rV, false);
        } else if (item.getType().equals("zanStories") || item.getType().equals("reviewStories")) {
            if (item.getType().equals("zanStories")) {
                spannableStringBuilder = getZanP(true, time, item.getUserno(), item.getNickname(), item.getActions());
            } else {
                spannableStringBuilder = getZanP(false, time, item.getUserno(), item.getNickname(), item.getActions());
            }
            // Exactly one action shows a single thumbnail. Zero or several actions go to the grid
            // branch, where an empty list just gives an empty grid.
            if (item.getActions().size() == 1) {
                helper.setVisible(R.id.oneimage, true);
                helper.setVisible(R.id.rV, false);
                String stringType = "";
                // Thumbnail source by action type: 0 and 5 use the cover, 1 and 4 the video thumb,
                // 2 and 3 the first image if the list is non-empty. Any other type leaves the
                // empty string.
                switch (item.getActions().get(0).getType()) {
                    case 0:
                        stringType = item.getActions().get(0).getCover();
                        break;
                    case 1:
                        stringType = item.getActions().get(0).getVideos().getThumb();
                        break;
                    case 2:
                    case 3:
                        List<String> listimages = item.getActions().get(0).getImages();
                        if (listimages != null && listimages.size() > 0) {
                            stringType = listimages.get(0);
                        }
                        break;
                    case 4:
                        stringType = item.getActions().get(0).getVideos().getThumb();
                        break;
                    case 5:
                        stringType = item.getActions().get(0).getCover();
                        break;
                }
                ImageView ivHeader = helper.getView(R.id.oneimage);
                // An empty source clears Glide's request and the drawable, so a recycled view does
                // not keep the previous row's picture.
                if (StringUtils.isStringNull(stringType)) {
                    Glide.with(ivHeader.getContext()).clear(ivHeader);
                    ivHeader.setImageDrawable(null);
                } else {
                    Loger.i(tag, "没有图片" + stringType);
                    Glide.with(ivHeader.getContext()).load(stringType).into(ivHeader);
                }
                // The single-image tap always reports position 0 with the full actions list.
                ivHeader.setOnClickListener(v -> {
                    if (event != null)
                        event.clickStories(0, item.getActions());
                });
            } else {
                helper.setVisible(R.id.oneimage, false);
                helper.setVisible(R.id.rV, true);
                RecyclerView rV = helper.getView(R.id.rV);
                // A new five-column layout manager and ClubLeftImageAdapter are created on every
                // bind, so the grid always shows this item's actions.
                rV.setLayoutManager(new GridLayoutManager(Global.CONTEXT, 5));
                ClubLeftImageAdapter imageAdapter = new ClubLeftImageAdapter(item.getActions());
                rV.setAdapter(imageAdapter);
                // Grid taps forward the tapped position, which indexes into item.getActions().
                imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (event != null)
                        event.clickStories(position, item.getActions());
                });
            }

        }
        // LinkMovementMethod lets the ClickableSpan nickname links inside the TextView receive
        // taps. A row with no builder gets an empty title so recycled text does not linger.
        if (spannableStringBuilder != null) {
            tvTitle.setText(spannableStringBuilder);
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvTitle.setText("");
        }


        // Navigation runs only when ClickUtil.isFastClick returns true for this view id; the user
        // number goes as a string under the "id" key.
        helper.getView(R.id.ivHeader).setOnClickListener(view -> {
            if (ClickUtil.isFastClick(view.getId())) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getUserno()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });


    }

    /**
     * Builds the like (is true) or comment sentence for story actions. With one action, the text
     * holds the author's name and that action's nickname; with more, the name and the action
     * count, e.g. 4 actions give "4". Then the relative time is appended. Because content equals
     * the builder's text, indexOf positions map straight onto span ranges. An empty action list
     * returns an empty builder.
     */
    private SpannableStringBuilder getZanP(boolean is, String time, long userno, String nickname, List<SubscribeUsersBean.Actions> actions) {
        String str;
        String name;
        // A missing nickname is shown and matched as the literal text "null".
        if (StringUtils.isStringNull(nickname)) {
            name = "null";
        } else {
            name = nickname;
        }
        SpannableStringBuilder spStr = new SpannableStringBuilder();
        if (actions.size() == 1) {
            if (StringUtils.isStringNull(actions.get(0).getNickname())) {
                str = "null";
            } else {
                str = actions.get(0).getNickname();
            }

            String text = "";
            if (is) {
                text = mContext.getString(R.string.Focus_FocusDynamic_PraisePost);
            } else {
                text = mContext.getString(R.string.Focus_FocusDynamic_PeopleCommentPost);
            }
            // The third format argument is always an empty string.
            String strs = String.format(text, name, str, "");
            spStr.append(strs);
            spStr.append(time);
            String content = strs + time;

            // indexOf finds the first occurrence, so each span attaches to the earliest match; if
            // both nicknames are equal, both link spans cover the same range.
            int pos1 = content.indexOf(name);
            if (pos1 >= 0) {

                spStr.setSpan(new TextViewClick(userno), pos1, pos1 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // This link opens the acting user's own userno.
            int pos2 = content.indexOf(str);
            if (pos2 >= 0) {
                spStr.setSpan(new TextViewClick(actions.get(0).getUserno()), pos2, pos2 + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The time string keeps its three leading spaces, so the gray span covers them too. If
            // strs is 12 characters long, the span runs from 12 to 12 + time.length().
            int pos3 = content.indexOf(time);
            if (pos3 >= 0) {
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.GRAY);
                spStr.setSpan(colorSpan3, pos3, pos3 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (actions.size() > 1) {
            String text = "";
            if (is) {
                text = mContext.getString(R.string.Focus_FocusDynamic_PraisePostNumber);
            } else {
                text = mContext.getString(R.string.Focus_FocusDynamic_CommentPost);
            }
            String strs = String.format(text, name, actions.size() + "", "");
            spStr.append(strs);
            spStr.append(time);
            String content = strs + time;
            int pos1 = content.indexOf(name);
            if (pos1 >= 0) {

                spStr.setSpan(new TextViewClick(userno), pos1, pos1 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int pos3 = content.indexOf(time);
            if (pos3 >= 0) {
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.GRAY);
                spStr.setSpan(colorSpan3, pos3, pos3 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spStr;
    }

    /**
     * Builds the follow sentence. One action names one followed user. Two actions join both
     * nicknames with a comma into one format argument. More than two use the plural string with
     * the first two nicknames and the remaining count, so 5 actions give "3". The actor's name
     * links to userno, and an empty list returns an empty builder.
     */
    private SpannableStringBuilder getSubscribeSP(String time, long userno, String nickname, List<SubscribeUsersBean.Actions> actions) {
        String name, str;
        if (StringUtils.isStringNull(nickname)) {
            name = "null";
        } else {
            name = nickname;
        }
        SpannableStringBuilder spStr = new SpannableStringBuilder();
        if (actions.size() == 1) {
            if (StringUtils.isStringNull(actions.get(0).getNickname())) {
                str = "null";
            } else {
                str = actions.get(0).getNickname();
            }

            String text = mContext.getString(R.string.Focus_Main_FollowUser);
            String strs = String.format(text, name, str);
            spStr.append(strs);
            spStr.append(time);
            String content = strs + time;
            int pos1 = content.indexOf(name);
            if (pos1 >= 0) {

                spStr.setSpan(new TextViewClick(userno), pos1, pos1 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int pos2 = content.indexOf(str);
            if (pos2 >= 0) {

                // Unlike getZanP, follow links use getTargetUserno, the followed user, not the
                // action's own userno.
                spStr.setSpan(new TextViewClick(actions.get(0).getTargetUserno()), pos2, pos2 + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int pos3 = content.indexOf(time);
            if (pos3 >= 0) {
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.GRAY);
                spStr.setSpan(colorSpan3, pos3, pos3 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (actions.size() == 2) {
            String str1, str2;
            str1 = actions.get(0).getNickname();
            str2 = actions.get(1).getNickname();
            if (StringUtils.isStringNull(str1)) {
                str1 = "null";
            }
            if (StringUtils.isStringNull(str2)) {
                str2 = "null";
            }
            String text = mContext.getString(R.string.Focus_Main_FollowUser);
            String strs = String.format(text, name, str1 + "," + str2);
            spStr.append(strs);
            spStr.append(time);
            String content = strs + time;
            int pos1 = content.indexOf(name);
            if (pos1 >= 0) {

                spStr.setSpan(new TextViewClick(userno), pos1, pos1 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Each nickname is searched separately in the full text, so each gets its own link
            // even though both went in as one comma-joined argument.
            int pos2 = content.indexOf(str1);

            if (pos2 >= 0) {

                spStr.setSpan(new TextViewClick(actions.get(0).getTargetUserno()), pos2, pos2 + str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            int pos3 = content.indexOf(str2);
            if (pos3 >= 0) {
                spStr.setSpan(new TextViewClick(actions.get(1).getTargetUserno()), pos3, pos3 + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            int pos4 = content.indexOf(time);
            if (pos4 >= 0) {
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.GRAY);
                spStr.setSpan(colorSpan3, pos4, pos4 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (actions.size() > 2) {
            String str1, str2;
            str1 = actions.get(0).getNickname();
            str2 = actions.get(1).getNickname();
            if (StringUtils.isStringNull(str1)) {
                str1 = "null";
            }
            if (StringUtils.isStringNull(str2)) {
                str2 = "null";
            }
            String text = mContext.getString(R.string.Focus_Main_FollowUsers);
            String strs = String.format(text, name, str1 + "," + str2, actions.size() - 2 + "");
            spStr.append(strs);
            spStr.append(time);
            String content = strs + time;
            Loger.i(tag, "---str:" + strs);
            int pos1 = content.indexOf(name);
            if (pos1 >= 0) {

                spStr.setSpan(new TextViewClick(userno), pos1, pos1 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int pos2 = content.indexOf(str1);

            if (pos2 >= 0) {

                spStr.setSpan(new TextViewClick(actions.get(0).getTargetUserno()), pos2, pos2 + str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int pos3 = content.indexOf(str2);
            if (pos3 >= 0) {
                spStr.setSpan(new TextViewClick(actions.get(1).getTargetUserno()), pos3, pos3 + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int pos4 = content.indexOf(time);
            if (pos4 >= 0) {
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.GRAY);
                spStr.setSpan(colorSpan3, pos4, pos4 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spStr;

    }

    /**
     * Link span for a user nickname, drawn black, fake bold and without underline. A tap opens
     * CenterAct for the stored user number.
     */
    class TextViewClick extends ClickableSpan {

        long userno;

        public TextViewClick(long userno) {
            this.userno = userno;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.black));
            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);    //去除超链接的下划线
        }

        @Override
        public void onClick(View widget) {
            // Same gate and extras as the avatar click in convert.
            if (ClickUtil.isFastClick(widget.getId())) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(userno));
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        }
    }

    /**
     * Callback for story image taps; receives the tapped index and the whole actions list of that
     * row.
     */
    public interface ClubLeftAdapterEvent {
        void clickStories(int position, List<SubscribeUsersBean.Actions> actions);
    }
}
