/*
 * Lists saved equipment collection records. Each Collection's key is looked up with
 * BaitUtils.getBaitBeanById; a found EquipmentBean fills in the image, brand, class and name. An
 * unknown key instead shows a placeholder with the key itself, or an unknown-bait string when the
 * key is empty. When the adapter is built with type 1, tapping a row posts an EquipmentBean on the
 * default EventBus and finishes the hosting activity. Each row's delete view hands the row
 * position to the OnLongClickBack listener.
 */
package com.selralix.abp.my.equipment.adapter;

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
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.news.magazine.util.ObjectUtil;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyEquipageAdapter extends BaseAdapter {
    Context mContext;
    List<Collection> mSubData;
    /**
     * Only the value 1 is checked; it turns on select-and-finish for row taps.
     */
    int mType;
    OnLongClickBack mOnLongClickBack;

    public void setmOnLongClickBack(OnLongClickBack mOnLongClickBack) {
        this.mOnLongClickBack = mOnLongClickBack;
    }

    /**
     * Replaces only the list reference; the adapter does not call notifyDataSetChanged itself.
     */
    public void setValue(List<Collection> value) {
        mSubData = value;
    }

    public MyEquipageAdapter(Context context, int type) {
        mContext = context;
        this.mType = type;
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
        final HolderSearch holderSearch;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bait_class, null);
            holderSearch = new HolderSearch(convertView);
            convertView.setTag(holderSearch);
        } else {
            holderSearch = (HolderSearch) convertView.getTag();
        }

        // The key serves as the equipment id, and the lookup runs again on every bind of the row.
        final String id = mSubData.get(position).getKey();
        final EquipmentBean mBaitBean = BaitUtils.getBaitBeanById(id);

        if (mBaitBean != null) {
            if (!StringUtils.isStringNull(mBaitBean.getImage())) {
                // getWidth returns 0 until the view has been laid out, so a freshly inflated row
                // may ask for the image with width 0.
                final String url = DisPlayImageOption.getInstance().getImageWH(mBaitBean.getImage(), holderSearch.ivHeader.getWidth(), 0);
                DisplayImage.getInstance().displayNetworkImage(holderSearch.ivHeader, url);
            } else {
                DisplayImage.getInstance().displayResImage(holderSearch.ivHeader, R.drawable.place_holder);
            }
            String Brand = Utility.getInfoName(mBaitBean.getBrandName());

            String name = Utility.getInfoName(mBaitBean.getClassName());


            // An empty brand or class shows as blank text; any other text is trimmed.
            holderSearch.tvClass.setText(TextUtils.isEmpty(Brand) ? "" : Brand.trim());
            holderSearch.tvcontent.setText(TextUtils.isEmpty(name) ? "" : name.trim());


            final String showName = Utility.getInfoName(mBaitBean.getName());
            holderSearch.tvName.setText(showName.trim());
            holderSearch.ivAdd.setVisibility(View.GONE);

            // Tap listeners are attached only in type 1; for other types, rows have no tap action.
            if (mType == 1) {
                holderSearch.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts the looked-up bean and then finishes the activity; mContext must
                        // be an Activity here, or the cast fails.
                        EventBus.getDefault().post(mBaitBean);
                        ((Activity) mContext).finish();
                    }
                });
            }
        } else {
            DisplayImage.getInstance().displayResImage(holderSearch.ivHeader, R.drawable.place_holder);
            // An empty key shows the unknown-bait string; otherwise the raw key stands in as the
            // name.
            final String showName = TextUtils.isEmpty(id) ? StringUtils.getString(R.string.public_Catch_UnknownBait) : id;
            holderSearch.tvName.setText(showName);
            holderSearch.ivAdd.setVisibility(View.GONE);
            if (mType == 1) {
                holderSearch.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A bean holding only the id is posted, so receivers get the same type
                        // whether or not the lookup found the equipment.
                        EquipmentBean bean = new EquipmentBean();
                        bean.setId(id);
                        EventBus.getDefault().post(bean);
                        ((Activity) mContext).finish();
                    }
                });
            }
        }


        // The listener is replaced on every bind, so a recycled row reports its current position.
        holderSearch.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires on a plain click of the delete view; if no listener is set, nothing
                // happens.
                if (mOnLongClickBack != null) mOnLongClickBack.onLongClickBack(position);

            }
        });

        return convertView;
    }

    /**
     * Finds each child view once per inflated row and keeps the row root for the tap listener.
     */
    public class HolderSearch {

        SimpleDraweeView ivHeader;
        TextView tvName;
        TextView tvClass;
        TextView tvcontent;
        ImageView ivAdd;
        TextView delete;
        LinearLayout layItem;


        View itemView;

        public HolderSearch(View itemView) {
            this.itemView = itemView;
            ivHeader = (SimpleDraweeView) itemView.findViewById(R.id.ivHeader);
            delete = (TextView) itemView.findViewById(R.id.delete);
            tvClass = (TextView) itemView.findViewById(R.id.tvClass);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvcontent = (TextView) itemView.findViewById(R.id.tvcontent);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
            layItem = (LinearLayout) itemView.findViewById(R.id.layItem);
        }
    }

    /**
     * Receives the position of the row whose delete view was clicked.
     */
    public interface OnLongClickBack {
        public void onLongClickBack(int position);
    }

}
