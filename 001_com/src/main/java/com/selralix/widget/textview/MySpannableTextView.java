/*
 * Toggles text between a collapsed form, ending in "..." and an "expand" span, and the full form,
 * ending in a "fold up" span. setCloseText measures with StaticLayout at initWidth and trims
 * characters until text, ellipsis and span fit within getMaxLines. The expand span lifts the limit
 * and calls setExpandText. The fold span restores mMaxLines and calls setCloseText again on
 * originText. Each switch reports true or false to the Event, and LinkMovementMethod is set after
 * every switch so the spans stay tappable.
 */
package com.selralix.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

public  class MySpannableTextView extends AppCompatTextView {
    String tag="MySpannableTextView";
    private String originText;

    private int initWidth=0;
    /**
     * The collapsed limit that the fold click restores; it holds the last setMaxLines value, or 3
     * if that was never called.
     */
    private int mMaxLines=3;

    private SpannableString SPAN_CLOSE=null;
    private SpannableString SPAN_EXPAND=null;

    /**
     * Label of SPAN_CLOSE, the span shown in the collapsed state; TEXT_CLOSE labels SPAN_EXPAND,
     * shown when expanded.
     */
    private String TEXT_EXPAND = StringUtils.getString(R.string.text_expand);

    private String TEXT_CLOSE = StringUtils.getString(R.string.text_fold_up);

    public MySpannableTextView(Context context) {
        super(context);
        initCloseEnd();
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCloseEnd();

    }

    public MySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCloseEnd();
    }

    /**
     * When true, setCloseText truncates and appends the expand span even if the text already fits.
     */
    private boolean isShowImgae;

    public void setShowImgae(boolean showImgae) {
        isShowImgae = showImgae;
    }

    public interface Event{
        void isExpand(boolean flag);
    }

    /** The form the question page listens in: told of each expand or close as a text click. */
    public interface EventLisener extends Event{
        void onTextClickEvent(boolean openFlag);

        @Override
        default void isExpand(boolean flag){
            onTextClickEvent(flag);
        }
    }
    Event event;
    public void setEvent(Event event){
        this.event=event;
    }

    public String getOriginText(){
        return  originText;
    }
    /**
     * Stores the limit so the fold click can restore it; the expand click bypasses this through
     * super.setMaxLines.
     */
    @Override
    public void setMaxLines(int maxlines) {
        mMaxLines = maxlines;
        super.setMaxLines(mMaxLines);
    }

    /**
     * 根据实际宽度初始化
     */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    /**
     * Built in each constructor; its click expands the text and reports true.
     */
    private void initCloseEnd() {
        Loger.i(tag,"---initCloseEnd----");
        CharSequence c = TEXT_EXPAND;
        SPAN_CLOSE = new SpannableString(c);
        ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.i(tag,"---initCloseEnd--onClick--");
                MySpannableTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(originText);
                if(event!=null)
                    event.isExpand(true);
            }
        }, R.color.colorPrimary2);
        SPAN_CLOSE.setSpan(span, 0, c.length(), 256);

    }
    /**
     * Built lazily on the first setExpandText; its click restores the collapsed limit,
     * re-collapses the stored text and reports false.
     */
    private void initExpandEnd() {
        Loger.i(tag,"---initExpandEnd----");
        CharSequence c = TEXT_CLOSE;
        SPAN_EXPAND = new SpannableString(c);
       ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
           @Override
           public void onClick(View v) {
               Loger.i(tag,"---initExpandEnd--onClick--");
               MySpannableTextView.super.setMaxLines(mMaxLines);
               setCloseText(originText);
               if(event!=null)
                   event.isExpand(false);
           }
       }, R.color.colorPrimary2);
        SPAN_EXPAND.setSpan(span, 0, c.length(), 256);

    }

    /**
     * Saves the full text in originText, which both span clicks reuse, then shows the whole text
     * or a trimmed prefix with a suffix and SPAN_CLOSE.
     */
    public void setCloseText(CharSequence text) {
        if(SPAN_CLOSE==null)
            initCloseEnd();
        originText = text.toString();
        boolean isNeedClose = false;
        int maxLines = getMaxLines();
        StringBuilder s = new StringBuilder(originText);
        Loger.i(tag,"---isShowImgae:"+isShowImgae+"=---maxLines:"+maxLines);

        // getMaxLines returns -1 when no line limit is set, and the text is then shown whole.
        if (maxLines != -1) {
            try {

                Layout layout = createWorkingLayout(s.toString());
                Loger.i(tag,"----layout.getLineCount():"+layout.getLineCount());
                if (layout.getLineCount() > maxLines || isShowImgae) {
                    s = new StringBuilder(originText.substring(0,
                            layout.getLineEnd(maxLines - 1)).trim());
                    String test=originText.substring(0,
                            layout.getLineEnd(maxLines - 1)).trim()+"..."+SPAN_CLOSE;
                    // When the text exactly fills the limit and isShowImgae is on, a tab replaces
                    // the ellipsis.
                    if(layout.getLineCount() == maxLines&& isShowImgae) {
                        test = originText.substring(0,
                                layout.getLineEnd(maxLines - 1)).trim() + "\t" + SPAN_CLOSE;
                    }
                    Layout workingLayout = createWorkingLayout(test);
                    // Removes one trailing character per pass until prefix, "..." and the label
                    // fit in maxLines. For example, a label that pushes a 3-line prefix to 4 lines
                    // costs characters until it is back to 3.
                    while (workingLayout.getLineCount() > maxLines) {
                        int lastSpace = s.length() - 1;
                        if (lastSpace == -1) {
                            break;
                        }
                        s = s.replace(lastSpace, lastSpace + 1, "");
                        test=s + "..."+SPAN_CLOSE;
                        workingLayout = createWorkingLayout(test);
                    }
                    // The suffix follows the same rule as the measured text, tab or ellipsis.
                    if(layout.getLineCount() == maxLines&& isShowImgae) {
                        s.append("\t");
                    }else {
                        s.append("...");
                    }
                    isNeedClose = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setText(s);
        if (isNeedClose) {
            append(SPAN_CLOSE);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

   /**
    * Compares the text alone with the text plus the fold label. If the label would add a line, for
    * example 4 lines becoming 5, a newline is inserted so the label starts its own line. The
    * stored originText is what gets shown.
    */
   public void setExpandText(String text){
       if(SPAN_EXPAND==null)
           initExpandEnd();
       Layout layout = createWorkingLayout(text);
       Layout layout1 = createWorkingLayout(text + TEXT_CLOSE);
       if(layout1.getLineCount()>layout.getLineCount())
           setText(originText+"\n");
       else
           setText(originText);
       append(SPAN_EXPAND);
       setMovementMethod(LinkMovementMethod.getInstance());
   }

    /**
     * Uses the view's paint and line spacing without extra font padding, so measured line counts
     * follow the view's own text settings at initWidth.
     */
    private Layout createWorkingLayout(String workingText)  {
        StaticLayout staticLayout = new StaticLayout(workingText, getPaint(), initWidth
                - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);

        return staticLayout;
    }
}
