/*
 * Binds a list of tag strings into list rows, painting the selected row black and the rest grey.
 * Rows 0 and 1 show their string directly. Later rows are turned into a resource string by
 * StringUtils.getFishRes, parsed as JSON into a language-tag bean, and shown by the name matching
 * the current language. setSelectIndex stores the new index and redraws all rows.
 */
package com.selralix.abp.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;

import java.util.List;

public class CatchesTagsListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * The colors are looked up once, when the adapter is built, from the application context.
     */
    private int selectColor = Global.CONTEXT.getResources().getColor(R.color.black);
    private int normalColor = Global.CONTEXT.getResources().getColor(R.color.color_999999);
    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it.
     */
    private int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full refresh is used so the previously highlighted row also loses its color.
        notifyDataSetChanged();
    }

    public CatchesTagsListAdapter(List<String> data) {
        super(R.layout.item_tags_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The header count is removed so the index counts data items only.
        int index=helper.getAdapterPosition()-getHeaderLayoutCount();
        TextView text=helper.getView(R.id.tvName);
        text.setTextColor(index == selectIndex ? selectColor : normalColor);
        if(index == 0 || index == 1){
            text.setText(item);
        }else{
            String result=StringUtils.getFishRes(item);
             MyInformation.DataBean.UserHotTagsBean.LangTagsBean bean=(MyInformation.DataBean.UserHotTagsBean.LangTagsBean) JsonParserHelper.getInstance()
                     .gsonObj(result, MyInformation.DataBean.UserHotTagsBean.LangTagsBean.class);
             // A null parse result leaves the row's existing text untouched.
             if(bean!=null) {
                 text.setText(StringUtils.getNameByLanguage(bean));
             }

        }
    }
}
