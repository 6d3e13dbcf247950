/*
 * Lists saved fish photo records, each shown as an image loaded from the record's key, which is
 * used as a local file path. Tapping an item runs BitmapUtil.addOpenCv on that file. A non-zero
 * result opens CameraMeasureAct with the result and the key. A zero result deletes the record and
 * shows a not-recognised toast, and in both cases the hosting activity is finished.
 */
package com.selralix.abp.other.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.camera.act.CameraMeasureAct;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.library.imagesfresco.DisplayImage;

import java.util.ArrayList;
import java.util.List;

public class MeasureFishListAdapter extends  RecyclerView.Adapter<MeasureFishListAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports 0.
     */
    private List<Collection> mList = new ArrayList<>();
    /**
     * Must be an Activity, since every click casts it to finish it; it also starts the next
     * screen.
     */
    Context mContext;
    public MeasureFishListAdapter(Context context, List<Collection> list) {
        this.mList = list;
        mContext = context;
    }

    @Override
    public MeasureFishListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_fish_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MeasureFishListAdapter.ViewHolder holder, final int position) {
        DisplayImage.getInstance().displayLocFileImage(holder.fishImg,mList.get(position).getKey());
        holder.rootLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the record, and a result of exactly 0
                // counts as not recognised.
                double resultPixes = BitmapUtil.addOpenCv(mList.get(position).getKey(),mContext);
                if (resultPixes != 0) {
                    Intent intent =new Intent(mContext, CameraMeasureAct.class);
                    Bundle bundle = new Bundle();
                    // The result is passed as a string; the "int" extra is always 1 from this
                    // list.
                    bundle.putString("resultPixes", resultPixes + "");
                    bundle.putString("object", mList.get(position).getKey());
                    bundle.putInt("int", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.FISH_RECORDS, mList.get(position).getKey());
                    Toast.makeText(mContext, R.string.Camera_MeasurePhoto_NotRecogTip, Toast.LENGTH_LONG).show();
                }
                ((Activity)mContext).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fishImg)
        SimpleDraweeView fishImg;
        @Bind(R.id.rootLin)
        LinearLayout rootLin;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

}
