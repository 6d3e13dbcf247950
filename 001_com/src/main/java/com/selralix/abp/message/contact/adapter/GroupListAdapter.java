/*
 * Binds each GroupInfo into a group_list_fragment_item row for a RecyclerView list, showing the
 * group name and a photo loaded with Glide. A non-empty group photo is turned into a 200x200 webp
 * thumbnail URL, while an empty one shows the local default_account drawable.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.StringUtils;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {

    public GroupListAdapter(List<GroupInfo> data) {
        super(R.layout.group_list_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        ImageView iv = helper.getView(R.id.imagePhoto);
        if(!StringUtils.isStringNull(item.getGroupPhoto())){
            String imageUrl  = "";
            if (!TextUtils.isEmpty(item.getGroupPhoto())) {
                // A relative path gets the fixed host prefix, and the processing query is joined
                // with & when the photo already has a query string; for example "g/1.png" becomes
                // the host prefix plus
                // "g/1.png?x-oss-process=image/resize,m_fill,w_200,h_200/format,webp".
                imageUrl = (item.getGroupPhoto().trim().contains("http") ? "" : "http://p.imagehost.example/")
                        + item.getGroupPhoto().trim()
                        + (item.getGroupPhoto().contains("?") ? "&"
                        : "?") + "x-oss-process=image/resize,m_fill,w_200,h_200/format,webp";
            }
            Glide.with(iv).load(imageUrl)
                    .timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(iv);
        }else {
            Glide.with(iv).load(R.drawable.default_account)
                    .timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(iv);
        }
        helper.setText(R.id.name,item.getGroupName());
    }
}
