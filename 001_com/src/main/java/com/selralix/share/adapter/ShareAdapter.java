/*
 * Fills a RecyclerView grid of share targets. The constructor gets two parallel arrays from
 * ArrayUtil, choosing by whether the app language is Chinese. res holds the target keys, used both
 * to name icons and to tell the click listener what was tapped, and resStr holds the visible
 * labels. onBindViewHolder turns a position into an icon and a label. Each ViewHolder passes a tap
 * to the adapter's current listener, together with the key at that position.
 */
package com.selralix.share.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.share.Share;
import com.selralix.util.ArrayUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ResourceUtil;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private String[] keys_zh = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo", "Instagram", "Facebook", "Twitter", "Line", "Chat"};
    private String[] keys_other = {"Facebook", "Instagram", "Twitter",  "Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone", "Line", "Chat"};
    private String[] res=null;
    private String[] resStr=null;
    /**
     * Each holder reads this field at tap time, so a listener set after holders exist still gets
     * every later tap.
     */
    private ItemClickListener mItemClickListener;


    public ShareAdapter(Context mContext,Share share) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Both arrays come from the same branch, and binding reads the same index from each of
        // them.
        if(SystemTool.appLanguageIsChina(mContext)) {
            res = ArrayUtil.goShareImage(share);
            resStr=ArrayUtil.goShare(share);
        }else {
            res=ArrayUtil.goShareEnImage(share);
            resStr=ArrayUtil.goShareEn(share);
        }
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mLayoutInflater.inflate(R.layout.share_gridview_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(itemView,mItemClickListener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Positions 0 to 7 build a drawable name from the key, looked up by name: key "QQ"
            // gives "shares_qq". Positions 8 and 9 use fixed drawables, and any later position
            // sets no icon.
            if(position<=7)
            {
                String imageName = "shares_" + res[position].toLowerCase();
                int resid = ResourceUtil.getDrawableId(mContext, imageName);
                DisplayImage.getInstance().displayResImage(viewHolder.iconIv, resid);
            }else if(position==8){
                DisplayImage.getInstance().displayResImage(viewHolder.iconIv, R.drawable.shares_line);
            }else if(position==9)
            {
                DisplayImage.getInstance().displayResImage(viewHolder.iconIv, R.drawable.shares_chat_icon);
            }
            // When StringUtils.isStringNull flags the label, setText is skipped and the view keeps
            // whatever text it had before.
            String strI = resStr[position];
            if (!StringUtils.isStringNull(strI)) {
                viewHolder.strTv.setText(strI);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The item count follows res alone, and resStr is indexed with the same positions.
        if(res==null)
            return 0;
        return res.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so any holder can be reused for any position.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iconIv)
        SimpleDraweeView iconIv;
        @Bind(R.id.strTv)
        TextView strTv;
        @Bind(R.id.llShare)
        LinearLayout llShare;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole item is clickable, and onClick below sends the tap on through the
            // adapter's mItemClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getLayoutPosition gives the row's position as currently laid out, and the key
                // sent is the res entry at that index.
                mItemClickListener.onItemClick(v, res[getLayoutPosition()], getLayoutPosition());
            }
        }
    }

    /**
     * Receives the tapped item view, its key from res and its position in the grid.
     */
    public interface ItemClickListener {
        void onItemClick(View view, String key, int position);
    }

}
