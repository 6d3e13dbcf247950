package com.selralix.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of a post: the author's name in bold at its start, "#tag" for each of its tags and
 * "@name" for each user it mentions (written "@userno" in the text) are clickable and reported
 * to OnTagClickListener (user numbers with isUser true). Longer than etv_MaxLinesOnShrink lines it
 * is cut with the etv_ToExpandHint, and a tap on the hint goes to the expand listener.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnTagClickListener {
        void onTagClick(String text, boolean isUser);
    }

    public interface OnExpandListener {
        void onExpandClick(ExpandableTextView view);
    }

    private static final int LINK_COLOR = Color.parseColor("#0092FF");

    private long userno;
    private String nickname;
    private List<String> tags;
    private List<StoriesBean.RelationUsersBean> relationUsers;
    private OnTagClickListener onTagClickListener;
    private OnExpandListener expandListener;
    private int maxLinesOnShrink = 3;
    private String toExpandHint = "...";
    private int toExpandHintColor = LINK_COLOR;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            maxLinesOnShrink = a.getInt(R.styleable.ExpandableTextView_etv_MaxLinesOnShrink, maxLinesOnShrink);
            String hint = a.getString(R.styleable.ExpandableTextView_etv_ToExpandHint);
            if (hint != null) toExpandHint = hint;
            toExpandHintColor = a.getColor(R.styleable.ExpandableTextView_etv_ToExpandHintColor, toExpandHintColor);
            a.recycle();
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setRelationUsers(List<StoriesBean.RelationUsersBean> relationUsers) {
        this.relationUsers = relationUsers;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : styled(text.toString()), type);
    }

    /** Sets the text cut to the shrunk lines for a row of the given width (state 0: shrunk). */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        CharSequence styled = styled(text == null ? "" : text.toString());
        int available = width - getPaddingLeft() - getPaddingRight();
        if (state != 0 || available <= 0) {
            super.setText(styled, BufferType.SPANNABLE);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = StaticLayout.Builder.obtain(styled, 0, styled.length(), paint, available).build();
        if (layout.getLineCount() <= maxLinesOnShrink) {
            super.setText(styled, BufferType.SPANNABLE);
            return;
        }
        // Keep what fits in the shrunk lines, leaving room for the hint on the last one.
        int end = layout.getLineEnd(maxLinesOnShrink - 1);
        float hintWidth = paint.measureText(toExpandHint) + paint.measureText("  ");
        int lastStart = layout.getLineStart(maxLinesOnShrink - 1);
        while (end > lastStart && paint.measureText(styled, lastStart, end) + hintWidth > available) {
            end--;
        }
        while (end > 0 && (styled.charAt(end - 1) == '\n')) end--;
        SpannableStringBuilder cut = new SpannableStringBuilder(styled.subSequence(0, end));
        int hintStart = cut.length();
        cut.append(toExpandHint);
        cut.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(toExpandHintColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (expandListener != null) expandListener.onExpandClick(ExpandableTextView.this);
            }
        }, hintStart, cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(cut, BufferType.SPANNABLE);
    }

    private CharSequence styled(String text) {
        if (relationUsers != null) {
            for (StoriesBean.RelationUsersBean user : relationUsers) {
                text = text.replaceAll(Pattern.quote("@" + user.getUserno()) + "(?!\\d)",
                        Matcher.quoteReplacement("@" + user.getNickname()));
            }
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(nickname) && text.startsWith(nickname)) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new TagSpan(String.valueOf(userno), true, Color.BLACK), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (tags != null) {
            for (String tag : tags) {
                markAll(sb, text, "#" + tag, tag, false);
            }
        }
        if (relationUsers != null) {
            for (StoriesBean.RelationUsersBean user : relationUsers) {
                markAll(sb, text, "@" + user.getNickname(), String.valueOf(user.getUserno()), true);
            }
        }
        return sb;
    }

    private void markAll(SpannableStringBuilder sb, String text, String word, String value, boolean isUser) {
        if (TextUtils.isEmpty(word)) return;
        int from = 0;
        int at;
        while ((at = text.indexOf(word, from)) >= 0) {
            sb.setSpan(new TagSpan(value, isUser, LINK_COLOR), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = at + word.length();
        }
    }

    private final class TagSpan extends ClickableSpan {
        private final String value;
        private final boolean isUser;
        private final int color;

        TagSpan(String value, boolean isUser, int color) {
            this.value = value;
            this.isUser = isUser;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (onTagClickListener != null) onTagClickListener.onTagClick(value, isUser);
        }
    }
}
