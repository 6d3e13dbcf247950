/*
 * Binds each string item of a login list row to a logo image and a display label. The logo is a
 * drawable looked up by the lowercased item name with a "logo_" prefix. The label comes from a
 * name map loaded once per adapter, and falls back to the raw item.
 */
package com.selralix.abp.my.login.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.util.ArrayUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.system.ResourceUtil;

import java.util.List;
import java.util.Map;

public class LoginActAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    String tag = LoginActAdapter.class.getSimpleName();

    /**
     * Loaded once when the adapter is built; convert matches its keys against the lowercased item.
     */
    Map<String, String> mapsStr = ArrayUtil.getShareName(Global.CONTEXT);

    public LoginActAdapter(@Nullable List<String> data) {
        super(R.layout.login_v2_item, data);
        Loger.i(tag, "data:" + (data == null ? 0 : data.size()));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int logoImageId = ResourceUtil.getDrawableId(Global.CONTEXT, "logo_" + item.toLowerCase());
        // A zero or negative id is skipped, so the image view keeps whatever it showed before.
        if (logoImageId > 0) {
            helper.setImageResource(R.id.logoImage, logoImageId);
        }
        // For example, item "Phone" is looked up as "phone": if the map has that key its value is
        // shown, otherwise "Phone" is shown.
        String temp = mapsStr.containsKey(item.toLowerCase()) ? mapsStr.get(item.toLowerCase()) : item;
        helper.setText(R.id.name, temp);
    }
}
