/*
 * Binds a list of SyncEquipments in two layouts: plain equipment rows, and a combo row that hosts
 * a nested grid of saved combos read from the database in the constructor. Selection lives in
 * selMap, keyed by LgClassId, so at most one item per class can be selected. Picking a combo
 * replaces the whole map from that combo, while a row's checkbox toggles a single entry, and each
 * change notifies the EquipageMainAdapterEvent callback. When isMyself is false, rows show a
 * collect button instead, which stores the item locally and starts a sync. allItem remembers where
 * each equipment id was last bound, so the checkbox of a displaced selection can be cleared
 * without a full refresh.
 */
package com.selralix.abp.my.equipment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.db.anglerDB.helper.DBEquipmentsComboHelper;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.sync.SyncUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EquipageMainAdapter extends BaseQuickAdapter<SyncEquipments, BaseViewHolder> {

    String tag = "EquipageMainAdapter";

    Activity activity ;

    EquipageMainAdapterEvent event;

    /**
     * Compared with 1 only in showItem's null-item branch, where it decides whether a tap closes
     * the hosting activity.
     */
    int mType;

    /**
     * Each SyncEquipments must report one of these values from getItemType, because only these two
     * are registered with a layout.
     */
    public static final int ITEM_TYPE_ITEM = 0;
    public static final int ITEM_TYPE_COMBO = 2;

    /**
     * LgClassId to the selected item; putting an item of a class already present replaces the
     * earlier pick.
     */
    HashMap<String, SyncEquipments> selMap = new HashMap<>();
    /**
     * Equipment id (or user equipment id when that is null) to the layout position it was last
     * bound at, filled in showItem; entries are overwritten as rows are rebound.
     */
    HashMap<String, Integer> allItem = new HashMap<>();
    public HashMap<String, SyncEquipments> getSelMap() {  return selMap;  }
    /**
     * Also drops selCombo so the nested combo grid shows nothing selected once
     * notifyDataSetChanged rebinds the combo row.
     */
    public void clearSelMap() {  selMap.clear(); selCombo = null; notifyDataSetChanged();
        if (event != null)
            event.ChangeSel();
    }
    /**
     * Stores the caller's map itself rather than a copy, then refreshes every row and tells the
     * listener.
     */
    public void setSelMap(HashMap<String, SyncEquipments> selMap) {
        this.selMap = selMap;
        notifyDataSetChanged();
        if (event != null)
            event.ChangeSel();
    }

    private boolean mIsMyCreateExpand = true;

    /**
     * True selects checkbox mode for combining items; false selects collect mode.
     */
    boolean isMyself;
    public interface EquipageMainAdapterEvent {
        void ChangeSel();
    }

    /**
     * Combo chosen in the nested grid; kept here because updataComboAdapter builds a fresh combo
     * adapter on every bind and must re-apply it.
     */
    EquipmentsCombo selCombo = null;

    EquipageUtil equipageUtil = new EquipageUtil();

    /**
     * Thumbnail size is fixed here at 60 dp high and 90 dp wide in pixels, and comboList is read
     * once, so later database changes are not seen by this adapter instance.
     */
    public EquipageMainAdapter(List<SyncEquipments> data, boolean isMyself,EquipageMainAdapterEvent event) {
        super(data);
        this.isMyself = isMyself;
        this.event = event;
        imageH = DensityUtils.dip2px(Global.CONTEXT, 60);
        w = DensityUtils.dip2px(Global.CONTEXT, 90);

        mSubData = data;

        comboList = DBEquipmentsComboHelper.getInstance().query();


        // The layout is taken from each item's own getItemType, so the data list decides where the
        // combo row appears.
        setMultiTypeDelegate(new MultiTypeDelegate<SyncEquipments>() {
            @Override
            protected int getItemType(SyncEquipments baitClass) {

                return baitClass.getItemType();

            }
        });



        getMultiTypeDelegate()
                .registerItemType(ITEM_TYPE_ITEM, R.layout.item_bait_class)
                .registerItemType(ITEM_TYPE_COMBO, R.layout.act_mybait_title);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final SyncEquipments item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case ITEM_TYPE_ITEM://其他项
                showItem(helper,item);
                break;
            case ITEM_TYPE_COMBO://套组项

                updataComboAdapter(helper);

                break;

        }


    }

    List<SyncEquipments> mSubData;

    /**
     * Runs on every bind of the combo row, so the layout manager, the adapter and the click
     * listener are all recreated each time.
     */
    private void updataComboAdapter(final BaseViewHolder helper) {
        RecyclerView packageRv = helper.getView(R.id.packageRv);
        GridLayoutManager manager = new GridLayoutManager(packageRv.getContext(), 16);
        // Spreads the 16 columns by name length: a 13-character name gets 6 spans, so two fit per
        // row (12) and a third wraps; a 5-character name gets 4, so four fit; 16 or more gets 7.
        // Positions index comboList, which is also the nested adapter's data.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // wider spans for longer combo names
                int length = StringUtils.getStringLength(comboList.get(position).getName());
                Loger.i(tag,"----length:"+length);
                if (length >= 16) {
                    return 7;
                } else if (length >= 14) {
                    return 6;
                } else if (length >= 12) {
                    return 6;
                } else if (length >= 10) {
                    return 5;
                } else if (length >= 8) {
                    return 5;
                } else {
                    return 4;
                }

            }
        });
        packageRv.setLayoutManager(manager);

       final EquipageComboAdapter2 equipageComboAdapter = new EquipageComboAdapter2(comboList);

        // Tapping the selected combo clears it and replaces selMap with an empty map; tapping
        // another combo makes it current and loads its items through modelToSelMap. Both paths go
        // through setSelMap, which refreshes every row and notifies the listener.
        equipageComboAdapter.setClickListener(new EquipageComboAdapter2.ClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (equipageComboAdapter.isSel(comboList.get(position))) {
                    selCombo = null;
                    equipageComboAdapter.setSel(null);
                    setSelMap(new HashMap<String, SyncEquipments>());
                } else {
                    selCombo = comboList.get(position);
                    equipageComboAdapter.setSel(comboList.get(position));
                    setSelMap(equipageUtil.modelToSelMap(comboList.get(position)));
                }
            }

        });

        packageRv.setAdapter(equipageComboAdapter);

        // Restores the highlight on the new nested adapter after a rebind.
        if (selCombo != null)
            equipageComboAdapter.setSel(selCombo);

    }

    /**
     * True only when selMap holds an entry for the item's class and that entry has the same key as
     * the item. Another item of the same class therefore reads as unselected.
     */
    public boolean isSel(SyncEquipments syncEquipments) {
        if (selMap.containsKey(syncEquipments.getLgClassId())) {
            if (TextUtils.equals(selKey(selMap.get(syncEquipments.getLgClassId())), selKey(syncEquipments))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the equipment id unless StringUtils.isStringNull rejects it, and otherwise the user
     * equipment id, so both catalogue and user-made items compare by one key.
     */
    private String selKey(SyncEquipments s) {
        return !StringUtils.isStringNull(s.getEquipmentId()) ? s.getEquipmentId() : s.getUserEquipmentId();
    }





    /**
     * Pixel sizes used in the image resize query.
     */
    int imageH;
    int w;
    List<EquipmentsCombo> comboList;

    private void showItem(final BaseViewHolder helper, final SyncEquipments item) {
        String className = item.getLgClassId();
        ImageView imageView = helper.getView(R.id.ivHeader);
        if (item != null) {
            String content = "";
            List<String> images = item.getImages();
            // For the first image, a relative path gets the image host prepended, the query is
            // joined with "&" if the path already has "?", and a fit-within resize plus webp
            // conversion is added. For example, "a/b.jpg" with w 270 and imageH 180 gets
            // "?x-oss-process=image/resize,m_lfit,w_270,h_180/format,webp" appended after the host
            // prefix.
            if (images != null && item.getImages().size() > 0) {
                String face = "";
              if(TextUtils.isEmpty(item.getImages().get(0))){
                  face = "" ;
              }else face =(item.getImages().get(0).trim().contains("http") ? "" : "http://img.example/") + item.getImages().get(0).trim()
                              + (item.getImages().get(0).contains("?") ? "&" : "?") + "x-oss-process=image" + (w > 0 && imageH > 0 ? "/resize,m_lfit,w_" + w + ",h_" + imageH : w > 0 ? "/resize,w_" + w : imageH > 0 ? "/resize,h_" + imageH : "") + "/format,webp" ;

                Glide.with(imageView)
                        .load(face)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(imageView);
            } else {
                // With no images the row shows a fixed placeholder drawable instead of a remote
                // thumbnail.
                Loger.i(tag,"----------没有图片------");
                Glide.with(imageView)
                        .load(R.drawable.place_holder4)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(imageView);
            }

            String name = Utility.getInfoName(item.getBrandName());
            String specName = item.getSeriesName();

            // The series label is hidden rather than left blank when there is no series name.
            if (TextUtils.isEmpty(specName)) {
                helper.setVisible(R.id.tvClass, false);
            } else {
                helper.setVisible(R.id.tvClass, true);
                helper.setText(R.id.tvClass, TextUtils.isEmpty(specName) ? "" : specName.trim());
            }
            helper.setText(R.id.tvName, Utility.getInfoName(item.getName()).trim());

            // The brand name goes in the content line; content is the empty fallback.
            helper.setText(R.id.tvcontent, !TextUtils.isEmpty(name) ? name.trim() : content);
            // Same key rule as selKey; it is stored in allItem and on the row's tag for lookups by
            // id.
            String equipmentId = "";
            if (!StringUtils.isStringNull(item.getEquipmentId())) {
                equipmentId = item.getEquipmentId();
            } else {
                equipmentId = item.getUserEquipmentId();
            }
            allItem.put(equipmentId, helper.getLayoutPosition());
            helper.itemView.setTag(equipmentId);
            if (isMyself) {
                // Only items with getCombinedAble above zero get a selection checkbox.
                if (item.getCombinedAble() > 0) {
                    helper.setVisible(R.id.ivAdd, true);
                    if (isSel(item)) {
                        helper.setImageResource(R.id.ivAdd, R.drawable.checkbox_mall_sel);
                    } else {
                        helper.setImageResource(R.id.ivAdd, R.drawable.checkbox_mall);
                    }
                    // Deselects if selected. Otherwise, if another item of the same class was
                    // selected, its checkbox is reset through allItem and getViewByPosition before
                    // this item takes the class slot. The try swallows failures such as a missing
                    // allItem entry, which would throw when the null Integer is unboxed. For
                    // example, with A of class X selected, tapping B of class X clears A's box and
                    // sets selMap[X] to B.
                    helper.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Loger.i(tag, "----onClick-------");
                            if (isSel(item)) {
                                selMap.remove(item.getLgClassId());
                            } else {

                                if (selMap.containsKey(item.getLgClassId())) {

                                    SyncEquipments syncEquipments = selMap.get(item.getLgClassId());
                                    String equipmentId = "";
                                    if (!StringUtils.isStringNull(syncEquipments.getEquipmentId())) {
                                        equipmentId = syncEquipments.getEquipmentId();
                                    } else {
                                        equipmentId = syncEquipments.getUserEquipmentId();
                                    }
                                    try {
                                        ImageView imageView = (ImageView) getViewByPosition(allItem.get(equipmentId), R.id.ivAdd);
                                        if (imageView != null)
                                            imageView.setImageResource(R.drawable.checkbox_mall);
                                    } catch (Exception e) {

                                    }
                                }
                                selMap.put(item.getLgClassId(), item);
                            }
                            // The listener hears about the change before this row's own icon is
                            // updated from the new state.
                            if (event != null)
                                event.ChangeSel();
                            if (isSel(item)) {
                                helper.setImageResource(R.id.ivAdd, R.drawable.checkbox_mall_sel);
                            } else {
                                helper.setImageResource(R.id.ivAdd, R.drawable.checkbox_mall);
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.ivAdd, false);
                }

            } else {
                // Collect mode: the icon mirrors getAdded, and tapping adds the item only if it is
                // not already added.
                if (item.getAdded() > 0) {
                    helper.setImageResource(R.id.ivAdd, R.drawable.equipment_collect_sel);
                } else {
                    helper.setImageResource(R.id.ivAdd, R.drawable.equipment_collect);
                }

                helper.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAdded() < 1) {
                            // Writes the item to the local equipment table, starts a sync with no
                            // callback and marks the item added, so later taps do nothing and the
                            // icon switches to the collected state.
                            DBSyncEquipmentsHelper.getInstance().addEquipments(item.getEquipmentId(), item.getLgClassId(), item.getCustomName());
                            SyncUtil.getInstance().equipageSync(null);
                            item.setAdded(1);
                            if (item.getAdded() > 0) {
                                helper.setImageResource(R.id.ivAdd, R.drawable.equipment_collect_sel);
                            } else {
                                helper.setImageResource(R.id.ivAdd, R.drawable.equipment_collect);
                            }

                        }
                    }
                });
            }

        } else {
            // Fallback display: placeholder image, the class id or an unknown-bait label as the
            // name, and no add button.
            Glide.with(imageView)
                    .load(R.drawable.place_holder)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
            helper.setText(R.id.tvName, TextUtils.isEmpty(className) ? StringUtils.getString(R.string.public_Catch_UnknownBait) : className);
            helper.setVisible(R.id.ivAdd, false);
            // In type 1, a tap posts an EquipmentBean carrying the class id on EventBus and
            // finishes the activity that hosts the list.
            if (mType == 1) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EquipmentBean equipmentBean = new EquipmentBean();
                        equipmentBean.setId(className);
                        EventBus.getDefault().post(equipmentBean);
                        ((Activity) mContext).finish();
                    }
                });
            }
        }
    }

}
