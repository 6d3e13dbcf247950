/*
 * Binds a fixed grid of 24 prop cells to a list of prop beans, drawing each bean's first image
 * and, when above one, its count. Cells whose position has no bean are cleared and lose their
 * click handler. setData swaps the list and rebinds every cell. A tap on a filled cell goes to the
 * Event callback set through setEvent, with the cell's item layout and its bean.
 */
package com.selralix.abp.my.personal.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.model.CatchesService;
import com.selralix.abp.my.personal.model.Prop;

import java.util.List;

public class PropAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; setData replaces it and refreshes the grid.
     */
    private List<Prop.DataBean> sourceList;
    public PropAdapter(List<Prop.DataBean> sourceList) {
        this.sourceList = sourceList;
    }
    /**
     * Callback for taps on filled cells; receives the holder's item LinearLayout and the bean at
     * that position.
     */
    public interface Event {
        void watch(View view, Prop.DataBean bean);
    }
    private Event event;
    public void setEvent(Event event) {
        this.event = event;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PropViewHolder(LayoutInflater.from(parent.getContext()).inflate((R.layout.prop_item), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only PropViewHolder is ever created, so this cast holds for every holder.
        PropViewHolder propViewHolder = (PropViewHolder) holder;
        // Positions past the end of the list, or a null or empty list, get an empty cell.
        if (sourceList == null || sourceList.isEmpty() || position >= sourceList.size()) {
            Glide.with(propViewHolder.ivProp).clear(propViewHolder.ivProp);
            propViewHolder.tvCount.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // The loop below runs its body only when i equals position, so each bind handles just this
        // one bean.
        Prop.DataBean bean = sourceList.get(position);
        for (int i = 0; i < sourceList.size(); i++) {
            if (position != i)
                continue;
            if (bean == null)
                return;

            // A null or empty image list leaves the image view untouched, so a recycled cell keeps
            // whatever Glide last drew there.
            if (bean.getImgUrl() != null && !bean.getImgUrl().isEmpty()) {
                // Builds the image URL from the first entry: no host prefix if it already contains
                // "http", else the CDN host is prepended; then "&" or "?" joins a resize step
                // sized from the view's current measured size. For example, 120x80 gives
                // "/resize,m_fill,w_120,h_80", a width of 120 alone gives "/resize,w_120", and an
                // unmeasured view gets no resize step before "/format,webp".
                String imageUrl = TextUtils.isEmpty(bean.getImgUrl().get(0)) ? ""
                        : ((bean.getImgUrl().get(0).trim().contains("http") ? "" : "http://p.cdn.example/") + bean.getImgUrl().get(0).trim() + (bean.getImgUrl().get(0).contains("?") ? "&" : "?") +
                        // 处理aliyun裁剪图片
                        "x-oss-process=image" +
                        (propViewHolder.ivProp.getWidth() > 0 && propViewHolder.ivProp.getHeight() > 0 ? ("/resize,m_fill,w_" + propViewHolder.ivProp.getWidth() + ",h_" + propViewHolder.ivProp.getHeight()) :
                                propViewHolder.ivProp.getWidth() > 0 ? ("/resize,w_" + propViewHolder.ivProp.getWidth()) :
                                        propViewHolder.ivProp.getHeight() > 0 ? ("/resize,h_" + propViewHolder.ivProp.getHeight()) : ""))
                        + "/format,webp";
                Glide.with(propViewHolder.ivProp).load(imageUrl).timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(propViewHolder.ivProp);
            }
            // The count badge shows only for counts of 2 or more; 0 and 1 hide it.
            if (bean.getCount() > 1) {
                propViewHolder.tvCount.setVisibility(View.VISIBLE);
                propViewHolder.tvCount.setText(bean.getCount() + "");
            } else {
                propViewHolder.tvCount.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> event.watch(((PropViewHolder) holder).item, bean));
            return;
        }

    }

    @Override
    public int getItemCount() {
        // Always 24 cells, whatever the list holds; positions at or past the list size take the
        // empty branch in onBindViewHolder.
        return 24;
    }
    public static class PropViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProp;
        public TextView tvCount;
        public LinearLayout item;

        PropViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every bind.
            ivProp = (ImageView) view.findViewById(R.id.ivProp);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            item = (LinearLayout) view.findViewById(R.id.item);
        }
    }
    public void setData(List<Prop.DataBean> sourceList) {
        this.sourceList = sourceList;
        notifyDataSetChanged();
    }


    public CatchesService.ServiceInfo getSelObj() {
        return null;
    }
}
