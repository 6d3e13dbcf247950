/*
 * Renders two kinds of search result rows from LabelModel.DataBean. Type 3 rows show a fish icon
 * and name looked up by Latin name in the local fish table. Type 4 rows show a fixed location icon
 * and the item's address. The constructor registers a layout for each type, and
 * BaseMultiItemQuickAdapter picks the row type from the bean.
 */
package com.selralix.abp.find.areaquery.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.List;

public class BaseSearchAdapter extends BaseMultiItemQuickAdapter<LabelModel.DataBean, BaseViewHolder> {
    // 3鱼种 4位置
    private ImageView ivAvatar;


    public BaseSearchAdapter(List<LabelModel.DataBean> data) {
        super(data);

        // Any item type other than 3 or 4 has no layout registered here, and convert binds nothing
        // for it.
        addItemType(3, R.layout.item_map_fish);
        addItemType(4, R.layout.item_search_sites);


    }


    @Override
    protected void convert(BaseViewHolder helper, LabelModel.DataBean item) {
        //根据不同的type填充item
        int type = helper.getItemViewType();


        switch (type) {
            case 3:
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
                // If the Latin name is not in the local fish table (the lookup then gives a Fish
                // with no latin), the image and name left from a recycled row are cleared.
                if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {
                    ivAvatar = helper.getView(R.id.ivAvatar);

                    // getImg only decides whether to load an image; the URL itself is built from
                    // the HTML-escaped Latin name.
                    if (!StringUtils.isStringNull(fish.getImg())) {

                        Glide.with(ivAvatar).load(String.format("https://img.fishapp.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())))
                                .timeout(30 * 1000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no)
                                .into(ivAvatar);

                    }

                    String name = fish.getFishName();
                    // An empty name leaves whatever text the recycled row already had.
                    if (!StringUtils.isStringNull(name)) {
                        helper.setText(R.id.tvName, name);
                    }
                } else {
                    ivAvatar = helper.getView(R.id.ivAvatar);
                    Glide.with(ivAvatar).clear(ivAvatar);
                    helper.setText(R.id.tvName, "");
                }

                break;
            case 4:
                // Location rows always use the same gray location icon; only the address text
                // changes.
                helper.setImageResource(R.id.ivAvatar, R.drawable.loc_gray);
                helper.setText(R.id.tvName, item.getAddress());
                break;


        }


    }
}
