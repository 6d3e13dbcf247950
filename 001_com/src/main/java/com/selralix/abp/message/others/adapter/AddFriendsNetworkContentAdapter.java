/*
 * Shows user search results as rows with a nickname and an avatar. Every position reports the
 * USERS view type, so each row uses the user layout and a UserViewHolder, and onBindViewHolder
 * fills it from the SearchModel.DataEntity at the same index. Avatar strings are turned into
 * resized image URLs sized by imageW. Clicks reach the caller through the AddFriendsClickListener
 * passed to the constructor, which every view holder receives.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.others.model.SearchModel;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class AddFriendsNetworkContentAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater mLayoutInflater;
    private AddFriendsClickListener mItemClickListener;
    String tag = AddFriendsNetworkContentAdapter.class.getSimpleName();
    List<SearchModel.DataEntity> data;
    /**
     * Square avatar size in pixels; the constructor replaces the default with 50dp converted for
     * the device.
     */
    int imageW=100;


    public AddFriendsNetworkContentAdapter(Context context,  List<SearchModel.DataEntity> data,AddFriendsClickListener mItemClickListener) {
        this.context = context;
        this.mItemClickListener = mItemClickListener;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        imageW= DensityUtils.dip2px(context,50);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Group rows get the groups layout; every other view type gets the user layout.
        if (viewType == ITEM_TYPE.GROUPS.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.add_friends_groups_item, parent, false);
            return new AddFriendsViewHolder.GroupViewHolder(view, mItemClickListener);
        } else {
            View view = mLayoutInflater.inflate(R.layout.add_friends_user_item, parent, false);
            return new AddFriendsViewHolder.UserViewHolder(view, mItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddFriendsViewHolder.GroupViewHolder) {
            // Group rows are only logged; nothing is bound to them.
            Loger.i(tag, "群组" + position);
        } else {
            Loger.i(tag,"好友"+position);
            SearchModel.DataEntity dataEntity = data.get(position);
            Loger.i(tag,"好友"+dataEntity.toString());
            ((AddFriendsViewHolder.UserViewHolder) holder).userName.setText(dataEntity.getNickname());
            // The avatar image and VIP icon are loaded when the avatar string is non-empty, and
            // reset to the default otherwise. The nickname is always set.
            if (!StringUtils.isStringNull(dataEntity.getAvatar())) {
                // Relative paths get the fixed CDN prefix, while strings containing "http" are
                // used as they are. The resize query is joined with "&" when the avatar already
                // has a "?". For example, avatar "u/a.jpg" with imageW 150 yields the prefix plus
                // "u/a.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
                String url = "";
                if (!TextUtils.isEmpty(dataEntity.getAvatar())) {
                    StringBuilder urlBuild = new StringBuilder();
                    if (dataEntity.getAvatar().trim().contains("http")) {
                        urlBuild.append("");
                    } else {
                        urlBuild.append("http://p.cdn.example/");
                    }
                    urlBuild.append(dataEntity.getAvatar().trim());
                    if (dataEntity.getAvatar().contains("?")) {
                        urlBuild.append("&");
                    } else {
                        urlBuild.append("?");
                    }
                    urlBuild.append("x-oss-process=image");
                    // With imageW positive, the first branch applies and gives a square fill
                    // resize of imageW by imageW.
                    urlBuild.append(imageW > 0 && imageW > 0 ? "/resize,m_fill,w_" + imageW + ",h_" + imageW :
                            imageW > 0 ? "/resize,w_" + imageW : imageW > 0 ? "/resize,h_" + imageW : "");
                    urlBuild.append("/format,webp");
                    url = urlBuild.toString();
                }

                // Requests time out after 30000 ms and show the default account drawable while
                // loading and on failure.
                Glide.with(((AddFriendsViewHolder.UserViewHolder) holder).ivImage)
                        .load(url)
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(((AddFriendsViewHolder.UserViewHolder) holder).ivImage);
                // The VIP badge is decided from the raw avatar string, not the built URL.
                Utility.showVip(((AddFriendsViewHolder.UserViewHolder) holder).vipIcon, dataEntity.getAvatar());
            } else {
                // Clearing the Glide request keeps a recycled row from later showing an earlier
                // row's avatar.
                Glide.with(((AddFriendsViewHolder.UserViewHolder) holder).ivImage).clear(((AddFriendsViewHolder.UserViewHolder) holder).ivImage);
                ((AddFriendsViewHolder.UserViewHolder) holder).ivImage.setImageResource(R.drawable.default_account);
                ((AddFriendsViewHolder.UserViewHolder) holder).vipIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position.
        return ITEM_TYPE.USERS.ordinal();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    private int getCount() {
        return data.size();
    }

    /**
     * Implemented by the screen that owns the list; the view holders receive it to report row
     * clicks.
     */
    public interface AddFriendsClickListener {
        void onItemClick(View itemView, int position);
    }

    public AddFriendsViewHolder viewHolder = new AddFriendsViewHolder();

    public enum ITEM_TYPE {
        GROUPS,
        USERS
    }


}
