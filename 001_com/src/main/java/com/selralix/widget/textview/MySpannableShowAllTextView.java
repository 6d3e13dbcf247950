/*
 * Shows text cut to a line limit, ending in "..." and a tappable "show all" span. setCloseText
 * measures with StaticLayout at initWidth and trims characters until text, ellipsis and span fit.
 * The span's click lifts the limit, shows the full text through setExpandText and reports true to
 * the Event. There is no collapse link once expanded. LinkMovementMethod is set wherever a
 * clickable span is shown, so the ButtonSpan can receive taps.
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

public  class MySpannableShowAllTextView extends AppCompatTextView {
    String tag="MySpannableTextView";
    private String originText;

    private int initWidth=0;
    private int mMaxLines=8;

    private SpannableString SPAN_CLOSE=null;
    private SpannableString SPAN_EXPAND=null;

    private String TEXT_EXPAND = StringUtils.getString(R.string.Moments_MomentsHome_ShowAll);

    public MySpannableShowAllTextView(Context context) {
        super(context);
        initCloseEnd();
    }

    public MySpannableShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCloseEnd();

    }

    public MySpannableShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCloseEnd();
    }

    /**
     * When true, setCloseText truncates and appends the span even if the text already fits.
     */
    private boolean isShowImgae;

    public void setShowImgae(boolean showImgae) {
        isShowImgae = showImgae;
    }

    public interface Event{
        void isExpand(boolean flag);
    }
    Event event;
    public void setEvent(Event event){
        this.event=event;
    }

    public String getOriginText(){
        return  originText;
    }
    /**
     * The expand click calls super.setMaxLines directly, so mMaxLines keeps the value set here.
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
     * Built once in each constructor; the span covers the whole TEXT_EXPAND label.
     */
    private void initCloseEnd() {
        Loger.i(tag,"---initCloseEnd----");
        CharSequence c = TEXT_EXPAND;
        SPAN_CLOSE = new SpannableString(c);
        ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.i(tag,"---initCloseEnd--onClick--");
                // On tap the line limit is lifted, the full text is shown and the Event is sent.
                MySpannableShowAllTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(originText);
                if (event != null) {
                    event.isExpand(true);
                }
            }
        }, R.color.colorPrimary2);
        SPAN_CLOSE.setSpan(span, 0, c.length(), 256);

    }
    private void initExpandEnd() {
        Loger.i(tag,"---initExpandEnd----");
    }

    /**
     * Keeps the full text in originText for the later expand, then shows either the whole text or
     * a trimmed prefix with a suffix and SPAN_CLOSE.
     */
    public void setCloseText(CharSequence text) {
        if(SPAN_CLOSE==null)
            initCloseEnd();
        originText = text.toString();
        boolean isNeedClose = false;
        int maxLines = getMaxLines();
        StringBuilder s = new StringBuilder(originText);
        Loger.i(tag,"---isShowImgae:"+isShowImgae+"=---maxLines:"+maxLines);

        // getMaxLines returns -1 when no line limit is set, and then the text is shown whole.
        if (maxLines != -1) {
            try {

                Layout layout = createWorkingLayout(s.toString());
                Loger.i(tag,"----layout.getLineCount():"+layout.getLineCount());
                if (layout.getLineCount() > maxLines || isShowImgae) {
                    // Keeps the characters up to the end of line maxLines, or the last line if
                    // there are fewer. For example, with 8 lines allowed and 12 measured, lines 9
                    // to 12 are dropped.
                    int lastLine = Math.min(maxLines, layout.getLineCount()) - 1;
                    s = new StringBuilder(originText.substring(0,
                            layout.getLineEnd(lastLine)).trim());
                    String test=originText.substring(0,
                            layout.getLineEnd(lastLine)).trim()+"..."+SPAN_CLOSE;
                    // When the text exactly fills the limit and isShowImgae is on, a tab replaces
                    // the ellipsis before the span.
                    if(layout.getLineCount() == maxLines&& isShowImgae) {
                        test = originText.substring(0,
                                layout.getLineEnd(lastLine)).trim() + "\t" + SPAN_CLOSE;
                    }
                    Layout workingLayout = createWorkingLayout(test);
                    // Drops one trailing character per pass and remeasures with "..." and the
                    // label until the result fits. For example, with 8 lines allowed and a label
                    // that wraps to a 9th line, characters go until it is back to 8 lines.
                    while (workingLayout.getLineCount() > maxLines) {
                        int lastSpace = s.length() - 1;
                        // The prefix is empty, so nothing more can be removed.
                        if (lastSpace == -1) {
                            break;
                        }
                        s = s.replace(lastSpace, lastSpace + 1, "");
                        test=s + "..."+SPAN_CLOSE;
                        workingLayout = createWorkingLayout(test);
                    }
                    // The suffix follows the same rule as the measured text above, tab or
                    // ellipsis.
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
    * Shows the stored originText; the argument is only used for measuring.
    */
   public void setExpandText(String text){
       if(SPAN_EXPAND==null)
           initExpandEnd();
       Layout layout = createWorkingLayout(text);
       Layout layout1 = createWorkingLayout(text);
       if(layout1.getLineCount()>layout.getLineCount())
           setText(originText+"\n");
       else
           setText(originText);
       setMovementMethod(LinkMovementMethod.getInstance());
   }

    /**
     * Uses the view's paint and line spacing without extra font padding, so the line counts follow
     * the view's own text settings at initWidth.
     */
    private Layout createWorkingLayout(String workingText)  {
        StaticLayout staticLayout = new StaticLayout(workingText, getPaint(), initWidth
                - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);

        return staticLayout;
    }
}
