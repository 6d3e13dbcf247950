/*
 * Shows a horizontal pager of images that fill the screen width at a fixed height. Each entry is
 * either a web URL loaded with Glide or a drawable resource name resolved through ResourceUtil.
 * Pages recycle their inflated views through a tagged ViewHolder. Taps go to an optional CallBack
 * with the page position.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selralix.R;
import com.selralix.util.system.ResourceUtil;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LoopImageAdapter extends RecyclingPagerAdapter {
    /**
     * Item count taken once in the constructor; getPosition wraps pager positions with it.
     */
    private int size;
    private Context context;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Every page gets the screen width from DensityUtils and the height passed to the constructor.
     */
    int viewWidth,ViewHigh;
    public LoopImageAdapter(Context context, List<String> imageUrls, int viewHigh){
        this.context = context;
        this.imageUrls = imageUrls;
        this.size = imageUrls.size();
        this.ViewHigh=viewHigh;
        this.viewWidth= DensityUtils.getScreenW(context);
    }
    /**
     * Hooks for the host; getView reports taps only through callback, and nothing in this adapter
     * calls OnCliclItem.
     */
    public interface CallBack {
        void callback(int indext);
        void OnCliclItem(int indext,int tag);
    }
    CallBack mCallBack;
    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * Wraps a pager position into the list range; for example, position 4 with three URLs gives
     * index 1.
     */
    private int getPosition(int position){
        return position % size;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder = null;
        // A new holder is inflated and tagged only when no recycled view is passed in; a recycled
        // view reuses the holder stored in its tag.
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.fish_detail_image_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.picSdv);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The cast requires picSdv to sit directly in a FrameLayout in fish_detail_image_item; any
        // other parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.height=ViewHigh;
        layoutParams.width=viewWidth;
        holder.imageView.setLayoutParams(layoutParams);


        // Entries containing "http" load as remote URLs; anything else is treated as the name of a
        // drawable resource.
        if(imageUrls.get(getPosition(position)).contains("http")){
            ImageView imageView = holder.imageView;
            // Local copies of the page size that the Glide listener reads when the image arrives.
            int imageWidth = viewWidth;
            int imageHight=ViewHigh;
            RequestBuilder<Drawable> load = Glide.with(holder.imageView).load(imageUrls.get(getPosition(position))).timeout(30*1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    ViewGroup.LayoutParams par = imageView.getLayoutParams();
                    // Resizes only once the drawable reports real intrinsic dimensions and the
                    // view has layout params; with both page sizes positive, the view is simply
                    // pinned to the page size.
                    if (width > 0 && height > 0 && par != null) {
                        if (imageWidth > 0 && imageHight > 0) {
                            par.width = imageWidth;
                            par.height = imageHight;
                        } else if (imageWidth > 0 && imageHight > 0) {
                            float cale = Math.min(imageWidth / (float) width, imageHight / (float) height);
                            par.width = Math.round(width * cale);
                            par.height = Math.round(height * cale);
                        } else if (imageWidth > 0) {
                            par.width = imageWidth;
                            par.height = Math.round((float) imageWidth * height / width);
                        } else if (imageHight > 0) {
                            par.height = imageHight;
                            par.width = Math.round((float) imageHight * width / height);
                        }
                        imageView.setLayoutParams(par);
                    }
                    // Returning false lets Glide still set the drawable on the view as usual.
                    return false;
                }
            });

            load.into(holder.imageView);


        }else{
            // Looks up a drawable id by name through ResourceUtil, then loads that resource with
            // the same placeholder and error image.
            int resId = ResourceUtil.getDrawableId(context, imageUrls.get(getPosition(position)));
            RequestBuilder<Drawable> load = Glide.with(holder.imageView).load(resId).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no);
            load.into(holder.imageView);
        }



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw pager position that was bound, not the wrapped index.
                if (mCallBack != null) mCallBack.callback(position);
            }
        });

        return view;
    }

    private class ViewHolder {
        ImageView imageView;
    }

}
