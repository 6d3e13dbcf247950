/*
 * Renders a mixed list of EquipmentBean rows, choosing a layout and binding per row from the
 * bean's item type. The rows are content images, products, brands, series, types, add-product
 * entries and titles. setType installs the type delegate and layouts at construction, and convert
 * switches on the holder's view type to fill the views. The mType passed in stays fixed for the
 * adapter's life and acts as a display mode. It hides or swaps the add and arrow icons and the
 * header image for every row of the affected kinds.
 */
package com.selralix.abp.my.equipment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class EquipageBrandAdapter extends BaseQuickAdapter<EquipmentBean, BaseViewHolder> {

    /**
     * Row kinds returned by EquipmentBean.getItemType. setType maps each one to a layout, and
     * convert switches on the same values.
     */
    public final static int ITEM_TYPE_CONTENT = 0;
    public final static int ITEM_TYPE_PRODUCT = 1;
    public final static int ITEM_TYPE_BRAND = 2;
    public final static int ITEM_TYPE_SERIES = 3;
    public final static int ITEM_TYPE_TYPE = 4;
    public final static int ITEM_TYPE_ADD_PRODUCT = 5;
    public final static int ITEM_TYPE_TITLENAME = 100;
    String tag = EquipageBrandAdapter.class.getSimpleName();
    /**
     * mType stays 0 when the one-argument constructor is used. In convert, 2 hides the add and
     * right-arrow icons, 1 gives ADD_PRODUCT rows the add icon, and 0 hides their header image.
     */
    int mType;

    public EquipageBrandAdapter(List<EquipmentBean> data) {
        super(data);
        setType();
    }

    public EquipageBrandAdapter(List<EquipmentBean> data, int type) {
        super(data);
        mType = type;
        setType();
    }

    /**
     * Both constructors run this, so the delegate and every layout are registered before any
     * holder is created.
     */
    private void setType() {
        setMultiTypeDelegate(new MultiTypeDelegate<EquipmentBean>() {
            @Override
            protected int getItemType(EquipmentBean data) {
                return data.getItemType();
            }
        });
        // BRAND, SERIES and TYPE share item_bait_series, so convert tells them apart only by type.
        // For example, brandImg is shown for BRAND but made invisible for SERIES and TYPE.
        getMultiTypeDelegate()
                .registerItemType(ITEM_TYPE_CONTENT, R.layout.item_bait_brand)
                .registerItemType(ITEM_TYPE_PRODUCT, R.layout.item_bait_product)
                .registerItemType(ITEM_TYPE_SERIES, R.layout.item_bait_series)
                .registerItemType(ITEM_TYPE_BRAND, R.layout.item_bait_series)
                .registerItemType(ITEM_TYPE_TYPE, R.layout.item_bait_series)
                .registerItemType(ITEM_TYPE_ADD_PRODUCT, R.layout.item_bait_class)
                .registerItemType(ITEM_TYPE_TITLENAME, R.layout.item_bait_title);
    }


    @Override
    protected void convert(BaseViewHolder holder, EquipmentBean item) {
        int itemType = holder.getItemViewType();
        Loger.i(tag, "--------itemType-------" + itemType);
        switch (itemType) {
            case ITEM_TYPE_CONTENT:
                holder.setVisible(R.id.textCatalog, false);
                holder.setText(R.id.tvName, Utility.getInfoName(item.getName()));
                ImageView ivBand = holder.getView(R.id.ivBand);
                // A fixed 160 by 120 pixel size is written into the reused view's layout params on
                // every bind, independent of screen density.
                ivBand.getLayoutParams().width = 160;
                ivBand.getLayoutParams().height = 120;
                String img = "";
                if (!StringUtils.isStringNull(item.getImage())) {
                    img = "";
                    if (!TextUtils.isEmpty(item.getImage())) {
                        // This URL always asks for height 120, whatever the view's measured size.
                        // For "c.png" the result is prefix +
                        // "c.png?x-oss-process=image/resize,h_120/format,webp".
                        img = (item.getImage().trim().contains("http") ? "" : "http://p.imagehost.example/")
                                + item.getImage().trim() + (item.getImage().contains("?") ? "&" : "?") + "x-oss-process=image/resize,h_120/format,webp";
                    }


                    Glide.with(ivBand).load(img).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivBand);
                } else {
                    Glide.with(ivBand).load(R.drawable.place_holder2).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivBand);
                }
                break;
            case ITEM_TYPE_PRODUCT:
                // addOnClickListener reports taps on ivAdd through the adapter's child-click
                // callback, separately from taps on the whole row.
                holder.addOnClickListener(R.id.ivAdd);
                holder.setText(R.id.tvName, Utility.getInfoName(item.getName()));
                if (mType == 2) {
                    holder.setVisible(R.id.ivAdd, false);
                }
                break;
            case ITEM_TYPE_BRAND:
                holder.setText(R.id.tvName, Utility.getInfoName(item.getName()));
                ImageView brandImg = holder.getView(R.id.brandImg);
                brandImg.setVisibility(View.VISIBLE);
                if (!StringUtils.isStringNull(item.getImage())) {
                    Loger.i(tag, "--------品牌-------");
                    String brand_img = "";
                    if (!TextUtils.isEmpty(item.getImage())) {
                        // brandImg.getHeight() is 0 until the view has been laid out. A first bind
                        // on a fresh row therefore yields "...?x-oss-process=image/format,webp"
                        // with no resize step.
                        brand_img = (item.getImage().trim().contains("http") ? "" : "http://p.imagehost.example/")
                                + item.getImage().trim() + (item.getImage().contains("?") ? "&" : "?") + "x-oss-process=image"
                                + ((brandImg.getHeight() > 0) ? "/resize,h_" + brandImg.getHeight() : "")
                                + "/format,webp";
                    }

                    Glide.with(brandImg).load(brand_img).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(brandImg);
                } else {
                    Loger.i(tag, "--------品牌=null-----");
                    Glide.with(brandImg).load(R.drawable.place_holder2).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(brandImg);
                }
                // Because mType never changes after construction, hiding ivRight applies alike to
                // every BRAND and SERIES row, including recycled holders.
                if (mType == 2) {
                    holder.setVisible(R.id.ivRight, false);
                }
                break;
            case ITEM_TYPE_SERIES:
                holder.setText(R.id.tvName, Utility.getInfoName(item.getName()));
                ImageView brandImg2 = holder.getView(R.id.brandImg);
                brandImg2.setVisibility(View.INVISIBLE);
                if (mType == 2) {
                    holder.setVisible(R.id.ivRight, false);
                }
                break;
            case ITEM_TYPE_TYPE:
                holder.setText(R.id.tvName, Utility.getInfoName(item.getName()));
                ImageView brandImg3 = holder.getView(R.id.brandImg);
                brandImg3.setVisibility(View.INVISIBLE);
                break;
            case ITEM_TYPE_ADD_PRODUCT:
                holder.addOnClickListener(R.id.ivAdd);
                holder.setVisible(R.id.tvClass, false);
                holder.setVisible(R.id.tvcontent, false);
                // 1 selects the add icon and any other mode the right arrow. The ivAdd child click
                // is registered either way.
                if (mType == 1) {
                    holder.setImageResource(R.id.ivAdd, R.drawable.ic_bait_add);
                } else {
                    holder.setImageResource(R.id.ivAdd, R.drawable.ic_arrow_right);
                }
                if (mType == 0) {
                    holder.setVisible(R.id.ivHeader, false);
                }
                holder.setText(R.id.tvName, Utility.getInfoName(item.getName()));

                ImageView ivHeader = holder.getView(R.id.ivHeader);
                String am_img = "";
                if (!StringUtils.isStringNull(item.getImage())) {
                    am_img = "";
                    if (!TextUtils.isEmpty(item.getImage())) {
                        // Resize choice depends on the view's current size. Width 90 and height 60
                        // give "/resize,m_lfit,w_90,h_60", only a width resizes by width, only a
                        // height by height, and neither gives just "/format,webp".
                        am_img = (item.getImage().trim().contains("http") ? "" : "http://p.imagehost.example/")
                                + item.getImage().trim() + (item.getImage().contains("?") ? "&" : "?") + "x-oss-process=image"
                                + ((ivHeader.getWidth() > 0 && ivHeader.getHeight() > 0) ? "/resize,m_lfit,w_" + ivHeader.getWidth() + ",h_" + ivHeader.getHeight()
                                : (ivHeader.getWidth() > 0) ? "/resize,w_" + ivHeader.getWidth()
                                : (ivHeader.getHeight() > 0) ? "/resize,h_" + ivHeader.getHeight() : "")
                                + "/format,webp";
                    }
                    Glide.with(ivHeader).load(am_img).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivHeader);
                } else {
                    // Without an image path the local place_holder drawable is loaded. This
                    // differs from the place_holder2 used by the content and brand rows.
                    Glide.with(ivHeader).load(R.drawable.place_holder).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivHeader);
                }
                break;
            case ITEM_TYPE_TITLENAME:
                // Title rows show the bean's id as the catalog text.
                holder.setText(R.id.textCatalog, item.getId());
                break;
        }
    }

}
