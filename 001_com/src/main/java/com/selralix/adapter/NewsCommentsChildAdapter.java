/*
 * Renders each reply under a news comment as a single EmojiconTextView built in code, whose text
 * is "name1 … name2: content" produced from the comment_revent format resource. The replying
 * user's nickname and the replied-to user's nickname are each covered by a touchable span that
 * opens that user's profile screen. A tap posts the reply to the shared handler with code 4 when
 * the poster is someone else. A long press shows a popup, which for the current user's own reply
 * carries an action that posts code 7. Colors, handler and userInfo all come from the parent
 * adapter.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.NewsCommentsSon;
import com.selralix.model.UserInfo;
import com.selralix.textstyle.LinkTouchMovementMethod;
import com.selralix.textstyle.TouchableSpan;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.TopicDetailPopupWindow;

import java.util.List;

public class NewsCommentsChildAdapter extends BaseAdapter {
    private final String TAG = "NewsCommentsChildAdapter";
    private Context context;
    private int normalTextColor;// 普通颜色
    private int pressedTextColor;// 按下颜色
    private int pressedBackgroundColor;
    private int normalBackgroundColor;
    private List<NewsCommentsSon> newsCommentsSons;
    private TopicDetailPopupWindow popupWindow;
    private Handler handler;
    private UserInfo userInfo;

    public NewsCommentsChildAdapter(Context context, List<NewsCommentsSon> newsCommentsSons,int normalTextColor,
                                    int pressedTextColor,int pressedBackgroundColor,int normalBackgroundColor,Handler handler,UserInfo userInfo) {
        this.context = context;
        this.handler = handler;
        this.userInfo = userInfo;
        this.newsCommentsSons = newsCommentsSons;
        this.normalTextColor = normalTextColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.pressedTextColor = pressedTextColor;


    }

    @Override
    public int getCount() {
        // One row per reply, with no header row.
        return newsCommentsSons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsCommentsSon commentSon = newsCommentsSons.get(position);
        // Missing users or nicknames become empty strings, so the format call and the offset math
        // always receive strings.
        String name1 = "";
        String name2 = "";
        String content = "";
        if (commentSon.getPoster() != null && !StringUtil.isStringNull(commentSon.getPoster().getNickname())) {
            name1 = StringUtil.getTextString(commentSon.getPoster().getNickname());
        }

        if (commentSon.getrUser() != null && !StringUtil.isStringNull(commentSon.getrUser().getNickname())) {
            name2 = StringUtil.getTextString(commentSon.getrUser().getNickname());
        }

        if (!StringUtil.isStringNull(commentSon.getContent())) {
            content = StringUtil.getTextString(commentSon.getContent());
        }

        String sInfoFormat = context.getResources().getString(R.string.comment_revent);
        String sFinalInfo = String.format(sInfoFormat, name1, name2);
        // A missing content leaves the text after the colon empty.
        final SpannableString spanStr = new SpannableString(sFinalInfo + ": " + content);
        // A new view is created on every call and convertView is never reused; the padding is 7 px
        // at the bottom and the text size is 14 sp.
        final EmojiconTextView textView = new EmojiconTextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(0,0,0,7);
        textView.setTextSize(14);
        int name1Start = 0;
        int name1End = name1.length();
        // This offset assumes the format puts name1 first and name2 last, with placeholders adding
        // up to 8 characters. For a format "%1$s to %2$s" (12 chars), name1 "Ann" and name2 "Bo"
        // give 3 + 12 - 8 = 7, which is where "Bo" starts in "Ann to Bo".
        int name2Start = name1End + sInfoFormat.length() - 8;
        int name2End = name2Start + name2.length();

        TouchableSpan touchableSpan1 = new TouchableSpan(normalTextColor,
                pressedTextColor, pressedBackgroundColor, normalBackgroundColor) {

            @Override
            public void onClick(View tv) {
                Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
                // Opens the poster's profile, passing the user number under "othercenter".
                intent2.putExtra("othercenter", commentSon.getPoster().getUserno());
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果这个Activity已存在，则放到最前面，也就是说，调用前仍然会走完其他Activity的生命周期
                context.startActivity(intent2);
            }
        };

        TouchableSpan touchableSpan2 = new TouchableSpan(normalTextColor,
                pressedTextColor, pressedBackgroundColor, normalBackgroundColor) {

            @Override
            public void onClick(View tv) {
                Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
                // Same as the first span, but for the replied-to user.
                intent2.putExtra("othercenter", commentSon.getrUser().getUserno());
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果这个Activity已存在，则放到最前面，也就是说，调用前仍然会走完其他Activity的生命周期
                context.startActivity(intent2);
            }
        };
        spanStr.setSpan(touchableSpan1, name1Start, name1End,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(touchableSpan2, name2Start, name2End,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanStr);
        // 必须要加上，否则点击失效
        textView.setMovementMethod(new LinkTouchMovementMethod());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the reply with code 4 only when it has a poster other than the current
                // user.
                if (commentSon.getPoster() != null && !userInfo.getUid().equals(commentSon.getPoster().getUserno())) {
                    SendMessageUtil.sendMessage(commentSon, handler, 4);
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Own replies get a popup whose action posts code 7 and closes the popup held in
                // the field; others get the popup with no action. Either way the popup shows the
                // row's plain text, without spans.
                if (commentSon.getPoster() != null && userInfo.getUid().equals(commentSon.getPoster().getUserno())) {
                    popupWindow = new TopicDetailPopupWindow(context, spanStr.toString(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendMessageUtil.sendMessage(commentSon, handler, 7);
                                    popupWindow.dismiss();
                                }
                            }, "");
                } else {
                    popupWindow = new TopicDetailPopupWindow(context, spanStr.toString(),
                            null, "");
                }
                // Anchored to this row's text view at bottom centre; returning true keeps the long
                // press from also firing the click.
                popupWindow.showAtLocation(textView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return true;
            }
        });

        return textView;
    }

}
