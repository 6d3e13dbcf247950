/*
 * Fills a list of news comments where row 0 is a header with the article's title, time, view count
 * and comment count, and each later row shows one top-level comment. Header values come from the
 * constructor's Bundle and its rCounts argument, while body rows read commentsInfo at position
 * minus one. Each comment row shows the poster's avatar through the shared ImageLoader, the
 * comment text with a tappable nickname that opens the poster's profile, and its replies in a
 * nested NewsCommentsChildAdapter. Taps and long presses become messages on the handler passed in,
 * using codes 3 and 6, and the same handler and userInfo are handed to every child adapter.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.NewsComments;
import com.selralix.model.UserInfo;
import com.selralix.textstyle.LinkTouchMovementMethod;
import com.selralix.textstyle.TouchableSpan;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.ScrollListView;
import com.selralix.view.TopicDetailPopupWindow;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsCommentsAdapter extends BaseAdapter {
    private final String TAG = "NewsCommentsAdapter";
    private Context context;
    private List<NewsComments> commentsInfo;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private NewsCommentsChildAdapter childAdapter;
    private int normalTextColor;// 普通颜色
    private int pressedTextColor;// 按下颜色
    private int pressedBackgroundColor;
    private int normalBackgroundColor;
    private Handler handler;
    /**
     * One listener instance serves every avatar load, and its fade-in bookkeeping lives in a
     * static list, so it is shared across adapters as well.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private UserInfo userInfo;
    /**
     * Holds the most recently built popup; each long press replaces it, and the action in the
     * own-comment popup dismisses whatever this field holds when tapped.
     */
    private TopicDetailPopupWindow popupWindow;
    private int vCounts;
    private int rCounts;
    private String title;
    private long commentTime;


    /**
     * The Bundle must carry "title" (String), "time" (long) and "vCounts" (int); a missing key
     * yields null, 0 or 0, and a time of 0 leaves the header date blank. rCounts, the comment
     * count shown in the header, is passed as its own argument.
     */
    public NewsCommentsAdapter(Context context, List<NewsComments> commentsInfo, Bundle bundle,Handler handler,UserInfo userInfo, int rCounts) {
        this.context = context;
        this.commentsInfo = commentsInfo;
        this.handler = handler;
        this.userInfo=userInfo;
        this.rCounts =rCounts;
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, 12);
        normalBackgroundColor=Color.WHITE;
        normalTextColor=context.getResources().getColor(R.color.common_blue);
        pressedTextColor=Color.WHITE;
        pressedBackgroundColor= context.getResources().getColor(R.color.dimgray);

        title=bundle.getString("title");
        commentTime=bundle.getLong("time");
        vCounts=bundle.getInt("vCounts");
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty comment list still shows it: zero comments
        // gives a count of 1.
        return commentsInfo.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read directly from commentsInfo in getView, so no item or id is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;
        // convertView is always replaced by a fresh inflation, so a recycled header view is never
        // filled as a comment row, or the other way round.
        if (0 == position) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_comments_child_head, null);
            holder2 = initHeadView(convertView);
            addHeadData(holder2);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_comments_child_body, null);
            holder = initBodyView(convertView);
            // Shift by one past the header: position 1 shows commentsInfo.get(0).
            final NewsComments comment = commentsInfo.get(position - 1);
            addBodyData(holder,position,comment,convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the row posts the comment to the handler with code 3,
                    // unless the poster is missing or is the current user; userInfo must have a
                    // non-null uid here.
                    if(comment.getPoster() != null && !userInfo.getUid().equals(comment.getPoster().getUserno())){
                        SendMessageUtil.sendMessage(comment,handler,3);
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView icon;
        public EmojiconTextView content;
        public ScrollListView sons;
        public TextView commentTime;
    }

    public class ViewHolder2 {
        public TextView newsHead;
        public TextView newsTime;
        public TextView newsBrowseCounts;
        public TextView newsCommentCounts;
    }

    private ViewHolder2 initHeadView(View convertView) {
        ViewHolder2 holder2 = new ViewHolder2();
        holder2.newsBrowseCounts = (TextView) convertView.findViewById(R.id.news_browse_counts);
        holder2.newsCommentCounts = (TextView) convertView.findViewById(R.id.news_comment_counts);
        holder2.newsHead = (TextView) convertView.findViewById(R.id.news_head);
        holder2.newsTime = (TextView) convertView.findViewById(R.id.news_time);
        return holder2;
    }

    private ViewHolder initBodyView(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
        holder.content = (EmojiconTextView) convertView.findViewById(R.id.comment_content);
        holder.sons = (ScrollListView) convertView.findViewById(R.id.comment_sons);
        holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);

        return holder;
    }

    private void addHeadData(ViewHolder2 holder2) {
        holder2.newsHead.setText(title);
        // A non-positive time clears the date instead of formatting it.
        if (commentTime > 0) {
            holder2.newsTime.setText(UtilityDateTime.getInstance().timestampToDateTime(commentTime));
        } else {
            holder2.newsTime.setText(null);
        }
        // Each count is followed by a localized label, e.g. vCounts 25 shows "25" followed by the
        // comment_browse text.
        holder2.newsBrowseCounts.setText(vCounts + context.getResources().getString(R.string.comment_browse));
        holder2.newsCommentCounts.setText(rCounts + context.getResources().getString(R.string.topic_comment));
    }

    private void addBodyData(final ViewHolder holder, final int position, final NewsComments comment, final View convertView) {
        if (comment.getPoster() != null) {
            /** 显示头像 **/
            if (!StringUtil.isStringNull(comment.getPoster().getAvatar())) {
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(comment.getPoster().getAvatar(), 0, 0, false);
                mImageLoader.displayImage(imageUrl, holder.icon, options, animateFirstListener);
            }else {
                // An empty avatar shows the same drawable that was passed to the display options
                // in the constructor.
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.community_release_icon_default));
            }

            /** spannableString 设置部分文字可点击 **/
            if (!StringUtil.isStringNull(comment.getPoster().getNickname()) &&
                    !StringUtil.isStringNull(comment.getContent())) {
                // Text and the clickable name span are built only when both nickname and content
                // are present; otherwise the content view keeps its layout default and gets no
                // listeners.
                String name = StringUtil.getTextString(comment.getPoster().getNickname());
                String content = StringUtil.getTextString(comment.getContent());
                SpannableString spanStr = new SpannableString(name + ": " + content);

                TouchableSpan touchableSpan = new TouchableSpan(normalTextColor,
                        pressedTextColor, pressedBackgroundColor, normalBackgroundColor) {

                    @Override
                    public void onClick(View tv) {
                        Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
                        intent2.putExtra("othercenter", comment.getPoster().getUserno());
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果这个Activity已存在，则放到最前面，也就是说，调用前仍然会走完其他Activity的生命周期
                        context.startActivity(intent2);
                    }
                };
                // Only the nickname range is clickable: for name "Li" and content "hi" the text is
                // "Li: hi" and the span covers indexes 0 to 2.
                spanStr.setSpan(touchableSpan, 0, name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.content.setText(spanStr);
                // 必须要加上，否则点击失效
                holder.content.setMovementMethod(new LinkTouchMovementMethod());

                // Tapping the text follows the same rule as tapping the row; the poster is known
                // to be non-null in this branch.
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!userInfo.getUid().equals(comment.getPoster().getUserno())){
                            SendMessageUtil.sendMessage(comment,handler,3);
                        }
                    }
                });
                holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The comment's author gets a popup whose action posts the comment with
                        // code 6 and then closes it; anyone else gets the popup with no action
                        // listener. Returning true consumes the long press, so no click follows.
                        if(userInfo.getUid().equals(comment.getPoster().getUserno())) {
                            popupWindow = new TopicDetailPopupWindow(context, holder.content.getText().toString(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SendMessageUtil.sendMessage(comment, handler, 6);
                                            popupWindow.dismiss();
                                        }
                                    }, "");
                        }else{
                            popupWindow = new TopicDetailPopupWindow(context, holder.content.getText().toString(),
                                    null, "");
                        }
                        popupWindow.showAtLocation(convertView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return true;
                    }
                });
            }
        }
        // A non-positive creation time leaves the time view at its layout default, since the view
        // was freshly inflated.
        if (comment.getCreateTime() > 0) {
            holder.commentTime.setText(UtilityDateTime.getInstance().timestampToDateTime(comment.getCreateTime()));
        }

        // Replies get a new child adapter for each row, sharing this adapter's colors, handler and
        // userInfo; the childAdapter field only keeps the last one built.
        if (comment.getSons() != null && comment.getSons().size() > 0) {
            childAdapter = new NewsCommentsChildAdapter(context, comment.getSons(), normalTextColor,pressedTextColor,pressedBackgroundColor,normalBackgroundColor,handler,userInfo);
            holder.sons.setAdapter(childAdapter);
        }
    }

    /**
     * Fades an avatar in over 200 ms the first time its URI finishes loading in the process; later
     * loads of the same URI display without animation. The static synchronized list is shared by
     * all instances.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load records nothing, so the next successful load of that URI still fades
            // in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
