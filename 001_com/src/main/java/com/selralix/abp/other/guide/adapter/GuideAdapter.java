/*
 * Lists guide entries in a RecyclerView. Each item shows a title, a content text and a network
 * image, and taps are reported by position to a GuideAdapterOnClick callback. ViewHolder fields
 * are filled by ButterKnife.bind, whose per-field lookups are done in
 * GuideAdapter$ViewHolder$$ViewBinder.
 */
package com.selralix.abp.other.guide.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.guide.model.GuideModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {

    /**
     * The constructor replaces this list with its argument. getItemCount calls size on it, so a
     * null argument throws NullPointerException when the RecyclerView asks for the count.
     */
    private List<GuideModel.DataBean> mList = new ArrayList<>();

    GuideAdapterOnClick onClick;
    public interface GuideAdapterOnClick{
        void onItemClick(int position);
    }
    /**
     * A null callback is allowed; taps are then ignored.
     */
    public GuideAdapter(List<GuideModel.DataBean> mList, GuideAdapterOnClick onClick) {
        this.mList = mList;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(mList.get(position).getName());

        holder.tvContent.setText(mList.get(position).getThemeContent());

        String themeImg = mList.get(position).getThemeImg();

        // The image URL comes from getImageWH called with 0, 0 and false. It is logged and then
        // given to DisplayImage, which loads it into the holder's SimpleDraweeView.
        Log.i("riverfox", "新url=" + DisPlayImageOption.getInstance().getImageWH(themeImg, 0, 0, false));
        DisplayImage.getInstance().displayNetworkImage(holder.ivPic, DisPlayImageOption.getInstance().getImageWH(themeImg, 0, 0, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.rel)
        RelativeLayout rel;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClick!=null){
                        // getLayoutPosition reports the item's position in the current layout.
                        onClick.onItemClick(getLayoutPosition());
                    }
                }
            });
            // The listener is set before binding. The fields are filled once the constructor
            // returns, before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
