/*
 * Builds a one-entry activity sentence (follow, like, comment, reply, mention) from a
 * UserActionBean and shows it. The text is cut to three lines, with "..." and a relative time at
 * the end. Nicknames, the like count and the mentioned review become ClickableSpans that start
 * other activities. setUserActionBean formats the content, and setText keeps it as the original
 * text. getNewTextByConfig measures it; when too long, setNewTextByConfig trims the third line,
 * and setSpan styles the result. setUserActionBean must run before any non-empty text is set,
 * because setSpan reads the bean. Taps outside spans reach clickEvent, which notifies the
 * OnExpandListener.
 */
package com.selralix.widget.textview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selralix.R;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.act.ZanListAct;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.lang.reflect.Field;
import java.util.List;

public class ShrinkTextView extends AppCompatTextView {

    /**
     * Text that measures more lines than this is truncated; the trimming code works on line index
     * 2, the third line, to match.
     */
    private static final int MAX_LINES_ON_SHRINK = 3;

    private CharSequence mOrigText;
    /**
     * Line count of the full text at the measured width; -1 means not yet measured.
     */
    private int mTextLineCount = -1;
    private BufferType mBufferType = BufferType.NORMAL;
    private TextPaint mTextPaint;
    /**
     * Appended before the time string on truncated text; its length and width are reserved on the
     * third line.
     */
    private String mEllipsisHint;

    /**
     * Width used to lay out the text for measuring; an earlier positive value is kept when no
     * layout is available now.
     */
    private int mLayoutWidth = 0;
    /**
     * Holds the view's layout at first, then the unconstrained DynamicLayout of the full text that
     * the trimming step reads.
     */
    private Layout mLayout;

    /**
     * Width supplied by updateForRecyclerView for use before the view has been measured; 0 means
     * none.
     */
    private int mFutureTextViewWidth = 0;

    private ExpandableClickListener mExpandableClickListener;
    private OnExpandListener mOnExpandListener;
    /**
     * Created in init; its class is the only span type that LinkTouchMovementMethod tracks.
     */
    private TouchableSpan mTouchableSpan;
    /**
     * 以下是为了模拟点击事件
     */
    private long mLastActionDownTime; //模拟点击事件相关
    private int mDownX;
    private int mDownY;
    /**
     * Squared and compared against the squared move distance to tell a tap from a drag.
     */
    private int mScaledTouchSlop;

    /**
     * Three spaces plus the relative time of the action, appended to the content and kept after
     * truncation.
     */
    private String mTimeStr;

