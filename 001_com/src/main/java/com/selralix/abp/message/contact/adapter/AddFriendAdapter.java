/*
 * Binds each friend request (OfflineMod) to a row showing the sender's nickname, a 50x50 avatar
 * with an optional VIP badge, and the request reason, and registers the close, accept and avatar
 * views for child-click callbacks.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class AddFriendAdapter extends BaseQuickAdapter<OfflineMod, BaseViewHolder> {


	public AddFriendAdapter(List<OfflineMod> data) {
        super(R.layout.item_add_friend, data);
    }


	@Override
	protected void convert(BaseViewHolder helper, OfflineMod item) {
		helper.setText(R.id.tvName,item.getFromNickname());
		ImageView ivHeader= helper.getView(R.id.ivHeader);


		// The VIP badge visibility is set on both branches because row views are reused.
		if (!StringUtils.isStringNull(item.getFromPhoto())) {
			if (Utility.isVip(item.getFromPhoto())){
				helper.setVisible(R.id.vipIcon, true);
			}else {
				helper.setVisible(R.id.vipIcon, false);
			}
			String url = "";
			if (!TextUtils.isEmpty(item.getFromPhoto())) {
				String deashing = "?";
				if (item.getFromPhoto().contains("?")) {
					deashing = "&";
				}
				// A photo path without "http" gets the fixed image host as a prefix. The resize
				// query is joined with "&" if the path already has a query, else with "?"; for
				// example "a.jpg?v=1" ends as "a.jpg?v=1&x-oss-process=...".
				url = (item.getFromPhoto().trim().contains("http") ? "" : "http://p.images.example/") + item.getFromPhoto().trim()
						+ deashing
						+ "x-oss-process=image/resize,m_fill,w_50,h_50/format,webp";
			}

			Glide.with(ivHeader)
					.load(url)
					.timeout(30000)
					.placeholder(R.drawable.default_account)
					.error(R.drawable.default_account)
					.into(ivHeader);
		} else {
			helper.setVisible(R.id.vipIcon, false);
			Glide.with(ivHeader)
					.load(R.drawable.default_account)
					.timeout(30000)
					.placeholder(R.drawable.picture_no)
					.error(R.drawable.picture_no)
					.into(ivHeader);
		}

		// These taps reach the adapter's item-child click listener, not the row click listener.
		helper.addOnClickListener(R.id.btClose);
        helper.addOnClickListener(R.id.btAccept);


		helper.addOnClickListener(R.id.ivHeader);

		if (!StringUtils.isStringNull(item.getReason())) {
			helper.setText(R.id.reason, item.getReason());
		} else {
			// Clears a reason left over from a reused row.
			helper.setText(R.id.reason, "");

		}
	}

}
