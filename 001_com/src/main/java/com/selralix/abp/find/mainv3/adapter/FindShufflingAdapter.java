/*
 * Supplies carousel pages, each a Fresco drawee sized to the full screen width and a fixed height.
 * Each page loads either a network URL or a drawable named by its string. The constructor converts
 * the height from dp to pixels and reads the screen width once. getView reuses pages through a
 * holder stored in the view's tag and reports taps to an optional callback.
 */
package com.selralix.abp.find.mainv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.RecyclingPagerAdapter;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.system.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FindShufflingAdapter extends RecyclingPagerAdapter {

    private List<String> imageUrls = new ArrayList<>();
    private Context context;
    private int size;
    CallBack mCallBack;
    int ViewHigh;
    int viewWidth;

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public FindShufflingAdapter(Context context, List<String> imageUrls,int viewHigh) {
        this.context = context;
        this.imageUrls = imageUrls;
        // The list size is captured once here, and getPosition reduces positions modulo this
        // count, so with three URLs position 2 stays 2.
        this.size = imageUrls.size();
        // The height argument is in dp and is stored in pixels, so each page shares one pixel
        // height.
        ViewHigh= DensityUtils.dip2px(context, viewHigh);
        viewWidth= DensityUtil.getScreenW(context);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        return position % size;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        final ViewHolder holder;
        // A new page is inflated and its holder stored in the tag; a recycled page yields its
        // holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.fish_detail_image_item,null);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.picSdv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // This cast relies on the drawee's parent in the item layout being a FrameLayout.
        FrameLayout.LayoutParams layoutParams =(FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
        layoutParams.height=ViewHigh;
        layoutParams.width=viewWidth;
        holder.imageView.setLayoutParams(layoutParams);


        // Strings containing "http" are fetched over the network at the pixel height with width 0,
        // while any other string is looked up as a drawable resource name.
        if( imageUrls.get(getPosition(position)).contains("http")) {
            String url=DisPlayImageOption.getInstance().getImageWH(imageUrls.get(getPosition(position)),0,ViewHigh);
            DisplayImage.getInstance().displayNetworkImage(holder.imageView, url);
        }
        else{
            int drawId=ResourceUtil.getDrawableId(context,imageUrls.get(getPosition(position)));
            DisplayImage.getInstance().displayResImage(holder.imageView,drawId);
        }
        // The listener is replaced on every bind so it reports this page's position, and taps are
        // ignored until a callback is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallBack==null)
                    return;
                mCallBack.callback(position);
            }
        });
        return view;
    }

    private class ViewHolder {
        SimpleDraweeView imageView;
    }

    /**
     * Only callback(position) is invoked by this adapter.
     */
    public interface CallBack {
        void callback(int position);
        void OnCliclItem(int position,int id);
    }

}