    private UserActionBean.DataBean mUserActionBean;
    private List<UserActionBean.DataBean.ActionUsersBean> actionUsers;
    /**
     * Context used to start the activities opened by the spans.
     */
    private Activity mActivity;
    public ShrinkTextView(Context context) {
        super(context);
        init();
    }

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShrinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors: sets up tap detection, the movement method, the view click
     * listener and a one-shot rebuild after the first layout.
     */
    private void init() {
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mEllipsisHint = "...";
        mTouchableSpan = new TouchableSpan();
        setMovementMethod(new LinkTouchMovementMethod());
        // 展开click监听
        mExpandableClickListener = new ExpandableClickListener();
        setOnClickListener(mExpandableClickListener);

        // Before the first layout the width may be unknown and the text is shown untrimmed; this
        // listener runs once, after layout, to measure and trim it again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // recompute the text once, after the first layout
                ShrinkTextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setTextInternal(getNewTextByConfig(), mBufferType);
            }
        });
    }

    /**
     * 以下三段 是为了模拟点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        // Text that is not Spannable skips the tap handling and goes straight to the superclass.
        if (text != null && text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mLastActionDownTime=System.currentTimeMillis();
                    mDownX = (int) event.getX();
                    mDownY = (int) event.getY();
                    break;
                }
                // An UP after a hold longer than the long-press timeout is handed to the
                // superclass unchanged.
                case MotionEvent.ACTION_UP: {
                    // 当手指按下与松开的时间间隔小约等于LongPressTimeout时，可以算是点击事件
                   if((System.currentTimeMillis() - mLastActionDownTime)> ViewConfiguration.getLongPressTimeout()){
                       return super.onTouchEvent(event);
                   }

                    boolean needTriggerExpand = false;

                    ClickableSpan[] spans = getSpan(event, spannable);

                    int upX = (int) event.getX();
                    int upY = (int) event.getY();

                    int deltaX = upX - mDownX;
                    int deltaY = upY - mDownY;

                    // Squared distances avoid a square root. With a slop of 8 px, a move of 5 px
                    // by 6 px gives 25 + 36 = 61 < 64, so it counts as a tap when no span is under
                    // the finger.
                    if (deltaX * deltaX + deltaY * deltaY < mScaledTouchSlop * mScaledTouchSlop
                            && spans.length == 0) {
                        needTriggerExpand = true;

                    }

                    // The UP is consumed here without reaching the superclass, so the view's own
                    // click listener does not also call clickEvent for the same tap.
                    if (needTriggerExpand) {

                        clickEvent();
                         return true;
                    }
                    if (spans.length > 0) {
                        // The span handles the tap; the view itself receives a cancel so it does
                        // not also perform its own click.
                        spans[0].onClick(this);
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                    break;
                }
            }
        }
        // DOWN, MOVE and other actions reach the superclass, so the view and its movement method
        // still see the start of each gesture.
        return super.onTouchEvent(event);
    }

    /**
     * Maps the touch point into layout coordinates by removing the total padding and adding the
     * scroll. It then finds the line at that y and the character offset nearest x, and returns the
     * ClickableSpans covering that offset.
     */
    private ClickableSpan[] getSpan(MotionEvent event, Spannable spannable) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        return spannable.getSpans(off, off, ClickableSpan.class);
    }
    //到这里为止




    @Override public void setText(CharSequence text, BufferType type) {
        // Every outside call lands here: the raw text is kept as the source for later rebuilds,
        // and the view displays the shortened, styled version.
        mOrigText = text;
        mBufferType = type;
        setTextInternal(getNewTextByConfig(), type);
    }

    // do really set text method
    private void setTextInternal(CharSequence text, BufferType type) {
        // Calls the superclass directly; going through setText would overwrite mOrigText with the
        // shortened text.
        super.setText(text, type);
    }

    private CharSequence getNewTextByConfig() {
        // Empty or null text is returned unchanged and never reaches setSpan.
        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }

        // The width comes first from the current layout, then from the view width minus padding,
        // then from the updateForRecyclerView width minus padding. With none known, the full text
        // is styled and returned untrimmed.
        mLayout = getLayout();
        if (mLayout != null) {
            mLayoutWidth = mLayout.getWidth();
        }

        if (mLayoutWidth <= 0) {
            if (getWidth() == 0) {
                if (mFutureTextViewWidth == 0) {
                    String str = mOrigText.toString();
                    return setSpan(str);
                } else {
                    mLayoutWidth = mFutureTextViewWidth - getPaddingLeft() - getPaddingRight();
                }
            } else {
                mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        // Next the full text is measured in a layout with no line limit at that width and no extra
        // spacing, to count its lines.
        mTextPaint = getPaint();
        mTextLineCount = -1;	// reset

        // Create new layout with no limits, see how views fit
        mLayout = new DynamicLayout(mOrigText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        mTextLineCount = mLayout.getLineCount();

        // Three lines or fewer are shown whole; longer text is cut on its third line.
        if(mTextLineCount <= MAX_LINES_ON_SHRINK){
            return setSpan( mOrigText.toString());
        }

        CharSequence newText = setNewTextByConfig();

        return newText;
    }




    /**
     * For a view not yet laid out, such as a recycled list item: records the width it will have
     * and rebuilds the text from the bean, so setUserActionBean must have run first.
     */
    public void updateForRecyclerView(int futureTextViewWidth) {

        mFutureTextViewWidth = futureTextViewWidth;
        setText(getContentStr()+mTimeStr);
    }

    private CharSequence setNewTextByConfig() {
        // Starts by reserving, at the end of the third line, as many characters as the ellipsis
        // and time string have.
        int endPosition = getValidLayout().getLineEnd(2);
        int startPos = getValidLayout().getLineStart(2);
        endPosition = endPosition - getLengthOfString(mEllipsisHint) - getLengthOfString(mTimeStr);

        // When the third line is shorter than that reservation, the whole line is taken and the
        // width checks below do the trimming.
        if(endPosition<=startPos){
            endPosition=getValidLayout().getLineEnd(2);
        }
        String str2 = mOrigText.subSequence(startPos, endPosition).toString();
        // Free width on the third line after the kept part, rounded to whole pixels.
        int space = getValidLayout().getWidth() - ((int) (mTextPaint.measureText(str2) + 0.5));//剩余空间

        float lenMore = mTextPaint.measureText( getContentOfString(mEllipsisHint)+ getContentOfString(mTimeStr));
        // Either grows the kept part one character at a time while it still fits beside the
        // ellipsis and time, or shrinks it until they fit.
        if(space>lenMore ){
            int startPos2 = endPosition;
            int length = 0;
            int addLen =0;
            // addLen is the width of the characters tried so far; the loop also stops at the end
            // of the text or when a newline appears on the third line.
            while(space>(addLen+lenMore)){
                length++;
                if((startPos2+length)>mOrigText.length()
                        || TextUtils.indexOf(mOrigText, '\n', startPos, startPos2 + length) >= 0)
                    break;
                addLen = ((int) (mTextPaint.measureText(mOrigText.subSequence(startPos2, startPos2 + length).toString()) + 0.5));
            }
            // The last character tried did not fit or was not allowed, so one fewer is kept.
            endPosition = startPos2+length-1;

        }else {
            int startPos2 = endPosition;
            int length = 0;
            int addLen =0;
            // Moves the end back one character at a time until the removed width plus the free
            // space covers the ellipsis and time, never past the start of the third line. With
            // space 50, lenMore 80 and 16 px characters: after one, 66 < 80; after two, 82, so the
            // end moves back by 2.
            while((space+addLen)<lenMore){
                length--;
                if((startPos2+length)<=startPos)
                    break;
                addLen = ((int) (mTextPaint.measureText(mOrigText.subSequence(startPos2+length, startPos2).toString()) + 0.5));
            }
            endPosition = startPos2+length;

        }

        // Trailing newlines are removed so the ellipsis stays on the same line as the kept text.
        return setSpan(removeEndLineBreak(mOrigText.subSequence(0, endPosition)) + mEllipsisHint+mTimeStr);
    }

    /**
     * Styles the text by action type; types other than 1 to 6 get no spans. Every branch reads
     * actionUsers.get(0), so the list must not be empty for them.
     */
    private CharSequence setSpan(String newText){

        setClickable(true);
        SpannableString s = new SpannableString(newText);
        switch (mUserActionBean.getType()){

            case 1:
            case 3: //评论了Topic
            case 4: //回复了评论
            case 5: // Topic@User
                s = setPersonalClickableSpan(newText,mTimeStr,actionUsers.get(0));
                break;
            case 2: //点赞了Topic
                if(actionUsers.size()==1) {
                    s = setPersonalClickableSpan(newText,mTimeStr,actionUsers.get(0));
                }else if(actionUsers.size()==2){

                    s = setPersonalClickableSpan(newText,mTimeStr,actionUsers.get(0),actionUsers.get(1));
                }else {

                    // With three or more likers, the first two are named and the rest shown as a
                    // count: 5 users gives 3. That count string becomes the link to the like list.
                    String otherNum = String.format(getContext().getString(R.string.public_General_OtherNumUser), String.valueOf(actionUsers.size() - 2));
                    s = setPersonalClickableSpan(newText,mTimeStr,actionUsers.get(0),actionUsers.get(1));
                    s = setZanListClickableSpan(s, newText, otherNum, mUserActionBean.getStoriesid());
                }
                break;
            case 6: // Topic评论@User
                s = setPersonalClickableSpan(newText,mTimeStr,actionUsers.get(0));

                // Formats the mention template with an empty second argument; its length marks
                // where the review link starts.
                String str = String.format(getContext().getString(R.string.MessagesHome_SystemNotice_CommentMention), actionUsers.get(0).getNickname(),"") ;
                s = setReviewAtClickableSpan(s,newText,str,mTimeStr);

                break;
        }

        // Replaces the movement method set in init, so after the first styled text the standard
        // LinkMovementMethod handles the spans.
        setMovementMethod(LinkMovementMethod.getInstance());
        return s;
    }

    /**
     * Entry point for new data: keeps the activity for starting pages, formats the relative time
     * with three leading spaces and sets the content plus time as text.
     */
    public void setUserActionBean(Activity activity,UserActionBean.DataBean userActionBean){
        mActivity =activity;
        mUserActionBean =userActionBean;
        actionUsers = userActionBean.getActionUsers();
        mTimeStr= "   "+ RelativeDateFormat.format(activity,mUserActionBean.getLastTime());
        setText(getContentStr()+mTimeStr);

    }


    /**
     * Fills the string template for the action type with the users' nicknames. Comments, replies
     * and comment mentions also get the review content; unknown types give an empty string.
     */
    private String getContentStr(){
        switch (mUserActionBean.getType()){
            case 1:
                return  String.format(getContext().getString(R.string.Focus_FocusDynamic_SomeoneFollowed), actionUsers.get(0).getNickname());
            case 2: //点赞了Topic
                // Likes pick a template by count: one name, two names, or two names plus the
                // number of other users.
                if(actionUsers.size()==1) {
                   return String.format(getContext().getString(R.string.Focus_FocusDynamic_OnePostLike),actionUsers.get(0).getNickname());
                }else if(actionUsers.size()==2){
                    return String.format(getContext().getString(R.string.Focus_FocusDynamic_TwoPostLike),actionUsers.get(0).getNickname(),actionUsers.get(1).getNickname());
                }else {
                    return String.format(getContext().getString(R.string.Focus_FocusDynamic_SeveralPostLike),actionUsers.get(0).getNickname(),actionUsers.get(1).getNickname(), String.valueOf(actionUsers.size() - 2));
                }

            case 3: //评论了Topic
                return String.format(getContext().getString(R.string.Focus_FocusDynamic_SomeoneComment),actionUsers.get(0).getNickname(),mUserActionBean.getReviewContent());
            case 4: //回复了评论
                return    String.format(getContext().getString(R.string.Focus_FocusDynamic_SomeoneReply),actionUsers.get(0).getNickname(),mUserActionBean.getReviewContent());
            case 5: // Topic@User
               return String.format(getContext().getString(R.string.MessagesHome_SystemNotice_PostMention),actionUsers.get(0).getNickname());
            case 6:
                return String.format(getContext().getString(R.string.MessagesHome_SystemNotice_CommentMention),actionUsers.get(0).getNickname(),mUserActionBean.getReviewContent());
            default:
                return "";
        }
    }

    /**
     * The first occurrence of each nickname becomes a black, bold, non-underlined link to that
     * user's page. A nickname cut off by truncation is not found and gets no link. The first
     * occurrence of the time string is grayed.
     */
    private SpannableString setPersonalClickableSpan(String newText,String timeStr,UserActionBean.DataBean.ActionUsersBean... actionUsersBeans) {
        SpannableString s = new SpannableString(newText);
        for(UserActionBean.DataBean.ActionUsersBean actionUsersBean : actionUsersBeans) {
            String nickname = actionUsersBean.getNickname();
            long userno = actionUsersBean.getUserno();

            int start = newText.indexOf(nickname);
            if (start != -1) {
                s.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Global.CONTEXT.getResources().getColor(R.color.black));
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        goToPersonalPage(userno);
                    }
                }, start, start + nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        }
        int indxTime= newText.indexOf(timeStr);
        if(indxTime>=0)
            s.setSpan(new ForegroundColorSpan(Color.GRAY),indxTime,indxTime+timeStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }
    /**
     * The link runs from the length of the formatted mention prefix to just before the time
     * string, and opens the story for the bean's type.
     */
    private SpannableString setReviewAtClickableSpan(SpannableString s,String newText, final String atBeforeString, final String atAfterString){
        s.setSpan(new ClickableSpan(){
            @Override
            public void updateDrawState(TextPaint ds  ) {
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                goToReviewPage(mUserActionBean.getStoriesid(),mUserActionBean.getType());
            }
        },atBeforeString.length(),newText.length()-atAfterString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * Links the first occurrence of the other-users count to the story's like list; if truncation
     * removed it, the text is returned unchanged.
     */
    private SpannableString setZanListClickableSpan(SpannableString s,String newText,String nicknameNumStr,String storiesid){
        int indxNumNick = newText.indexOf(nicknameNumStr);
        if(indxNumNick!=-1) {
            s.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    goToZanListPage(storiesid);
                }
            }, indxNumNick, indxNumNick + nicknameNumStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * The user number is passed as a string under the key id.
     */
    private void goToPersonalPage(long userno){
        Intent   ii = new Intent(mActivity, CenterAct.class);
        Bundle b=new Bundle();
        b.putString("id", String.valueOf(userno));
        ii.putExtras(b);
        mActivity.startActivity(ii);
    }

    //去点赞列表
    private void goToZanListPage(String storiesid){
        Intent   ii = new Intent(mActivity, ZanListAct.class);
        ii.putExtra("storiesid",storiesid);
        mActivity.startActivity(ii);
    }
    private void goToReviewPage(String storiesid,int type){
        Utility.goToStories(mActivity,storiesid,type,true);
    }




    /**
     * 由于mLayout有可能为null，所以使用该方法获取，避免NPE
     */
    private Layout getValidLayout() {
        // In setNewTextByConfig this is the measuring layout built in getNewTextByConfig, not the
        // view's own layout.
        return mLayout != null ? mLayout : getLayout();
    }

    /**
     * 去除字符串末尾的换行符
     */
    private String removeEndLineBreak(CharSequence text) {
        String source = text.toString();
        // Loops so that several trailing newlines are all removed.
        while (source.endsWith("\n")) {
            source = source.substring(0, source.length() - 1);
        }
        return source;
    }

    /**
     * Null counts as empty, so a missing time string reserves no space.
     */
    private int getLengthOfString(String s) {
        return (s == null) ? 0 : s.length();
    }

    private String getContentOfString(String s) {
        return s==null?"":s;
    }


    /**
     * Notified of taps on the view that do not land on a link.
     */
    public interface OnExpandListener {
        void onExpandClick(ShrinkTextView expandableTextView);
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /**
     * Set as the view's click listener in init; TouchableSpan checks for this class so that the
     * same tap does not notify twice.
     */
    private class ExpandableClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {

            clickEvent();
        }
    }

    private void clickEvent()
    {
        Loger.i("ShrinkTextView", "onClick");
        if (mOnExpandListener != null) {
            mOnExpandListener.onExpandClick(ShrinkTextView.this);
        }
    }

    /**
     * Clickable span that forwards to clickEvent. It is drawn gray, with a translucent gray
     * background while LinkTouchMovementMethod marks it pressed.
     */
    private class TouchableSpan extends ClickableSpan {

        private boolean mIsPressed;

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void onClick(View widget) {
            Loger.i("ShrinkTextView", "TouchableSpan onClick");
            // When the view's click listener is an ExpandableClickListener, that listener already
            // handles the tap, so the span does nothing.
            if (hasOnClickListeners()) {
                if (getOnClickListener(ShrinkTextView.this) instanceof ExpandableClickListener) {
                    return;
                }
            }

            clickEvent();
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            Loger.i("ShrinkTextView", "TouchableSpan updateDrawState");
            textPaint.setColor(0xFF999999);
            textPaint.bgColor = mIsPressed ? 0x55999999 : 0x00000000;
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Reads the listener through View's internal listener info by reflection; returns null when
     * the fields cannot be read.
     */
    public View.OnClickListener getOnClickListener(View view) {
        return getOnClickListenerV14(view);
    }

    /**
     * Reads a field named mOnClickListener declared directly on View; any failure is printed and
     * null returned.
     */
    private View.OnClickListener getOnClickListenerV(View view) {
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        try {
            Field field = Class.forName(viewStr).getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            retrievedListener = (View.OnClickListener) field.get(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retrievedListener;
    }

    private static final String CLASS_NAME_VIEW = "android.view.View";
    private static final String CLASS_NAME_LISTENER_INFO = "android.view.View$ListenerInfo";

    /**
     * Works in two steps: the mListenerInfo object on the view, then its mOnClickListener field.
     * Returns null if the info object is missing or any lookup throws.
     */
    private View.OnClickListener getOnClickListenerV14(View view) {
        View.OnClickListener retrievedListener = null;
        try {
            Field listenerField = Class.forName(CLASS_NAME_VIEW).getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if (listenerField != null) {
                listenerField.setAccessible(true);
                listenerInfo = listenerField.get(view);
            }

            Field clickListenerField = Class.forName(CLASS_NAME_LISTENER_INFO).getDeclaredField("mOnClickListener");

            if (clickListenerField != null && listenerInfo != null) {
                clickListenerField.setAccessible(true);
                retrievedListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retrievedListener;
    }

    /**
     * Tracks the TouchableSpan under the finger so it can be drawn pressed and selected.
     */
    public class LinkTouchMovementMethod extends LinkMovementMethod {
        private TouchableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            Loger.i("ShrinkTextView", "LinkTouchMovementMethod onTouchEvent : " + event);
            // A DOWN on a span marks it pressed and selects its range so the pressed state is
            // drawn.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moving off the pressed span cancels it, so releasing elsewhere does not click
                // it.
                TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                // UP, CANCEL and other actions clear the press. Only while a span is still pressed
                // does LinkMovementMethod handle the event, so other ClickableSpans are not
                // dispatched from here.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(textView, spannable, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            // Always consumes the event.
            return true;
        }

        /**
         * Same coordinate mapping as getSpan, limited to TouchableSpan; returns the first span at
         * the offset, or null.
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
            TouchableSpan[] link = spannable.getSpans(off, off, TouchableSpan.class);
            TouchableSpan touchedSpan = null;
            if (link.length > 0) {
                touchedSpan = link[0];
            }
            return touchedSpan;
        }
    }

}
