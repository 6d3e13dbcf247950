/*
 * A multiline EditText for one article paragraph that mirrors its text into an
 * ArticleModel.ContentStr and splits that text into one SubContent per line, each with a size
 * type. The setText and setContentText overloads replace the text while muting or allowing
 * selection callbacks, and they record the last text in listStr so later calls can skip unchanged
 * text. onSelectionChanged and onTouch report cursor moves and touches through SelectionChange,
 * tagged with adapterIndex. getWrap rebuilds the line list from the current text, which
 * setSubContentType, getSubContentType and getSubContentSpan rely on to read or apply the type of
 * the line under the cursor.
 */
package com.selralix.abp.news.addarticle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.model.SubContent;
import com.selralix.abp.news.addnotes.model.NotesText;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class ArticleCustomEditText extends EditText implements View.OnTouchListener{

    /**
     * getWrap and the span methods dereference this directly, so it must be non-null when they
     * run; the text setters skip it when it is null.
     */
    public ArticleModel.ContentStr mContentStr = new ArticleModel.ContentStr();
    private SelectionChange mSelectionChange;
    private int adapterIndex;

    /**
     * Holds the value of adapterIndex at the most recent touch and keeps it until the next touch.
     */
    private int adapterTouchIndex;

    /**
     * Starts as TYPE_NOR and becomes TYPE_TOUCH on the first touch; only setTagType changes it
     * after that.
     */
    private TAG_TYPE tagType = TAG_TYPE.TYPE_NOR;

    /**
     * Last selection end sent to the listener, with -1 meaning none has been sent yet. Resetting
     * it makes the next cursor position be reported even if it equals the old one.
     */
    private int lastIndex = -1;

    /**
     * While false, onSelectionChanged stays silent. The setters change it around their own setText
     * and setSelection calls and set it back to true afterwards.
     */
    private boolean isSelect = true;
    /**
     * 当前输入内容
     */
    private String listStr = "";

    public ArticleCustomEditText(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ArticleCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public int getAdapterIndex() {
        return adapterIndex;
    }

    public void setAdapterIndex(int adapterIndex) {
        this.adapterIndex = adapterIndex;
    }

    public int getAdapterTouchIndex() {
        return adapterTouchIndex;
    }

    public void setAdapterTouchIndex(int adapterTouchIndex) {
        this.adapterTouchIndex = adapterTouchIndex;
    }

    public TAG_TYPE getTagType() {
        return tagType;
    }

    public void setTagType(TAG_TYPE tagType) {
        this.tagType = tagType;
    }


    public SelectionChange getmSelectionChange() {
        return mSelectionChange;
    }

    public void setmSelectionChange(SelectionChange mSelectionChange) {
        this.mSelectionChange = mSelectionChange;
    }

    /*
    * 设置输入内容
    * */
    public void setText(String str, boolean isSelect, int index) {
        // When the field is empty, str is always loaded and the cursor is clamped to its length
        // ("abc" with index 10 gives 3). The isSelect argument decides whether that cursor move is
        // reported.
        if(TextUtils.isEmpty(getText())){
            this.listStr = "";
            this.lastIndex = -1;
            this.isSelect = isSelect;
            setText(str);
            setSelection(index > str.length() ? str.length() : index);
            this.isSelect = true;
            this.listStr = str;
            if (mContentStr != null) {
                mContentStr.setText(str);
            }
        }else{
            // When the field is not empty, an empty str is ignored, so this overload cannot blank
            // a field; setContentText can.
            if (TextUtils.isEmpty(str)) {//输入内容为空 直接返回
                return;
            }
            // listStr is the last text passed in, not what the user has typed since. Text is
            // replaced only if listStr is non-empty and differs from str. If listStr is empty, the
            // field keeps its text and listStr still takes str, so a repeat of the same call does
            // nothing.
            if (!TextUtils.isEmpty(this.listStr)) {//原来输入有内容
                if (!this.listStr.equals(str)) {//执行文字改变操作
                    this.isSelect = isSelect;
                    setText(str);
                    if (mContentStr != null) {
                        mContentStr.setText(str);
                    }
                    setSelection(index > str.length() ? str.length() : index);
                    this.isSelect = true;
                }
            }
            this.listStr = str;
        }
    }

    /**
     * Same flow as the String overload, but the comparison uses str.toString(), so styled text
     * that differs only in its spans does not replace the field.
     */
    public void setText(SpannableString str, boolean isSelect, int index) {
        if(TextUtils.isEmpty(getText())){
            this.listStr = "";
            this.lastIndex = -1;
            this.isSelect = isSelect;
            setText(str);
            if (mContentStr != null) {
                mContentStr.setText(str.toString());
            }
            setSelection(index > str.length() ? str.length() : index);
            this.isSelect = true;
            this.listStr = str.toString();
        }else{
            if (TextUtils.isEmpty(str)) {//输入内容为空 直接返回
                return;
            }
            if (!TextUtils.isEmpty(this.listStr)) {//原来输入有内容
                if (!this.listStr.equals(str.toString())) {//执行文字改变操作
                    this.isSelect = isSelect;
                    setText(str);
                    if (mContentStr != null) {
                        mContentStr.setText(str.toString());
                    }
                    setSelection(index > str.length() ? str.length() : index);
                    this.isSelect = true;
                }
            }
            this.listStr = str.toString();
        }
    }

    /**
     * Always replaces the text, even with an empty one, and does not clamp index, so setSelection
     * throws if index exceeds str's length. isSelect stays false throughout, so the listener hears
     * nothing.
     */
    public void setContentText(SpannableString str, int index) {
        this.isSelect = false;
        setText(str);
        setSelection(index);
        // listStr is updated only when mContentStr is non-null here; the String overload always
        // assigns it.
        if (mContentStr != null) {
            if(!TextUtils.isEmpty(str)){
                mContentStr.setText(str.toString());
                this.listStr = str.toString();
            }else{
                mContentStr.setText("");
                this.listStr = "";
            }

        }
        this.isSelect = true;
    }

    public void setContentText(String str, int index) {
        this.isSelect = false;
        setText(str);
        setSelection(index);
        if (mContentStr != null) {
            if(!TextUtils.isEmpty(str)){
                mContentStr.setText(str);
            }else{
                mContentStr.setText("");
            }

        }
        this.listStr = str;
        this.isSelect = true;
    }
    /*
    * 获取内容选择索引
    * */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Reports only when notifications are on and the selection end has moved since the last
        // report, so two events that both end at 5 give one callback. The offset reported is
        // always getSelectionEnd(), whatever the arguments are.
        if (isSelect && lastIndex != getSelectionEnd() && mSelectionChange != null) {
            mSelectionChange.callSelectIndex(getSelectionEnd(), this);
            lastIndex = getSelectionEnd();
        }
    }





    //内容处理


    public void getWrap(int initType){
        // Creates the notes text and a single default line entry when they are missing. initType
        // is applied only when it is positive, so callers pass -1 to keep SubContent's own
        // default.
        if(mContentStr.getmNotesText() == null){//笔记内容
            NotesText notesText = new NotesText("",new ArrayList<>());
            mContentStr.setmNotesText(notesText);
        }
        NotesText mNotesText = mContentStr.getmNotesText();
        if(mNotesText.getmSubContent() == null){//笔记二级内容
            ArrayList<SubContent> mSubList = new ArrayList<>();
            SubContent subContent = new SubContent();
            if(initType>0){
                subContent.setTextType(initType);
            }
            mSubList.add(subContent);
            mNotesText.setmSubContent(mSubList);
        }
        String body;
        if(TextUtils.isEmpty(getText())){
            body = "";
        }else{
            body = getText().toString();
        }
        // An empty field collapses the list to one entry that keeps the old first line's type,
        // plus an empty SpannableString.
        if(TextUtils.isEmpty(body)){
            if(mNotesText.getmSubContent() != null){
                ArrayList<SubContent> mSubList = new ArrayList<>();
                SubContent subContent = new SubContent();
                if(mNotesText.getmSubContent().size() > 0)
                    subContent.setTextType(mNotesText.getmSubContent().get(0).getTextType());
                mSubList.add(subContent);
                mNotesText.getmSubContent().clear();
                mNotesText.setmSubContent(mSubList);
                SpannableString s = new SpannableString("");
                mNotesText.setSpannableString(s);
            }
        }else {
            // Splits on '\n' into one SubContent per line, with startIndex inclusive and endIndex
            // at the newline, exclusive. Each line takes the type of the old line with the same
            // number; for example "ab\ncd" gives "ab" at [0,2) and "cd" at [3,5).
            int strLenth = body.length();
            String temStr;
            int startIndex = 0;
            int addIndex = 0;
            ArrayList<SubContent> mSubList = new ArrayList<>();
            for (int i = 0; i < strLenth; i++) {
                char charAt = body.charAt(i);
                if(charAt == '\n'){
                    temStr = body.substring(startIndex, i);
                    SubContent subContent = new SubContent();
                    subContent.setTextValue(temStr);
                    subContent.setStartIndex(startIndex);
                    subContent.setEndIndex(i);
                    if (mNotesText.getmSubContent().size() > addIndex)
                        subContent.setTextType(mNotesText.getmSubContent().get(addIndex).getTextType());
                    mSubList.add(subContent);
                    startIndex = i + 1;
                    addIndex++;
                }
            }
            // Text after the last newline becomes the final line. If the text ends in '\n', as in
            // "ab\n", an empty line [3,3) is added, so there is always one more line than there
            // are newlines.
            if (startIndex < strLenth) {
                temStr = body.substring(startIndex, strLenth);
                SubContent subContent = new SubContent();
                subContent.setTextValue(temStr);
                subContent.setStartIndex(startIndex);
                subContent.setEndIndex(strLenth);
                if (mNotesText.getmSubContent().size() > addIndex)
                    subContent.setTextType(mNotesText.getmSubContent().get(addIndex).getTextType());
                mSubList.add(subContent);
            } else {
                SubContent subContent = new SubContent();
                subContent.setTextValue("");
                subContent.setEndIndex(startIndex);
                subContent.setStartIndex(startIndex);
                if (mNotesText.getmSubContent().size() > addIndex)
                    subContent.setTextType(mNotesText.getmSubContent().get(addIndex).getTextType());
                mSubList.add(subContent);
            }
            // Only the line list is refreshed in place; for non-empty text the stored
            // SpannableString is left unchanged.
            mNotesText.getmSubContent().clear();
            mNotesText.getmSubContent().addAll(mSubList);
        }
    }


    /**
     * 设置文字大小
     * @param type
     */
    public void setSubContentType(int type){
        this.getWrap( type);
        NotesText mNotesText = mContentStr.getmNotesText();
        if( mNotesText != null && mNotesText.getmSubContent() != null ){
            // The cursor falls in a line's range with both ends included, and the newline gap
            // means at most one line matches. In "ab\ncd", cursor 2 is in [0,2] only and cursor 3
            // is in [3,5] only.
            int selectionEnd = ArticleCustomEditText.this.getSelectionEnd();
            for(SubContent subContent : mNotesText.getmSubContent()){
                int start = subContent.getStartIndex();
                int end = subContent.getEndIndex();
                if(start <= selectionEnd && selectionEnd <= end)
                    subContent.setTextType(type);
            }
            ArticleCustomEditText.this.getSubContentSpan(false);
        }
    }

    /**
     * 绘制文字大小
     */
    public void getSubContentSpan(boolean isInit) {
        if(isInit)
            getWrap(-1);

        NotesText mNotesText = mContentStr.getmNotesText();
        if(mNotesText != null && mNotesText.getmSubContent() != null ){
            // Spans go onto the SpannableString held by mNotesText, not onto this view's text, so
            // they show only once that string is passed to a setter.
            SpannableString s = mNotesText.getSpannableString();
            for(SubContent subContent : mNotesText.getmSubContent()){
                int start = subContent.getStartIndex();
                int end = subContent.getEndIndex();
                // Types 0, 1 and 2 become 16, 20 and 24 dip spans; any other type gets no span.
                switch (subContent.getTextType()){
                    case 0:
                        s.setSpan(new AbsoluteSizeSpan(16, true),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 1:
                        s.setSpan(new AbsoluteSizeSpan(20, true),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 2:
                        s.setSpan(new AbsoluteSizeSpan(24, true),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
        }
    }


    /**
     * Returns the type of the first line that holds the cursor after the lines are rebuilt, or 0
     * when no line matches.
     */
    public int getSubContentType(){
        getWrap(-1);
        NotesText mNotesText = mContentStr.getmNotesText();
        if( mNotesText != null && mNotesText.getmSubContent() != null ){
            int selectionEnd = ArticleCustomEditText.this.getSelectionEnd();
            for(SubContent subContent : mNotesText.getmSubContent()){
                int start = subContent.getStartIndex();
                int end = subContent.getEndIndex();
                if(start <= selectionEnd && selectionEnd <= end)
                    return subContent.getTextType();
            }
        }
        return 0;
    }


    /**
     * 光标移动接口回调
     */
    public interface SelectionChange {
        void callSelectIndex(int index, ArticleCustomEditText editText);

        void callRequstView(EditText editText, int index);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch marks the view as TYPE_TOUCH and records the row before notifying the
        // listener. Returning false lets EditText still handle the event, so focus and cursor
        // placement still happen.
        tagType = TAG_TYPE.TYPE_TOUCH;
        if (mSelectionChange != null){
            adapterTouchIndex = adapterIndex;
            mSelectionChange.callRequstView(this, adapterIndex);
        }
        return false;
    }


    /**--类型**/
    public enum TAG_TYPE {
        TYPE_TOUCH, TYPE_NOR
    }

}
