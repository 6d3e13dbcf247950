/*
 * Renders each saved Collection as a bait row by resolving its key through
 * BaitUtils.getBaitBeanById. A found bait shows its image, brand, class and name. An unknown key
 * shows a placeholder and the raw key, or the unknown-bait string when the key is empty. Every
 * row's delete view reports its position to the host's OnLongClickBack, and with type 1 a row tap
 * posts either the EquipmentBean or a BaitBean holding just the key, so subscribers have to accept
 * both types.
 */
package com.selralix.abp.my.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.other.magazine.util.ObjectUtil;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists saved bait collections, resolving each entry's key to its bait (EquipmentBean). With type 1 a tap
 * selects the bait: it is posted on EventBus and the host is finished, so mContext must then be an
 * Activity.
 */
public class MyBaitAdapter extends BaseAdapter {
    Context mContext;
    /**
     * setValue stores the caller's own list reference here; positions passed to OnLongClickBack
     * index into it.
     */
    List<Collection> mSubData;
    OnLongClickBack mOnLongClickBack;
    /**
     * Fixed per adapter; only the value 1 attaches the select-and-finish tap to rows.
     */
    int mType;

    public void setmOnLongClickBack(OnLongClickBack mOnLongClickBack) {
        this.mOnLongClickBack = mOnLongClickBack;
    }

    public void setValue(List<Collection> list) {
        this.mSubData = list;
    }

    public MyBaitAdapter(Context context,int type) {
        this.mContext = context;
        this.mType=type;
    }

    @Override
    public int getCount() {
        return ObjectUtil.isEmpty(mSubData) ? 0 : mSubData.size();
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        HolderSearch mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bait_class, null);
            mHolder = new HolderSearch(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HolderSearch) convertView.getTag();
        }

        // Each Collection's key serves as the bait id; a key with no matching bait takes the else
        // branch below.
        final String id = mSubData.get(position).getKey();
        final EquipmentBean baitBean = BaitUtils.getBaitBeanById(id);

        if (baitBean != null) {
            final EquipmentBean mBaitBean=baitBean;

            if (!StringUtils.isStringNull(baitBean.getImage())) {
                String url = DisPlayImageOption.getInstance().getImageWH(baitBean.getImage(),
                        mHolder.ivHeader.getWidth(), 0);
                DisplayImage.getInstance().displayNetworkImage(mHolder.ivHeader, url);
            } else {
                DisplayImage.getInstance().displayResImage(mHolder.ivHeader, R.drawable.place_holder);
            }

            String brandName = Utility.getInfoName(baitBean.getBrandName());
            String className = Utility.getInfoName(baitBean.getClassName());
            // Brand fills tvClass and class name fills tvcontent, each trimmed, with an empty
            // string when getInfoName yields null or empty text.
            mHolder.tvClass.setText(TextUtils.isEmpty(brandName) ? "" : brandName.trim());
            mHolder.tvcontent.setText(TextUtils.isEmpty(className) ? "" : className.trim());

            String name=Utility.getInfoName(baitBean.getName());
            mHolder.tvName.setText(name.trim());
            // The add icon from the shared layout is hidden in both branches.
            mHolder.ivAdd.setVisibility(View.GONE);

            if(mType==1){
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // EventBus delivers events by their class, so this EquipmentBean and the
                        // fallback's BaitBean reach different subscriber methods.
                        EventBus.getDefault().post(mBaitBean);
                        ((Activity)mContext).finish();
                    }
                });
            }

        } else {
            DisplayImage.getInstance().displayResImage(mHolder.ivHeader, R.drawable.place_holder);
            // For example, an empty key shows the unknown-bait string, while a key abc with no
            // match shows abc as the name.
            mHolder.tvName.setText(TextUtils.isEmpty(id) ? StringUtils.getString(R.string.public_Catch_UnknownBait) : id);
            mHolder.ivAdd.setVisibility(View.GONE);

            if(mType==1){
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the id is set on this new bean before it is posted.
                        BaitBean mBaitBean=new BaitBean();
                        mBaitBean.setId(id);
                        EventBus.getDefault().post(mBaitBean);
                        ((Activity)mContext).finish();
                    }
                });
            }

        }

        // The listener is set again on every bind so a recycled row reports its current position.
        // It fires on a plain click of the delete view, not on a long press.
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnLongClickBack) {
                    mOnLongClickBack.onLongClickBack(position);
                }
            }
        });

        return convertView;
    }

    public class HolderSearch {
        SimpleDraweeView ivHeader;
        TextView tvName, tvClass, delete;
        TextView tvcontent;
        ImageView ivAdd;
        LinearLayout layItem;
        /**
         * The row's root view, used as the tap target for type 1 selection.
         */
        View itemView;

        public HolderSearch(View v) {
            this.itemView = v;
            ivHeader = (SimpleDraweeView) v.findViewById(R.id.ivHeader);
            delete = (TextView) v.findViewById(R.id.delete);
            tvClass = (TextView) v.findViewById(R.id.tvClass);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvcontent = (TextView) v.findViewById(R.id.tvcontent);
            ivAdd = (ImageView) v.findViewById(R.id.ivAdd);
            layItem = (LinearLayout) v.findViewById(R.id.layItem);
        }
    }


    /**
     * Implemented by the host to act on a delete tap; it receives the adapter position of the row.
     */
    public interface OnLongClickBack {
        void onLongClickBack(int position);
    }
}
