/*
 * Lists the user's saved addresses in a RecyclerView and moves the default address to the top when
 * the adapter is built. Each row shows the contact, a masked phone number, the region plus street
 * address and a default marker. Taps on default, on delete and, in select mode, on the whole row
 * go to the registered Event, while edit opens LocAddAct directly. setEvent must be called before
 * the user can tap, because the listeners call the event without checking it.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.act.LocAddAct;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;

import java.util.List;

public class LocListAdapter extends RecyclerView.Adapter {

    public enum ITEM_TYPE {
        DEFAULT, COMMON
    }

    private List<MyAddress.DataEntity> sourceList;
    /**
     * Fixed for the adapter's life. Only when it is true does a tap on a whole row reach
     * itemOnClick.
     */
    private final boolean isSel;
    private final Context mContext;

    public Event event;

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Replaces the list without the reordering the constructor does and without refreshing, so the
     * caller must notify the adapter.
     */
    public void setSource(List<MyAddress.DataEntity> sourceList) {
        this.sourceList = sourceList;
    }


    public interface Event {
        void setDefaultAddress(int position, String addressid);

        void itemOnClick(MyAddress.DataEntity add);

        void delAddress(MyAddress.DataEntity add);

    }

    public LocListAdapter(Context context, List<MyAddress.DataEntity> sourceList, boolean isSel) {
        this.mContext = context;
        this.isSel = isSel;
        this.sourceList = sourceList;
        // Reorders the caller's list in place: the first entry with isDefault 1 moves to index 0
        // and the loop stops. For [A, B(default), C] the list becomes [B, A, C]. If index 0 is
        // already the default, nothing moves, and with no default the order is kept.
        if (sourceList == null || sourceList.isEmpty()) return;
        for (int i = 0; i < this.sourceList.size(); i++) {
            MyAddress.DataEntity c = this.sourceList.get(i);
            if (i == 0 && c.getIsDefault() == 1) {
                break;
            }
            if (i > 0 && c.getIsDefault() == 1) {
                this.sourceList.remove(c);
                this.sourceList.add(0, c);
                break;
            }
        }


    }

    @Override
    public int getItemCount() {
        if (sourceList == null) {
            return 0;
        }
        return sourceList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View mHomeView = View.inflate(mContext, R.layout.loc_list_item, null);
        return new ViewHolder(mHomeView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyAddress.DataEntity add = sourceList.get(position);
        ViewHolder vh = (ViewHolder) holder;

        vh.tvName.setText(add.getContact());
        String phone = add.getMobile();
        // A number longer than five characters keeps its first three characters and everything
        // from index 8 on. "12345678901" shows as "123******901", and a seven-character number
        // shows as "123******" because its tail is empty.
        if (phone.length() > 5)
            phone = phone.substring(0, 3) + "******" +
                    phone.substring(Math.min(8, phone.length()));
        vh.tvMobile.setText(phone);

        // The region text comes from the hasc value through HascUtil and is followed by the county
        // and street with no separator.
        String mdAddress = HascUtil.hascToStateProvinceCity(add.getHasc(),"") +add.getCounty() +add.getAddress();
        vh.tvAddressAndDetail.setText(mdAddress);

        //set default ui
        if (add.getIsDefault() == 1) {
            vh.ivDefault.setImageResource(R.drawable.public_select_selected);
            vh.tvDefault.setText(StringUtils.getString(R.string.MeProfile_AddNewAddress_Default));
            vh.tvDefault.setTextColor(mContext.getResources().getColor(R.color.public_blue));
        } else {
            vh.ivDefault.setImageResource(R.drawable.public_select_unselected);
            vh.tvDefault.setText(StringUtils.getString(R.string.Mine_Main_SetasDefault));
            vh.tvDefault.setTextColor(mContext.getResources().getColor(R.color.public_text_black));
        }
        // The position is captured at bind time, so the handler gets the index this row had when
        // it was bound.
        vh.llDefault.setOnClickListener(view -> {
            event.setDefaultAddress(position, add.getAddressid());
        });


        vh.llEdit.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, LocAddAct.class);
            Bundle bundle = new Bundle();
            // The whole address entity goes under the "data" key as a Serializable extra.
            bundle.putSerializable("data", add);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

        vh.llDelete.setOnClickListener(view -> {
            event.delAddress(add);
        });

        //能否选择
        if (isSel) {
            vh.allLay.setOnClickListener(view -> {
                event.itemOnClick(add);
            });
        }
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvMobile;
        public TextView tvAddressAndDetail;
        public LinearLayout llDefault;
        public ImageView ivDefault;
        public TextView tvDefault;

        public LinearLayout llEdit;
        public LinearLayout llDelete;
        public LinearLayout allLay;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvAddressAndDetail = (TextView) itemView.findViewById(R.id.tvAddressAndDetail);
            llDefault = (LinearLayout) itemView.findViewById(R.id.llDefault);
            ivDefault = (ImageView) itemView.findViewById(R.id.ivDefault);
            tvDefault = (TextView) itemView.findViewById(R.id.tvDefault);
            llEdit = (LinearLayout) itemView.findViewById(R.id.llEdit);
            llDelete = (LinearLayout) itemView.findViewById(R.id.llDelete);
            allLay = (LinearLayout) itemView.findViewById(R.id.allLay);

        }
    }
}
