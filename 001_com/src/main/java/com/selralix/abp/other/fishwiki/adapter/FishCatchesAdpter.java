/*
 * Binds each dynamic entry into a two-column card showing a cover image from the entry's first
 * action, an avatar, a VIP badge and the nickname. Image paths become resized WebP requests by
 * appending an image-processing query, and Glide loads them with placeholder and error drawables.
 * The constructor computes the column width once. Each bind first gives the cover a square height,
 * then sets it to the image's own aspect ratio when Glide delivers the drawable.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FishDynamicModel;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FishCatchesAdpter extends BaseQuickAdapter<FishDynamicModel.DataBean, BaseViewHolder> {
    /**
     * Width in pixels of one column: screen width less 30dp of margins, halved. The resize query
     * and the aspect-ratio correction both use it.
     */
    private final int imageWidth;

    public FishCatchesAdpter(List<FishDynamicModel.DataBean> data) {
        super(R.layout.adapter_fish_catches, data);

        // For a 1080px-wide screen at density 3, 30dp is 90px, so imageWidth is (1080 - 90) / 2 =
        // 495.
        imageWidth = (SystemTool.getScreenWidth(Global.CONTEXT) - DensityUtils.dip2px(Global.CONTEXT, 30)) / 2;
    }


    @Override
    protected void convert(BaseViewHolder holder, FishDynamicModel.DataBean item) {
        ImageView imView = holder.getView(R.id.ivImage);
        // Only the first action's image is used as the card cover.
        String feature = item.getActions().get(0).getImage();
        // Reserving a square slot before loading gives the placeholder a height; onResourceReady
        // later replaces it with the real ratio.
        imView.getLayoutParams().height = imageWidth;
        if (!StringUtils.isStringNull(feature)) {
            String url = "";
            if (!TextUtils.isEmpty(feature)) {
                // Paths without "http" get the base host prefix, and the separator is "&" when a
                // query already exists, else "?". For example "a.jpg" at width 495 ends as
                // "...a.jpg?x-oss-process=image/resize,w_495/format,webp".
                url = (feature.trim().contains("http") ? "" : "http://img.example/")
                        + feature.trim() + (feature.contains("?") ? "&" : "?") + "x-oss-process=image" +
                        (imageWidth > 0 ? "/resize,w_" + imageWidth : "") +
                        "/format,webp";
            }

            Glide.with(imView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            int imgWidth = resource.getIntrinsicWidth();
                            int imgHeight = resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams lp = imView.getLayoutParams();
                            if (imgWidth > 0 && imgHeight > 0 && lp != null) {
                                if (imageWidth > 0) {
                                    lp.width = imageWidth;
                                    // Height follows the image's ratio at the fixed column width:
                                    // an 800x600 image at width 495 gives round(495 * 600 / 800) =
                                    // 371.
                                    lp.height = Math.round((float) imageWidth * imgHeight / imgWidth);

                                }
                                // Setting the params again requests a new layout so the changed
                                // height takes effect.
                                imView.setLayoutParams(lp);
                            }
                            return false;
                        }
                    })
                    .into(imView);

        } else {
            // With no cover path the no-picture drawable is loaded, so a recycled view does not
            // keep an older item's image.
            Glide.with(imView)
                    .load(R.drawable.picture_no)
                    .into(imView);
        }
        ImageView avatarView = holder.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            int imgwidth = DensityUtils.dip2px(mContext, 30); //头像大小

            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                // Same prefix and separator rule as the cover. Here m_fill with equal width and
                // height asks for a square crop at the 30dp avatar size.
                url = (item.getAvatar().trim().contains("http") ? "" : "http://img.example/")
                        + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" +
                        ((imgwidth > 0 && imgwidth > 0) ? "/resize,m_fill,w_" + imgwidth + ",h_" + imgwidth :
                                (imgwidth > 0) ? "/resize,w_" + imgwidth : (imgwidth > 0) ? "/resize,h_" + imgwidth : "") +
                        "/format,webp";
            }

            Glide.with(avatarView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(avatarView);
        }else {
            // Without an avatar the default account drawable is loaded, which also replaces any
            // avatar left in a recycled row.
            Glide.with(avatarView)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(avatarView);
        }
        // The badge is decided from the avatar string and refreshed on every bind.
        Utility.showVip((ImageView) holder.getView(R.id.ivVip),item.getAvatar());
        holder.setText(R.id.tvName, item.getNickname());
    }
}
