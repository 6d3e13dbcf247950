/*
 * A comment view that cuts long text to a set number of lines and adds an ellipsis hint, and makes
 * user names, #tags, @mentions and link phrases tappable. setText stores the raw text, then
 * getNewTextByConfig works out the width and, in the shrunk state, the cut point; setSpan then
 * swaps @usernumbers for nicknames and attaches the spans. Taps on plain text and on the hint go
 * to OnExpandListener through clickEvent, and taps on names, tags and links go to
 * OnTagClickListener. The expand/shrink state lives in mCurrState. The caller changes it with
 * updateForRecyclerView and a new setText, because no tap here flips it.
 */
package com.selralix.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReviewTextView extends AppCompatTextView {
    private static final String TAG = "ReviewTextView";
    private static final String CLASS_NAME_LISTENER_INFO = "android.view.View$ListenerInfo";
    private static final String CLASS_NAME_VIEW = "android.view.View";
    private static final String ELLIPSIS_HINT = "...";
    private static final String GAP_TO_EXPAND_HINT = " ";
    private static final boolean SHOW_TO_EXPAND_HINT = true;//是否显示"全文"
    private static final boolean SHOW_TO_SHRINK_HINT = true;
    private static final int MAX_LINES_ON_SHRINK = 3;
    private static final int TO_EXPAND_HINT_COLOR = 0xFF999999;
    private static final int TO_SHRINK_HINT_COLOR = 0xFFE74C3C;
    private static final int TO_EXPAND_HINT_COLOR_BG_PRESSED = 0x55999999;
    private static final int TO_SHRINK_HINT_COLOR_BG_PRESSED = 0x55999999;

    /**
     * Raw text from the last setText call, kept so the shown text can be rebuilt whenever the
     * width becomes known or the state changes.
     */
    private CharSequence mOrigText;
    private String mEllipsisHint;
    private String mToExpandHint;
    private String mToShrinkHint;
    private String mGapToExpandHint = GAP_TO_EXPAND_HINT;
    private boolean mToggleEnable = true;
    private boolean mShowToExpandHint = SHOW_TO_EXPAND_HINT;
    private boolean isAddToExpandHint = false;
    private int mMaxLinesOnShrink = MAX_LINES_ON_SHRINK;
    private int mToExpandHintColor = TO_EXPAND_HINT_COLOR;
    private int mToShrinkHintColor = TO_SHRINK_HINT_COLOR;
    private int mToExpandHintColorBgPressed = TO_EXPAND_HINT_COLOR_BG_PRESSED;
    private int mToShrinkHintColorBgPressed = TO_SHRINK_HINT_COLOR_BG_PRESSED;


    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    /**
     * Holds STATE_SHRINK or STATE_EXPAND. getNewTextByConfig sets it to STATE_EXPAND when the text
     * already fits in mMaxLinesOnShrink lines, so the value can differ from what the caller passed
     * in.
     */
    private int mCurrState = STATE_SHRINK;// 默认展开或收缩 展开的高亮文字
    private BufferType mBufferType = BufferType.NORMAL;
    private TouchableSpan mTouchableSpan;
    private int mDownX;
    private int mDownY;
    private int mScaledTouchSlop;
    private long mLastActionDownTime;

    // about width
    private int mLayoutWidth = 0;
    /**
     * Width the caller expects the view to have, used before the view is measured, as happens when
     * a RecyclerView binds a row that is not yet laid out.
     */
    private int mFutureTextViewWidth = 0;
    /**
     * Holds the DynamicLayout built for line measuring while shrinking. When that layout exists,
     * getValidLayout prefers it over the view's own layout.
     */
    private Layout mLayout;
    private OnExpandListener mOnExpandListener;
    private OnTagClickListener mOnTagClickListener;

    private List<String> mTags;
    private List<StoriesBean.ReviewsBean.RelationUsersBeanX> mRelationUsers;
    private StoriesBean.ReviewsBean.PassiveuserBean passiveuser;
    private StoriesBean.ReviewsBean.ReviewuserBean reviewuser;
    private List<StoriesBean.ReviewsBean.LinkParamsBean> linkParams;


    public ReviewTextView(Context context) {
        super(context);
        init();
    }

    public ReviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        init();
    }

    public ReviewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init();
    }

    /**
     * Looks only at the attributes actually set in XML, because getIndexCount and getIndex list
     * just those, so every other field keeps its field default. Runs before init, so init can
     * still fill in hints that were left empty.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        final int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.ExpandableTextView_etv_MaxLinesOnShrink) {
                mMaxLinesOnShrink = ta.getInteger(attr, MAX_LINES_ON_SHRINK);
            } else if (attr == R.styleable.ExpandableTextView_etv_EllipsisHint) {
                mEllipsisHint = ta.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHint) {
                mToExpandHint = ta.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHint) {
                mToShrinkHint = ta.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_EnableToggle) {
                mToggleEnable = ta.getBoolean(attr, true);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHintShow) {
                mShowToExpandHint = ta.getBoolean(attr, SHOW_TO_EXPAND_HINT);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHintShow) {
                ta.getBoolean(attr, SHOW_TO_SHRINK_HINT);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHintColor) {
                mToExpandHintColor = ta.getInteger(attr, TO_EXPAND_HINT_COLOR);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHintColor) {
                mToShrinkHintColor = ta.getInteger(attr, TO_SHRINK_HINT_COLOR);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHintColorBgPressed) {
                mToExpandHintColorBgPressed = ta.getInteger(attr, TO_EXPAND_HINT_COLOR_BG_PRESSED);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHintColorBgPressed) {
                mToShrinkHintColorBgPressed = ta.getInteger(attr, TO_SHRINK_HINT_COLOR_BG_PRESSED);
            } else if (attr == R.styleable.ExpandableTextView_etv_InitState) {
                // Takes a raw integer, so XML should give 0 for shrunk or 1 for expanded, which
                // match STATE_SHRINK and STATE_EXPAND.
                mCurrState = ta.getInteger(attr, STATE_SHRINK);
            } else if (attr == R.styleable.ExpandableTextView_etv_GapToExpandHint) {
                mGapToExpandHint = ta.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_GapToShrinkHint) {
                // do nothing
            }
        }
        ta.recycle();
    }

    /**
     * Sets up touch handling, default hints and a one-time relayout. The empty checks come after
     * initAttr, so an attribute that is present but empty still gets the default.
     */
    private void init() {
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mTouchableSpan = new TouchableSpan();
        setMovementMethod(new LinkTouchMovementMethod());
        if (TextUtils.isEmpty(mEllipsisHint)) {
            mEllipsisHint = ELLIPSIS_HINT;
        }
        if (TextUtils.isEmpty(mToExpandHint)) {
            mToExpandHint = "";
        }
        if (TextUtils.isEmpty(mToShrinkHint)) {
            mToShrinkHint = "";
        }
        if (mToggleEnable) {
            setOnClickListener(new ExpandableClickListener());
        }
        // Until the first layout pass, getNewTextByConfig may find no width at all and return the
        // full text uncut. This listener rebuilds the text once a width is known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself first, so the rebuild runs after the first global layout only
                // and not on every later one.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setTextInternal(getNewTextByConfig(), mBufferType);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Loger.i(TAG, "onTouchEvent : " + event);
        CharSequence text = getText();
        if (text instanceof Spannable) {
            final Spannable buffer = (Spannable) text;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastActionDownTime = System.currentTimeMillis();
                    mDownX = (int) event.getX();
                    mDownY = (int) event.getY();
                    Loger.i(TAG, "mDownX : " + mDownX + ", mDownY : " + mDownY);
                    break;
                case MotionEvent.ACTION_UP:
                    // A press held longer than the long-press timeout is not counted as a tap here
                    // and is handed to the superclass.
                    if (System.currentTimeMillis() - mLastActionDownTime > ViewConfiguration.getLongPressTimeout()) {
                        return super.onTouchEvent(event);
                    }
                    final ClickableSpan[] link = getSpan(event, buffer);
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();

                    int disX = (upX - mDownX);
                    int disY = (upY - mDownY);
                    Loger.i(TAG, "span.length : " + link.length);
                    // Compares squared distances to skip a square root. With a touch slop of 8 px
                    // the limit is 64, so a move of dx=5, dy=5 gives 50 and still counts as a tap.
                    // Taps on a ClickableSpan are left to the span.
                    if ((disX * disX + disY * disY < mScaledTouchSlop * mScaledTouchSlop) && (link.length == 0)) {
                        clickEvent();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns touch coordinates into a text offset by taking off the total padding and adding the
     * scroll. It returns every ClickableSpan that covers that offset, and an empty array means
     * plain text.
     */
    private ClickableSpan[] getSpan(MotionEvent event, Spannable buffer) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();
        final Layout layout = getLayout();
        final int line = layout.getLineForVertical(y);
        final int off = layout.getOffsetForHorizontal(line, x);
        final ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        return link;
    }

    /**
     * Sets width and state before setText, because setText reads both at once to decide whether
     * and where to cut the text.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int sta) {
        mFutureTextViewWidth = futureTextViewWidth;
        mCurrState = sta;
        setText(text);
    }

    /**
     * Builds the text to display. It returns setSpan of the full text when the state is expanded,
     * when the text fits, or when no width can be found yet. Otherwise it returns a copy cut to
     * mMaxLinesOnShrink lines with the ellipsis and expand hint added.
     */
    private CharSequence getNewTextByConfig() {
        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }

        // Width comes from the first of these that gives a positive value: the current layout, the
        // view width minus horizontal padding, or mFutureTextViewWidth minus horizontal padding.
        // mLayoutWidth keeps its last positive value between calls.
        mLayout = getLayout();
        if (mLayout != null) {
            mLayoutWidth = mLayout.getWidth();
        }
        if (mLayoutWidth <= 0) {
            if (getWidth() == 0) {
                if (mFutureTextViewWidth == 0) {
                    // No width is known yet, so the text is shown uncut. The global layout
                    // listener from init rebuilds it later.
                    return setSpan(mOrigText.toString());
                } else {
                    mLayoutWidth = mFutureTextViewWidth - getPaddingLeft() - getPaddingRight();
                }
            } else {
                mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        final TextPaint paint = getPaint();

        switch (mCurrState) {
            case STATE_SHRINK:
                // Lay out the full text as displayed (nicknames in place of user numbers) at the
                // resolved width with no extra line spacing, so line breaks can be tested against
                // mMaxLinesOnShrink before any truncation.
                String shownText = replaceUserNos(mOrigText.toString());
                // The text is measured after replaceUserNos, because nicknames are usually a
                // different length from user numbers. Every offset below refers to shownText.
                mLayout = new DynamicLayout(shownText, paint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                int linesCount = mLayout.getLineCount();
                if (linesCount <= mMaxLinesOnShrink) {
                    // The text fits, so the state is stored as expanded. Because of that, setSpan
                    // adds no expand hint, and later calls skip measuring until the caller resets
                    // the state.
                    mCurrState = STATE_EXPAND;
                    return setSpan(mOrigText.toString());
                } else {
                    int indexEnd = getValidLayout().getLineEnd(mMaxLinesOnShrink - 1);
                    int indexStart = getValidLayout().getLineStart(mMaxLinesOnShrink - 1);
                    // Makes a first guess that saves room for the hint characters. With "..." (3),
                    // an empty expand hint (0) and the gap " " (1), a line running from 80 to 120
                    // gives 120-3-0-1=116. The guess is used only if it stays after the line
                    // start.
                    int modifyIndexEnd = indexEnd - getLengthOfString(mEllipsisHint) -//...的长度
                            (mShowToExpandHint ? getLengthOfString(mToExpandHint) + getLengthOfString(mGapToExpandHint) : 0);//文全   和 ...的长度

                    if (modifyIndexEnd > indexStart) {
                        indexEnd = modifyIndexEnd;
                    }
                    String tempText = shownText.subSequence(indexStart, indexEnd).toString();
                    // Pixel width left on the last line after the kept part, with the measurement
                    // rounded to the nearest pixel.
                    int remainLayoutWidth = getValidLayout().getWidth() - (int) (paint.measureText(tempText) + 0.5);

                    // 缩起状态可能要显示的部分文字
                    String maybeShowOnShrink = getContentOfString(mEllipsisHint) +
                            (mShowToExpandHint ? (getContentOfString(mToExpandHint) + getContentOfString(mGapToExpandHint)) : "");
                    float widthOfMaybeShowOnShrink = paint.measureText(maybeShowOnShrink);

                    // There is room to spare, so characters after indexEnd are added one at a time
                    // until the hint would no longer fit. For example, with 40 px left, a hint of
                    // 20 px and 8 px per character, the measured widths 8, 16 and 24 end the loop
                    // at extendCount 3, and indexEnd moves forward by 2.
                    if (remainLayoutWidth > widthOfMaybeShowOnShrink) {
                        int extendCount = 0;
                        int extendWidth = 0;
                        // Each pass measures one more character after indexEnd; the loop stops at
                        // the end of the text or at a line break.
                        while (remainLayoutWidth > widthOfMaybeShowOnShrink + extendWidth) {
                            int mi = indexEnd + (++extendCount);
                            if (mi > shownText.length() || TextUtils.indexOf(shownText, '\n', indexStart, mi) >= 0) {
                                break;
                            }
                            extendWidth = (int) (paint.measureText(shownText.subSequence(indexEnd, mi).toString()) + 0.5);
                        }
                        // Subtracting one drops the character that overflowed, or the position
                        // past the end of text or the newline that stopped the loop.
                        indexEnd += (extendCount - 1);
                    } else {
                        // There is too little room, so characters before indexEnd are dropped
                        // until the hint fits. For example, with 10 px left, a hint of 20 px and 8
                        // px per character, the sum 10+16 is the first one to reach 20, so
                        // indexEnd moves back by 2. The loop never goes back to or past
                        // indexStart.
                        int extendCount = 0;
                        int extendWidth = 0;
                        while (extendWidth + remainLayoutWidth < widthOfMaybeShowOnShrink) {
                            int mi = indexEnd + (--extendCount);
                            if (mi <= indexStart) {
                                break;
                            }
                            extendWidth = (int) (paint.measureText(shownText.subSequence(mi, indexEnd).toString()) + 0.5);
                        }
                        indexEnd += extendCount;
                    }
                    // Trailing newlines are taken off so the ellipsis joins the last visible line
                    // and does not start a new one.
                    String text = removeEndLineBreak(shownText.subSequence(0, indexEnd));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    // Only the ellipsis and expand hint are added here. The gap string counts
                    // toward the width budget above but is not added to the text.
                    if (mShowToExpandHint) {
                        isAddToExpandHint = true;
                        ssb.append(mEllipsisHint);
                        ssb.append(getContentOfString(mToExpandHint));
                    }

                    // setSpan runs replaceUserNos again. The text is already rewritten by then, so
                    // only @-numbers that are still present can change.
                    return setSpan(ssb.toString());
                }
            case STATE_EXPAND:
                return setSpan(mOrigText.toString());

            default:
                return mOrigText;
        }//end switch
    }

    /**
     * Turns the display text into a SpannableString. It bolds the reviewer and replied-to names,
     * links tags, mentions and link phrases, and adds the expand hint span when shrinking. Each
     * name, tag or link matches only the first place it appears.
     */
    private CharSequence setSpan(String text) {

        text = replaceUserNos(text);
        SpannableString spannableString = new SpannableString(text);
        //处理发评论用户名字
        if (reviewuser != null) {
            // The reviewer span covers the first nickname-length characters of the text, whatever
            // they are, so the text is expected to start with that nickname.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, reviewuser.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {

                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Loger.i(TAG, "reviewuser onClick : " + reviewuser.getUserno());
                    if (mOnTagClickListener != null) {
                        // User taps report the user number as a string, with id 0. Tag taps use id
                        // 1 and link taps id 2, as handleClickable shows.
                        mOnTagClickListener.onTagClick(String.valueOf(reviewuser.getUserno()), 0);
                    }
                }


            }, 0, reviewuser.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //回复用户名字处理
        if (passiveuser != null) {
            String nickname = passiveuser.getNickname();
            // Marks only the first match of the replied-to nickname. If the nickname is not in the
            // text, no span is added.
            int start = text.indexOf(nickname);
            if (start != -1) {
                // The number is copied into a local so the click handler uses the value from when
                // the span was built.
                long pUserNo = passiveuser.getUserno();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {

                        ds.setColor(Color.BLACK);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Loger.i(TAG, "passiveuser onClick : " + pUserNo);
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(String.valueOf(pUserNo), 0);
                        }
                    }
                }, start, start + nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }


        // One call to handleClickable is enough when any of the three lists has entries, because
        // it checks all three lists itself.
        if (mTags != null && mTags.size() > 0) {
            handleClickable(spannableString, text);
        } else if (mRelationUsers != null && mRelationUsers.size() > 0) {
            handleClickable(spannableString, text);
        } else if (linkParams != null && linkParams.size() > 0) {
            handleClickable(spannableString, text);
        }

        // Puts the TouchableSpan over the last ellipsis+hint characters. With "..." and an empty
        // hint, that is the last 3 characters.
        if (mCurrState == STATE_SHRINK) {
            if (mShowToExpandHint && isAddToExpandHint) {
                spannableString.setSpan(mTouchableSpan, spannableString.length() - getLengthOfString(mToExpandHint) - getLengthOfString(mEllipsisHint),
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Replaces the LinkTouchMovementMethod set in init with the shared LinkMovementMethod
        // instance, on every text rebuild.
        setMovementMethod(LinkMovementMethod.getInstance());

        return spannableString;
    }

    /**
     * Adds ClickableSpans to spannableString in place and also returns it. Offsets come from text,
     * so both must hold the same characters.
     */
    private SpannableString handleClickable(SpannableString spannableString, String text) {
        setClickable(true);
        //点击高亮#
        if (mTags != null && mTags.size() > 0) {
            for (final String tag : mTags) {
                // The span covers "#" plus the tag, which is tag length + 1 characters. The
                // listener gets the tag without the "#".
                final int start = text.indexOf("#" + tag);
                if (start != -1) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Global.CONTEXT.getResources().getColor(R.color.at_text_color));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            Loger.i(TAG, "# onClick : " + tag);
                            if (mOnTagClickListener != null) {
                                mOnTagClickListener.onTagClick(tag, 1);
                            }
                        }
                    }, start, start + tag.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        //点击高亮@
        if (mRelationUsers != null && mRelationUsers.size() > 0) {
            for (StoriesBean.ReviewsBean.RelationUsersBeanX item : mRelationUsers) {
                final long userno = item.getUserno();
                final String nickname = item.getNickname();
                // Matches "@"+nickname, which works because replaceUserNos has already changed
                // "@number" into "@nickname" in this text.
                int start = text.indexOf("@" + nickname);
                if (start != -1) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Global.CONTEXT.getResources().getColor(R.color.at_text_color));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            Loger.i(TAG, "@ onClick : " + userno);
                            if (mOnTagClickListener != null) {
                                mOnTagClickListener.onTagClick(String.valueOf(userno), 0);
                            }
                        }

                    }, start, start + nickname.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        //点击超链接
        if (linkParams != null && linkParams.size() > 0) {
            for (final StoriesBean.ReviewsBean.LinkParamsBean item : linkParams) {
                final String link = item.getTag();
                // The link is found by its tag text. The listener gets the whole LinkParamsBean,
                // not a string.
                int start = text.indexOf(link);
                if (start != -1) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Global.CONTEXT.getResources().getColor(R.color.at_text_color));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            Loger.i(TAG, "link onClick : " + link);
                            if (mOnTagClickListener != null) {
                                mOnTagClickListener.onTagClick(item, 2);
                            }
                        }

                    }, start, start + link.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spannableString;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setRelationUsers(List<StoriesBean.ReviewsBean.RelationUsersBeanX> relationUsers) {
        mRelationUsers = relationUsers;
    }

    public void setPassiveuser(StoriesBean.ReviewsBean.PassiveuserBean passiveuser) {
        this.passiveuser = passiveuser;
    }

    public void setReviewuser(StoriesBean.ReviewsBean.ReviewuserBean reviewuser) {
        this.reviewuser = reviewuser;
    }

    public void setLinkParams(List<StoriesBean.ReviewsBean.LinkParamsBean> linkParams) {
        this.linkParams = linkParams;
    }

    /**
     * Removes every trailing newline, not just one. For example, "abc\n\n" becomes "abc".
     */
    private String removeEndLineBreak(CharSequence str) {
        String s = str.toString();
        while (s.endsWith("\n")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private class ExpandableClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            clickEvent();
        }
    }

    /**
     * Prefers the DynamicLayout built while shrinking, which holds the text as displayed, and
     * falls back to the view's current layout.
     */
    private Layout getValidLayout() {
        return mLayout != null ? mLayout : getLayout();
    }

    /**
     * The single place where expand/shrink taps are reported. It does nothing if no
     * OnExpandListener is set.
     */
    private void clickEvent() {
        Loger.i(TAG, "clickEvent");
        if (mOnExpandListener != null) {
            mOnExpandListener.onExpandClick(this);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOrigText = text;
        mBufferType = type;
        setTextInternal(getNewTextByConfig(), type);
    }

    /**
     * Calls the superclass directly, so the rebuilt text is not fed back through the override
     * above, which would replace mOrigText with it.
     */
    private void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private int getLengthOfString(String string) {
        return string == null ? 0 : string.length();
    }

    private String replaceUserNos(String text) {
        if (mRelationUsers != null && mRelationUsers.size() > 0) {
            for (StoriesBean.ReviewsBean.RelationUsersBeanX item : mRelationUsers) {
                text = text.replaceAll(Pattern.quote("@" + item.getUserno()) + "(?!\\d)",
                        Matcher.quoteReplacement("@" + item.getNickname()));
            }
        }
        return text;
    }

    private String getContentOfString(String string) {
        return string == null ? "" : string;
    }

    /**
     * Called for taps on plain text or on the expand hint. The listener decides whether to change
     * state.
     */
    public interface OnExpandListener {
        void onExpandClick(ReviewTextView view);
    }

    /**
     * id tells the tag type apart: 0 for a user number string, 1 for a #tag string, 2 for a
     * LinkParamsBean.
     */
    public interface OnTagClickListener {
        void onTagClick(Object tag, int id);
    }

    /**
     * Create a span which can be touched on purpose.
     */
    private class TouchableSpan extends ClickableSpan  {
        private boolean mIsPressed;

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void onClick(View widget) {
            Loger.i(TAG, "TouchableSpan onClick");
            // When the view's click listener is an ExpandableClickListener, the tap reaches
            // clickEvent through the normal view click, so returning here keeps one tap from being
            // reported twice.
            if (hasOnClickListeners() && (getOnClickListener(ReviewTextView.this) instanceof ExpandableClickListener)) {
                return;
            }
            clickEvent();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            switch (mCurrState) {
                case STATE_SHRINK:
                    ds.setColor(mToExpandHintColor);
                    // A bgColor of 0 is fully transparent, so the background shows only while
                    // pressed.
                    ds.bgColor = mIsPressed ? mToExpandHintColorBgPressed : 0;
                    break;
                case STATE_EXPAND:
                    ds.setColor(mToShrinkHintColor);
                    ds.bgColor = mIsPressed ? mToShrinkHintColorBgPressed : 0;
                    break;
            }
            ds.setUnderlineText(false);
        }
    }


    /**
     * Tracks the touched TouchableSpan so it is drawn as pressed and selected while the finger is on it.
     */
    public class LinkTouchMovementMethod extends LinkMovementMethod {
        private TouchableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            Loger.i(TAG, "LinkTouchMovementMethod onTouchEvent : " + event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
                // Moving off the pressed span cancels the press, so a later up does not click it.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    // Up and cancel events reach LinkMovementMethod only while a TouchableSpan is
                    // pressed, so other ClickableSpans get no click from this path.
                    super.onTouchEvent(textView, spannable, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            return true;
        }

        /**
         * Uses the same coordinate-to-offset mapping as getSpan and returns the first
         * TouchableSpan at that offset, or null if there is none.
         */
        private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            TouchableSpan[] touchedSpans = spannable.getSpans(off, off, TouchableSpan.class);
            TouchableSpan touchedSpan = null;
            if (touchedSpans.length > 0) {
                touchedSpan = touchedSpans[0];
            }
            return touchedSpan;
        }
    }

    public View.OnClickListener getOnClickListener(View view) {
        return getOnClickListenerV14(view);
    }

    /**
     * Reads View's private mListenerInfo and its mOnClickListener by reflection. It returns null
     * when no listener info exists yet or when any lookup or access throws.
     */
    private View.OnClickListener getOnClickListenerV14(View view) {
        View.OnClickListener retrievedListener = null;
        Field listenerField;
        try {
            Field listenerInfoField = Class.forName(CLASS_NAME_VIEW).getDeclaredField("mListenerInfo");
            listenerInfoField.setAccessible(true);
            Object listenerInfo = listenerInfoField.get(view);
            listenerField = Class.forName(CLASS_NAME_LISTENER_INFO).getDeclaredField("mOnClickListener");

            if (listenerInfo != null) {
                listenerField.setAccessible(true);
                retrievedListener = (View.OnClickListener) listenerField.get(listenerInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retrievedListener;
    }
}
