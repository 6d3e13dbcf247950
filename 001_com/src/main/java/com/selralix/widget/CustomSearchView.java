/*
 * Search bar built from an inflated layout with a text field, a clear icon, a cancel label and a
 * back area, reporting through an optional SearchCallBack. Each text change calls onSearchBack
 * with type 0, and the keyboard's search action calls it with type 1; both pass the trimmed text
 * or "". The cancel label calls onCancelBack and the back area calls onIvBack. After each edit the
 * clear icon shows only while the field is non-empty. The cancel label switches between two
 * colours unless that has been turned off.
 */
package com.selralix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selralix.R;

public class CustomSearchView extends FrameLayout {
    public EditText etSearch;

    public ImageView cancelImage;
    public TextView tvCancel;
    public RelativeLayout backRel;
    public ImageView ivLeftImgae;
    public LinearLayout searchLin;

    private SearchCallBack mSearchCallBack;
    private View mView;
    private Context mContext;
    /**
     * When false, a colour set through setTvCancelTextColor(int) is kept. The constructor has
     * already applied the gray one by the time setShowColor can be called.
     */
    private boolean isShowColor=true;//tanter上是否显示颜色

    public void setShowColor(boolean showColor) {
        isShowColor = showColor;
    }

    public void setEtSearchHint(String text){
        etSearch.setHint(text);
    }
    public void settvCancelText(String text){
        tvCancel.setText(text);
    }

    public void setmSearchCallBack(SearchCallBack mSearchCallBack) {
        this.mSearchCallBack = mSearchCallBack;
    }

    public CustomSearchView(Context context) {
        this(context,null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initXml(context, attrs, defStyle);
    }



    private void initXml(Context context, AttributeSet attrs, int defStyle){
        mContext = context;
        // Inflated without a parent, then added with full width and the dp_50 dimension as its
        // height.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_public_search,null);
        etSearch = (EditText) mView.findViewById(R.id.etSearch);
        cancelImage = (ImageView) mView.findViewById(R.id.cancelImage);
        tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
        backRel = (RelativeLayout) mView.findViewById(R.id.backRel);
        ivLeftImgae = (ImageView) mView.findViewById(R.id.ivLeftImgae);
        searchLin = (LinearLayout) mView.findViewById(R.id.searchLin);
        addView(mView,LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.dp_50));
        // Runs while the field is still empty, so the cancel label starts gray.
        setTvCancelTextColor();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCall(1);
                    return true;
                }
                return false;
            }
        });

        cancelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fires the TextWatcher, so clearing also reports "" with type 0 and hides
                // the icon.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(mTextWatcher);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String strSearch = TextUtils.isEmpty(etSearch.getText())?"":getSearchStr();
                if (mSearchCallBack != null) mSearchCallBack.onCancelBack(strSearch);
            }
        });
        // Hidden by default; a caller can show it through the public backRel field.
        backRel.setVisibility(GONE);
        backRel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSearchCallBack!=null)
                    mSearchCallBack.onIvBack();
            }
        });
    }


    /**
     * Field initialisers run before the constructor body, so this is already set when initXml
     * registers it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also fires for programmatic setText, not only for typing.
            searchCall(0);
            setTvCancelTextColor();
        }
    };


    private void searchCall(int type){
        String mSearchStr = null;
        // Whitespace-only text counts as non-empty here, so "   " shows the clear icon yet reports
        // "" after trimming.
        if (TextUtils.isEmpty(etSearch.getText())){
            mSearchStr = "";
            cancelImage.setVisibility(GONE);
        }else{
            mSearchStr = getSearchStr();
            cancelImage.setVisibility(VISIBLE);
        }
        if (mSearchCallBack != null) mSearchCallBack.onSearchBack(mSearchStr,type);
    }

    public String getSearchStr(){
        if (TextUtils.isEmpty(etSearch.getText()))
            return "";
        return etSearch.getText().toString().trim();
    }

    private void setTvCancelTextColor(){

        if (!isShowColor)
            return;
        // Compares the trimmed text, so whitespace-only input keeps the gray colour.
        if (TextUtils.isEmpty(getSearchStr())){
            setTvCancelTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
        }else{
            setTvCancelTextColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
        }
    }

    /**
     * Takes a resolved colour value, like the ContextCompat.getColor results passed by the
     * no-argument overload, and hands it straight to setTextColor.
     */
    public void setTvCancelTextColor(int resId){
        tvCancel.setTextColor(resId);
    }

    public interface SearchCallBack{
        void onSearchBack(String serchStr, int type);
        void onCancelBack(String strSearch);
        void onIvBack();
    }

}
