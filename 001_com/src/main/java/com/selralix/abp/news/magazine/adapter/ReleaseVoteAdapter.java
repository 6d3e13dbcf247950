/*
 * Shows one EditText for each vote option string in data and writes every edit back into that
 * list. convert fills each row from data at index adapterPosition - 1 and attaches a
 * NewTextWatcher for that position. The watcher limits the text to 80 units, counting a character
 * that StringUtils.isEnglishChar accepts as 1 and any other as 2, and stores the result in data.
 * Clicks on ivDel are registered as child clicks.
 */
package com.selralix.abp.news.magazine.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ReleaseVoteAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {//投票
    List<String> data;
    String tag=ReleaseVoteAdapter.class.getSimpleName();
    private static final int NICKNAME_MAX_LENGTH = 80;

    public ReleaseVoteAdapter(List<String> data) {
        super(R.layout.item_release_vote, data);
        List<String> strig=new ArrayList<>();
        this.data = data;
    }
    public void setData(List<String> data){

        // This is the list the text watchers write into.
        this.data=data;
        setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Rows are not recycled, so each EditText and its watchers stay with one row.
        helper.setIsRecyclable(false);//防止复用
        int adapterPosition = helper.getAdapterPosition();
        Loger.i(tag,"position:"+adapterPosition);
        EditText tvTitle=helper.getView(R.id.etTitle);
        // The hint is the resource string followed by adapterPosition, so the row at position 2
        // ends with "2".
        tvTitle.setHint(StringUtils.getString(R.string.Home_Article_RESOURCESG)+adapterPosition);
        helper.addOnClickListener(R.id.ivDel);
        // Row data is read one index lower than the adapter position, so position 1 reads entry 0.
        if(!StringUtils.isStringNull(data.get(adapterPosition-1))){

            tvTitle.setText(data.get(adapterPosition-1));
            tvTitle.addTextChangedListener(new NewTextWatcher(adapterPosition));
        }else{
            tvTitle.setText("");
            tvTitle.addTextChangedListener(new NewTextWatcher(adapterPosition));
        }

    }

    class NewTextWatcher implements TextWatcher {
        private int position;

        public NewTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Loger.i(tag,"---afterTextChanged");
            //最大规定80个字符
            String string = editable.toString();//获取当前输入框的内容
            int len =0;
            // Index of the first character that takes the count past the cap, or -1 when the text
            // fits.
            int index = -1; // 第几个以内的字符
            for( int i = 0; i < string.length(); i++) {
                char charAt = string.charAt(i);
                if(StringUtils.isEnglishChar(charAt)){
                    len = len + 1;
                } else {
                    len = len + 2;
                }
                // Forty characters that are not English count as 80 and fit; a 41st makes 82, so
                // index is 40.
                if (len > NICKNAME_MAX_LENGTH) {
                    index = i;
                    break;
                }
            }
            if (len > NICKNAME_MAX_LENGTH) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCESD));
                // Keeps only the characters before index; editing the Editable runs
                // afterTextChanged again, and that call stores the trimmed text.
                editable.delete(index, editable.length());
                return;
            }
            // Writes only when position - 1 is a valid index into data.
            if(position-1<data.size()){
                data.set(position-1, string);
            }
        }
    }
}
