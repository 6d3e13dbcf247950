/*
 * Shows each string key as a row with a drawable named "logo_" plus the lower-cased key, or
 * picture_no if there is no such drawable. The display name is looked up in
 * ArrayUtil.getShareName's map, which is loaded once on the first bind.
 */
package com.selralix.abp.my.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.util.ArrayUtil;
import com.selralix.util.system.ResourceUtil;

import java.util.List;
import java.util.Map;

public class AddingNewUserAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

    Map<String, String> mapsNmae;
    public AddingNewUserAdapter( List<String> data) {

        super(R.layout.item_new_user, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

        if(mapsNmae==null)
            mapsNmae = ArrayUtil.getShareName(mContext);

        // The icon is looked up before item is lower-cased, but getImageID lower-cases it too, so
        // "Mail" and "mail" both resolve "logo_mail". Keys missing from the map give an empty
        // name.
        helper.setImageResource(R.id.iv_icon,getImageID(item));
        item = item.toLowerCase();
        String domain = (mapsNmae.containsKey(item))?mapsNmae.get(item): "";
        helper.setText(R.id.tvName,domain);


    }

    private int getImageID(String domain){
        domain = "logo_" + domain.toLowerCase();
        int imgId = ResourceUtil.getDrawableId(mContext,domain);
        return imgId>0?imgId:R.drawable.picture_no;
    }
}
