/*
 * Binds EquipmentBeanV3 items to RecyclerView rows, choosing each row's layout from the item's own
 * itemType through a MultiTypeDelegate that the constructors register. Brand rows show a name, an
 * index letter when the initial changes from the previous item, and a Glide-loaded logo. In
 * selection mode they also show a checkbox backed by selMap, capped at maxSel, and report every
 * tap through Event.updata. Product and type rows show a name and a logo, falling back to the
 * first image. When mType is 3, brand and big-category rows matching selBean are highlighted.
 * convert reads showSel, selMap, selBean and event on every bind, so changes reach only rows bound
 * afterwards.
 */
package com.selralix.abp.my.equipment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipageV3Adapter extends BaseQuickAdapter<EquipmentBeanV3, BaseViewHolder> {
    /**
     * Codes compared with EquipmentBeanV3.getItemType(); setType maps each to a layout, and
     * PRODUCT and TYPE share both a layout and the product() binding.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_PRODUCT = 1;
    public static final int ITEM_TYPE_BRAND = 2;
    public static final int ITEM_TYPE_SERIES = 3;
    public static final int ITEM_TYPE_TYPE = 4;
    public static final int ITEM_TYPE_ADD_PRODUCT = 5;
    public static final int ITEM_TYPE_TITLENAME = 100;
    public static final int ITEM_TYPE_BIGCATEGORY = 7;
    /**
     * When true, brand rows show the checkbox and take their data index as layout position minus
     * one.
     */
    boolean showSel;
    /**
     * Keyed by brand id; setSelMap replaces the reference, so taps then add to and remove from the
     * caller's own map.
     */
    Map<String, EquipmentBeanV3> selMap = new HashMap<>();
    Event event;
    /**
     * Upper bound on selMap size; a tap that would exceed it shows a toast instead of selecting.
     */
    public int maxSel = 9;
    String tag = "EquipageV3Adapter";
    /**
     * Only the value 3 is tested: it hides the index letter and turns on the selBean highlight for
     * brand and big-category rows.
     */
    int mType;
    /**
     * Pixel height for 65dp, set only by the two-argument constructor; with the one-argument
     * constructor it stays 0 and image URLs omit the resize step.
     */
    int Height;
    EquipmentBeanV3 selBean;
    /**
     * Leaves mType and Height at 0, so no highlight and no resize parameter.
     */
    public EquipageV3Adapter(List<EquipmentBeanV3> data) {
        super(data);
        setType();
    }

    public EquipageV3Adapter(List<EquipmentBeanV3> data, int type) {
        super(data);
        mType = type;
        setType();
        Height = DensityUtils.dip2px(Global.CONTEXT, 65);
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setShowSel(boolean showSel) {
        this.showSel = showSel;
    }

    public void setSelMap(Map<String, EquipmentBeanV3> selMap) {
        this.selMap = selMap;
    }

    public Map<String, EquipmentBeanV3> getSelMap() {
        return selMap;
    }

    public void setSelBean(EquipmentBeanV3 selBean) {
        this.selBean = selBean;
    }

    private void setType() {
        setMultiTypeDelegate(new MultiTypeDelegate<EquipmentBeanV3>() {
            @Override
            protected int getItemType(EquipmentBeanV3 entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(ITEM_TYPE_CONTENT, R.layout.item_bait_brand)
                .registerItemType(ITEM_TYPE_PRODUCT, R.layout.item_bait_class_v3)
                .registerItemType(ITEM_TYPE_SERIES, R.layout.item_bait_series)
                .registerItemType(ITEM_TYPE_BRAND, R.layout.item_bait_series_v3)
                .registerItemType(ITEM_TYPE_TYPE, R.layout.item_bait_class_v3)
                .registerItemType(ITEM_TYPE_BIGCATEGORY, R.layout.list_item_bait_class)
                .registerItemType(ITEM_TYPE_ADD_PRODUCT, R.layout.item_bait_class)
                .registerItemType(ITEM_TYPE_TITLENAME, R.layout.item_bait_title);
    }

    @Override
    protected void convert(BaseViewHolder holder, EquipmentBeanV3 item) {
        // CONTENT, ADD_PRODUCT and TITLENAME rows bind nothing here, and SERIES binds only the
        // name.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_CONTENT:
                break;
            case ITEM_TYPE_PRODUCT:
            case ITEM_TYPE_TYPE:
                product(holder, item);
                break;
            case ITEM_TYPE_BRAND:
                holder.setText(R.id.tvName, item.getName());
                // Example: with showSel and layout position 3, pos is 2, and data item 1 is the
                // previous item compared below.
                int pos = 0;
                if (showSel) {
                    pos = holder.getLayoutPosition() - 1;
                } else {
                    pos = holder.getLayoutPosition();
                }

                Loger.i(tag, "------pos:" + pos);
                holder.setVisible(R.id.tvIndex, false);
                // The letter appears only when both initials are non-empty and differ; previous
                // "A" and this "B" shows "B", while two "A"s hide it. Index 0 always shows its
                // letter.
                if (pos > 0) {
                    EquipmentBeanV3 bean1 = getData().get(pos - 1);
                    if (!StringUtils.isStringNull(bean1.getInitial()) && !StringUtils.isStringNull(item.getInitial()))

                        if (!StringUtils.isStringNull(bean1.getInitial()) && !bean1.getInitial().equals(item.getInitial())) {

                            holder.setVisible(R.id.tvIndex, true);
                            holder.setText(R.id.tvIndex, item.getInitial());

                        }
                } else {
                    holder.setVisible(R.id.tvIndex, true);
                    holder.setText(R.id.tvIndex, item.getInitial());
                }
                // Runs after the index logic, so in this mode the letter is always hidden whatever
                // was set above.
                if (mType == 3) {
                    holder.setVisible(R.id.tvIndex, false);
                    if (selBean != null && !StringUtils.isStringNull(selBean.getBrandId()) && !StringUtils.isStringNull(item.getBrandId()) && selBean.getBrandId().equals(item.getBrandId())) {
                        holder.setBackgroundColor(R.id.allLay, ContextCompat.getColor(mContext, R.color.ccfe9ff));
                    } else {
                        holder.setBackgroundColor(R.id.allLay, ContextCompat.getColor(mContext, R.color.white));
                    }
                }
                // Brand id "-1000" hides the logo entirely and loads nothing.
                if (!StringUtils.isStringNull(item.getBrandId()) && item.getBrandId().equals("-1000"))
                    holder.setVisible(R.id.ivLogo, false);
                else {
                    holder.setVisible(R.id.ivLogo, true);


                    ImageView ivLogo = holder.getView(R.id.ivLogo);

                    if (!StringUtils.isStringNull(item.getLogo())) {
                        Loger.i(tag, "--------品牌-------");
                        // A logo without "http" gets the fixed image host prefixed, then a query
                        // is appended with "&" if a "?" exists, else "?". Example: "a/b.png" with
                        // Height 195 gives prefix +
                        // "a/b.png?x-oss-process=image/resize,h_195/format,webp".
                        String urlStr = TextUtils.isEmpty(item.getLogo()) ? "" :
                                ((item.getLogo().trim().contains("http") ? "" : "http://img.example/") + item.getLogo().trim()
                                        + ((item.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image" + (Height > 0 ? "/resize,h_" + Height : "") + "/format,webp"));
                        Glide.with(ivLogo)
                                .load(urlStr)
                                .timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no).into(ivLogo);
                    } else {
                        // No logo path: a local drawable is loaded, and Glide still applies the
                        // same placeholder and error images.
                        Glide.with(ivLogo)
                                .load(R.drawable.place_holder4)
                                .timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no).into(ivLogo);
                    }
                }
                // Set on every bind because recycled views keep the previous row's visibility.
                holder.setVisible(R.id.sel, showSel);
                if (showSel) {
                    if (selMap.containsKey(item.getBrandId())) {
                        holder.setImageResource(R.id.sel, R.drawable.checkbox_mall_sel);
                    } else {
                        holder.setImageResource(R.id.sel, R.drawable.checkbox_mall);
                    }
                    // Re-attached on each bind so the listener captures the current item and
                    // holder instead of those of a recycled row.
                    holder.getView(R.id.llBrand).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selMap.containsKey(item.getBrandId())) {
                                selMap.remove(item.getBrandId());
                                holder.setImageResource(R.id.sel, R.drawable.checkbox_mall);
                            } else {
                                // Example: with maxSel 9 and nine brands selected, a tenth tap
                                // shows the toast and leaves selMap unchanged.
                                if (selMap.size() < maxSel) {
                                    selMap.put(item.getBrandId(), item);
                                    holder.setImageResource(R.id.sel, R.drawable.checkbox_mall_sel);
                                } else {
                                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_CHOOSEMAX));
                                }

                            }
                            // Fires after every tap, including removals and taps rejected by the
                            // cap.
                            if (event != null)
                                event.updata();
                        }
                    });

                }
                break;
            case ITEM_TYPE_SERIES:
                holder.setText(R.id.tvName, item.getName());

                break;
            case ITEM_TYPE_ADD_PRODUCT:

                break;
            case ITEM_TYPE_TITLENAME:

                break;
            case ITEM_TYPE_BIGCATEGORY:

                // Both the background and the text colour change only when mType is 3; matching
                // rows get a tinted background and black text, others white and gray.
                holder.setVisible(R.id.tvRight,false);
                holder.setText(R.id.tvBaitClass,item.getName());
                if(mType == 3){
                    if(selBean != null&&!StringUtils.isStringNull(item.getBigCategoryId()) && selBean.getBigCategoryId().equals(item.getBigCategoryId())){
                        holder.setBackgroundColor(R.id.allLay,ContextCompat.getColor(mContext,R.color.ccfe9ff));

                        holder.setTextColor(R.id.tvBaitClass,ContextCompat.getColor(mContext,R.color.black));
                    }else{
                        holder.setBackgroundColor(R.id.allLay,ContextCompat.getColor(mContext,R.color.white));
                        holder.setTextColor(R.id.tvBaitClass,ContextCompat.getColor(mContext,R.color.public_hint_gray));
                    }
                }

                break;
        }
    }

    /**
     * Tries three image sources in turn: the logo, then the first entry of images, then a local
     * drawable. Both URL cases are built the same way as brand logos.
     */
    private void product(BaseViewHolder holder, EquipmentBeanV3 item) {
        holder.setText(R.id.tvName, item.getName());

        ImageView ivLogo = holder.getView(R.id.ivLogo);

        if (!StringUtils.isStringNull(item.getLogo())) {

            String urlStr = TextUtils.isEmpty(item.getLogo()) ? "" :
                    ((item.getLogo().trim().contains("http") ? "" : "http://img.example/") + item.getLogo().trim()
                            + ((item.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image" + (Height > 0 ? "/resize,h_" + Height : "") + "/format,webp"));
            Glide.with(ivLogo)
                    .load(urlStr)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(ivLogo);
        } else {
            String urlStr = "";
            // No logo: fall back to the first product image
            if (item.getImages() != null && item.getImages().size() > 0) {
                // An empty first image yields an empty URL, which is still passed to Glide rather
                // than the local drawable.
                urlStr = TextUtils.isEmpty(item.getImages().get(0)) ? "" :
                        ((item.getImages().get(0).trim().contains("http") ? "" : "http://img.example/") + item.getImages().get(0).trim()
                                + ((item.getImages().get(0).contains("?") ? "&" : "?") + "x-oss-process=image" + (Height > 0 ? "/resize,h_" + Height : "") + "/format,webp"));
                Glide.with(ivLogo)
                        .load(urlStr)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(ivLogo);
            } else {
                Glide.with(ivLogo)
                        .load(R.drawable.place_holder4)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(ivLogo);
            }
        }

    }

    /**
     * Called with no arguments after each brand-row tap in selection mode; the receiver reads the
     * result from getSelMap().
     */
    public interface Event {
        void updata();
    }
}
