/*
 * Binds a list of tag strings into grid cells, coloring the selected cell black and the others
 * grey. The first two entries are shown exactly as given. Every later entry is turned into a
 * resource string by StringUtils.getFishRes, parsed as JSON into a language-tag bean, and shown by
 * its localized name. Callers move the highlight through setSelectIndex, which redraws all cells.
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

public class CatchesTagsGridAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * Both colors are resolved once per adapter from the application context.
     */
    private int selectColor = Global.CONTEXT.getResources().getColor(R.color.black);
    private int normalColor = Global.CONTEXT.getResources().getColor(R.color.color_999999);
    /**
     * Data-list position of the highlighted cell; it starts at 0, so the first tag is highlighted
     * until changed.
     */
    private int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinds every row so both the old and the new selection repaint.
        notifyDataSetChanged();
    }

    public CatchesTagsGridAdapter(List<String> data) {
        super(R.layout.item_tags_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Subtracting the header count maps the holder position to a data index, the same scale
        // selectIndex uses.
        int index=helper.getAdapterPosition()-getHeaderLayoutCount();
        TextView text=helper.getView(R.id.tvName);
        text.setTextColor(index == selectIndex ? selectColor : normalColor);
        if(index == 0 || index == 1){
            text.setText(item);
        }else{
            String result= StringUtils.getFishRes(item);
            MyInformation.DataBean.UserHotTagsBean.LangTagsBean bean=(MyInformation.DataBean.UserHotTagsBean.LangTagsBean)JsonParserHelper.getInstance()
                    .gsonObj(result, MyInformation.DataBean.UserHotTagsBean.LangTagsBean.class);
            // If parsing yields null, the text is left as it was.
            if (bean != null) {
                text.setText(StringUtils.getNameByLanguage(bean));
            }

        }
    }
}
