/*
 * A dialog anchored to the bottom of the screen lets the user type a name for a new map point and
 * pick one point type from a grouped grid, then passes the name and the chosen sub-type number to
 * a registered listener. The constructor loads the layout, sizes the window, binds the views,
 * wires the click handlers, and fills the parent adapter with one short group of types that ends
 * in a "more" entry. When the child adapter's more callback fires, the data is rebuilt as three
 * larger groups and the list is resized to a fixed share of the screen height. The rebuild keeps
 * the current choice by matching its sub-type number. The adapter holds the selection, and both
 * confirm and the rebuild read it back through getSelectedModel. Every dismissal, whatever
 * triggers it, also asks the input method manager to hide the keyboard for the name field.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.adapter.YQCreatePointChildAdapter;
import com.fenvirio.adapter.YQCreatePointParentAdapter;
import com.fenvirio.model.YQCreatePointModel;
import com.fenvirio.model.YQCreatePointParentModel;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no selection state of its own: the views and mAdapter hold it, and at most one
 * ConfirmListener is stored at a time.
 */
public class YQCreatePointDialog extends Dialog {
    /**
     * Log tag for the error-level messages that record the confirmed label and the carried-over
     * sub-type.
     */
    private static final String TAG = "YQCreatePointDialog";

    private EditText etPointName;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ImageView ivClose;

    private RecyclerView recyclerView;

    /**
     * The single adapter for the whole dialog; it is created once in initAdapter and given new
     * group lists by both initCommonData and loadDataMore.
     */
    private YQCreatePointParentAdapter mAdapter;

    /**
     * Optional receiver of the confirmed name and sub-type; while it is null, a valid confirm only
     * closes the dialog.
     */
    private ConfirmListener mConfirmListener;

    /**
     * The order of the init calls matters: setContentView must run before initView can find views,
     * initView must run before initListener and initAdapter touch those views, and initAdapter
     * must create mAdapter before initCommonData calls setData on it. The confirm lambda reads
     * mAdapter only when clicked, so it is fine that the adapter is created after the listener is
     * set.
     */
    public YQCreatePointDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_create_point);
        // A tap outside cancels the dialog, and Dialog.cancel ends in dismiss, so the keyboard is
        // hidden on this path too.
        setCanceledOnTouchOutside(true);
        initLayoutParams();
        initView();
        initListener();
        initAdapter();
        initCommonData();
    }

    private void initLayoutParams() {
        Window window = getWindow();
        // Without a window the method returns early and the theme's default size and position stay
        // in effect.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, height that follows the content, and BOTTOM gravity together make the dialog
        // a strip across the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        // getWindow() returns the same window checked above, so this writes back the changed
        // attributes of that window.
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The layout must contain all five ids; a missing one leaves its field null, and the
     * setOnClickListener calls in initListener then throw NullPointerException.
     */
    private void initView() {
        etPointName = findViewById(com.selralix.R.id.etPointName);
        tvCancel = findViewById(com.selralix.R.id.tvCancel);
        tvConfirm = findViewById(com.selralix.R.id.tvConfirm);
        ivClose=findViewById(com.selralix.R.id.ivClose);

        recyclerView = findViewById(com.selralix.R.id.recyclerView);
    }

    private void initListener() {
        // The close icon and the cancel text behave the same: they dismiss the dialog without
        // telling the listener anything.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        // Confirm needs two things, a selected model from the adapter and a non-empty name. With
        // no selection the click does nothing and the dialog stays open without a message. With an
        // empty name a toast appears and the dialog also stays open. Example: type 202 selected
        // and the name "Reef A" gives onConfirm("Reef A", 202).
        tvConfirm.setOnClickListener(v -> {
            YQCreatePointModel model = mAdapter.getSelectedModel();
            if (model != null) {
                Log.e(TAG, "selectedModel: " + model.getText());
                // The text is not trimmed, so a name of only spaces passes the check below,
                // because TextUtils.isEmpty only tests for null or zero length.
                String pointName = etPointName.getText().toString();
                if (TextUtils.isEmpty(pointName)) {
                    Toast.makeText(getContext(),getContext().getString(com.selralix.R.string.Home_LocationList_Areaname), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed, which also hides the keyboard, before the listener
                // runs, so the listener sees a dialog that is already closed.
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm(pointName, model.getSubType());
                }
            }
        });
    }

    //初始化adapter
    private void initAdapter() {
        // The adapter is set up fully, callback included, before it is attached to the
        // RecyclerView on the last line.
        mAdapter = new YQCreatePointParentAdapter();
        // Only the more action is sent back to the dialog; the dialog learns which item is
        // selected only when it calls getSelectedModel.
        mAdapter.setCallBack(new YQCreatePointChildAdapter.CallBackMore() {

            @Override
            public void clickMore() {
                // The qualified this reaches the dialog's private method from inside the anonymous
                // callback class.
                YQCreatePointDialog.this.loadDataMore();
            }

        });
        recyclerView.setAdapter(mAdapter);
    }

    //初始化数据&点类型的item数据
    private void initCommonData() {
        //common children
        YQCreatePointModel commonModel_100 = new YQCreatePointModel();
        // Sub-type 100 is the only entry created with selected true, so a new dialog starts with a
        // default choice and confirm can succeed without any tap on the grid.
        commonModel_100.setSubType(100);
        commonModel_100.setSelected(true);
        commonModel_100.setText(getContext().getString(com.selralix.R.string.text_collectionPoint_100));
        commonModel_100.setNormalImageRes(com.selralix.R.drawable.marker_custom_100_normal);
        commonModel_100.setSelectedImageRes(com.selralix.R.drawable.marker_custom_100_selected);

        YQCreatePointModel commonModel_101 = new YQCreatePointModel();
        commonModel_101.setSubType(101);
        commonModel_101.setSelected(false);
        commonModel_101.setText(getContext().getString(com.selralix.R.string.text_bigFish_101));
        commonModel_101.setNormalImageRes(com.selralix.R.drawable.marker_custom_101_normal);
        commonModel_101.setSelectedImageRes(com.selralix.R.drawable.marker_custom_101_selected);

        YQCreatePointModel commonModel_102 = new YQCreatePointModel();
        commonModel_102.setSubType(102);
        commonModel_102.setSelected(false);
        commonModel_102.setText(getContext().getString(com.selralix.R.string.text_fishSchool_102));
        commonModel_102.setNormalImageRes(com.selralix.R.drawable.marker_custom_102_normal);
        commonModel_102.setSelectedImageRes(com.selralix.R.drawable.marker_custom_102_selected);

        YQCreatePointModel commonModel_103 = new YQCreatePointModel();
        commonModel_103.setSubType(103);
        commonModel_103.setSelected(false);
        commonModel_103.setText(getContext().getString(com.selralix.R.string.text_lobster_103));
        commonModel_103.setNormalImageRes(com.selralix.R.drawable.marker_custom_103_normal);
        commonModel_103.setSelectedImageRes(com.selralix.R.drawable.marker_custom_103_selected);

        //structure children 200~300

        YQCreatePointModel structureModel_200 = new YQCreatePointModel();
        // The condensed group mixes entries from three numeric ranges, 100s, 200s and 300s, in one
        // list; only the first few of each range appear here.
        structureModel_200.setSubType(200);
        structureModel_200.setSelected(false);
        structureModel_200.setText(getContext().getString(com.selralix.R.string.text_shipwreck_200));
        structureModel_200.setNormalImageRes(com.selralix.R.drawable.marker_custom_200_normal);
        structureModel_200.setSelectedImageRes(com.selralix.R.drawable.marker_custom_200_selected);

        YQCreatePointModel structureModel_201 = new YQCreatePointModel();
        structureModel_201.setSubType(201);
        structureModel_201.setSelected(false);
        structureModel_201.setText(getContext().getString(com.selralix.R.string.text_waterGrass_201));
        structureModel_201.setNormalImageRes(com.selralix.R.drawable.marker_custom_201_normal);
        structureModel_201.setSelectedImageRes(com.selralix.R.drawable.marker_custom_201_selected);

        YQCreatePointModel structureModel_202 = new YQCreatePointModel();
        structureModel_202.setSubType(202);
        structureModel_202.setSelected(false);
        structureModel_202.setText(getContext().getString(com.selralix.R.string.text_rocks_202));
        structureModel_202.setNormalImageRes(com.selralix.R.drawable.marker_custom_202_normal);
        structureModel_202.setSelectedImageRes(com.selralix.R.drawable.marker_custom_202_selected);

        YQCreatePointModel structureModel_203 = new YQCreatePointModel();
        structureModel_203.setSubType(203);
        structureModel_203.setSelected(false);
        structureModel_203.setText(getContext().getString(com.selralix.R.string.text_coralReef_203));
        structureModel_203.setNormalImageRes(com.selralix.R.drawable.marker_custom_203_normal);
        structureModel_203.setSelectedImageRes(com.selralix.R.drawable.marker_custom_203_selected);

        //facilities children 300~400
        YQCreatePointModel facilitiesModel_300 = new YQCreatePointModel();
        // Only 300 to 302 of the 300 range appear in the condensed view; loadDataMore adds the
        // rest.
        facilitiesModel_300.setSubType(300);
        facilitiesModel_300.setSelected(false);
        facilitiesModel_300.setText(getContext().getString(com.selralix.R.string.text_anchor_300));
        facilitiesModel_300.setNormalImageRes(com.selralix.R.drawable.marker_custom_300_normal);
        facilitiesModel_300.setSelectedImageRes(com.selralix.R.drawable.marker_custom_300_selected);

        YQCreatePointModel facilitiesModel_301 = new YQCreatePointModel();
        facilitiesModel_301.setSubType(301);
        facilitiesModel_301.setSelected(false);
        facilitiesModel_301.setText(getContext().getString(com.selralix.R.string.text_dock_301));
        facilitiesModel_301.setNormalImageRes(com.selralix.R.drawable.marker_custom_301_normal);
        facilitiesModel_301.setSelectedImageRes(com.selralix.R.drawable.marker_custom_301_selected);

        YQCreatePointModel facilitiesModel_302 = new YQCreatePointModel();
        facilitiesModel_302.setSubType(302);
        facilitiesModel_302.setSelected(false);
        facilitiesModel_302.setText(getContext().getString(com.selralix.R.string.text_buoy_302));
        facilitiesModel_302.setNormalImageRes(com.selralix.R.drawable.marker_custom_302_normal);
        facilitiesModel_302.setSelectedImageRes(com.selralix.R.drawable.marker_custom_302_selected);

        // No sub-type is set on this entry, unlike every other one. Its normal and selected images
        // are the same drawable, so it shows no separate selected look.
        YQCreatePointModel moreData = new YQCreatePointModel();
        moreData.setSelected(false);
        moreData.setText(getContext().getString(com.selralix.R.string.public_General_More));
        moreData.setNormalImageRes(com.selralix.R.drawable.marker_custom_more_normal);
        moreData.setSelectedImageRes(com.selralix.R.drawable.marker_custom_more_normal);

        //common children list
        List<YQCreatePointModel> commonDataList = new ArrayList<>();
        // The order of the add calls is the order in which the list is handed to the adapter.
        commonDataList.add(commonModel_100);
        commonDataList.add(commonModel_101);
        commonDataList.add(commonModel_102);
        commonDataList.add(commonModel_103);

        commonDataList.add(structureModel_200);
        commonDataList.add(structureModel_201);
        commonDataList.add(structureModel_202);
        commonDataList.add(structureModel_203);

        commonDataList.add(facilitiesModel_300);
        commonDataList.add(facilitiesModel_301);
        commonDataList.add(facilitiesModel_302);
        // The "more" entry goes last, after 4 + 4 + 3 type entries, giving 12 entries in the
        // single condensed group.
        commonDataList.add(moreData);

        //common
        YQCreatePointParentModel common = new YQCreatePointParentModel();
        // Group type 0 marks this condensed group; the expanded groups built in loadDataMore use
        // 1, 2 and 3.
        common.setType(0);
        common.setText(getContext().getString(com.selralix.R.string.text_common_types));
        common.setDataList(commonDataList);

        ArrayList<YQCreatePointParentModel> list = new ArrayList<>();
        list.add(common);
        // At this point the adapter holds one group; loadDataMore later passes it a three-group
        // list.
        mAdapter.setData(list);
    }

    //加载更多的点标注
    private void loadDataMore() {
        // The current selection is read before anything is rebuilt so it can be carried into the
        // new models. With no selection the default becomes 100, the same entry that starts
        // selected in initCommonData.
        YQCreatePointModel model = mAdapter.getSelectedModel();
        int selectedType = 100;
        if (model != null) {
            selectedType = model.getSubType();
        }
        Log.e(TAG, "selectedType: " + selectedType);
        //common children
        YQCreatePointModel commonModel_100 = new YQCreatePointModel();
        commonModel_100.setSubType(100);
        // Each new model is marked selected only if its own number equals selectedType. All
        // sub-types across the three groups are distinct (100 to 111, 200 to 207, 300 to 310), so
        // at most one entry ends up selected. Example: with 202 selected before, only
        // structureModel_202 is selected afterwards. A value that matches none of them leaves
        // nothing selected.
        commonModel_100.setSelected(selectedType == 100);
        commonModel_100.setText(getContext().getString(com.selralix.R.string.text_collectionPoint_100));
        commonModel_100.setNormalImageRes(com.selralix.R.drawable.marker_custom_100_normal);
        commonModel_100.setSelectedImageRes(com.selralix.R.drawable.marker_custom_100_selected);

        YQCreatePointModel commonModel_101 = new YQCreatePointModel();
        commonModel_101.setSubType(101);
        commonModel_101.setSelected(selectedType == 101);
        commonModel_101.setText(getContext().getString(com.selralix.R.string.text_bigFish_101));
        commonModel_101.setNormalImageRes(com.selralix.R.drawable.marker_custom_101_normal);
        commonModel_101.setSelectedImageRes(com.selralix.R.drawable.marker_custom_101_selected);

        YQCreatePointModel commonModel_102 = new YQCreatePointModel();
        commonModel_102.setSubType(102);
        commonModel_102.setSelected(selectedType == 102);
        commonModel_102.setText(getContext().getString(com.selralix.R.string.text_fishSchool_102));
        commonModel_102.setNormalImageRes(com.selralix.R.drawable.marker_custom_102_normal);
        commonModel_102.setSelectedImageRes(com.selralix.R.drawable.marker_custom_102_selected);

        YQCreatePointModel commonModel_103 = new YQCreatePointModel();
        commonModel_103.setSubType(103);
        commonModel_103.setSelected(selectedType == 103);
        commonModel_103.setText(getContext().getString(com.selralix.R.string.text_lobster_103));
        commonModel_103.setNormalImageRes(com.selralix.R.drawable.marker_custom_103_normal);
        commonModel_103.setSelectedImageRes(com.selralix.R.drawable.marker_custom_103_selected);

        // Sub-types 104 to 111 exist only in the expanded view.
        YQCreatePointModel commonModel_104 = new YQCreatePointModel();
        commonModel_104.setSubType(104);
        commonModel_104.setSelected(selectedType == 104);
        commonModel_104.setText(getContext().getString(com.selralix.R.string.text_crab_104));
        commonModel_104.setNormalImageRes(com.selralix.R.drawable.marker_custom_104_normal);
        commonModel_104.setSelectedImageRes(com.selralix.R.drawable.marker_custom_104_selected);

        YQCreatePointModel commonModel_105 = new YQCreatePointModel();
        commonModel_105.setSubType(105);
        commonModel_105.setSelected(selectedType == 105);
        commonModel_105.setText(getContext().getString(com.selralix.R.string.text_squid_105));
        commonModel_105.setNormalImageRes(com.selralix.R.drawable.marker_custom_105_normal);
        commonModel_105.setSelectedImageRes(com.selralix.R.drawable.marker_custom_105_selected);

        YQCreatePointModel commonModel_106 = new YQCreatePointModel();
        commonModel_106.setSubType(106);
        commonModel_106.setSelected(selectedType == 106);
        commonModel_106.setText(getContext().getString(com.selralix.R.string.text_octopus_106));
        commonModel_106.setNormalImageRes(com.selralix.R.drawable.marker_custom_106_normal);
        commonModel_106.setSelectedImageRes(com.selralix.R.drawable.marker_custom_106_selected);

        YQCreatePointModel commonModel_107 = new YQCreatePointModel();
        commonModel_107.setSubType(107);
        commonModel_107.setSelected(selectedType == 107);
        commonModel_107.setText(getContext().getString(com.selralix.R.string.text_cuttlefish_107));
        commonModel_107.setNormalImageRes(com.selralix.R.drawable.marker_custom_107_normal);
        commonModel_107.setSelectedImageRes(com.selralix.R.drawable.marker_custom_107_selected);

        YQCreatePointModel commonModel_108 = new YQCreatePointModel();
        commonModel_108.setSubType(108);
        commonModel_108.setSelected(selectedType == 108);
        commonModel_108.setText(getContext().getString(com.selralix.R.string.text_lure_108));
        commonModel_108.setNormalImageRes(com.selralix.R.drawable.marker_custom_108_normal);
        commonModel_108.setSelectedImageRes(com.selralix.R.drawable.marker_custom_108_selected);

        YQCreatePointModel commonModel_109 = new YQCreatePointModel();
        commonModel_109.setSubType(109);
        commonModel_109.setSelected(selectedType == 109);
        commonModel_109.setText(getContext().getString(com.selralix.R.string.text_shellfish_109));
        commonModel_109.setNormalImageRes(com.selralix.R.drawable.marker_custom_109_normal);
        commonModel_109.setSelectedImageRes(com.selralix.R.drawable.marker_custom_109_selected);

        YQCreatePointModel commonModel_110 = new YQCreatePointModel();
        commonModel_110.setSubType(110);
        commonModel_110.setSelected(selectedType == 110);
        commonModel_110.setText(getContext().getString(com.selralix.R.string.text_fishingBan_110));
        commonModel_110.setNormalImageRes(com.selralix.R.drawable.marker_custom_110_normal);
        commonModel_110.setSelectedImageRes(com.selralix.R.drawable.marker_custom_110_selected);

        YQCreatePointModel commonModel_111 = new YQCreatePointModel();
        commonModel_111.setSubType(111);
        commonModel_111.setSelected(selectedType == 111);
        commonModel_111.setText(getContext().getString(com.selralix.R.string.text_flyFishing_111));
        commonModel_111.setNormalImageRes(com.selralix.R.drawable.marker_custom_111_normal);
        commonModel_111.setSelectedImageRes(com.selralix.R.drawable.marker_custom_111_selected);

        //common children list
        List<YQCreatePointModel> commonDataList = new ArrayList<>();
        commonDataList.add(commonModel_100);
        commonDataList.add(commonModel_101);
        commonDataList.add(commonModel_102);
        commonDataList.add(commonModel_103);
        commonDataList.add(commonModel_104);
        commonDataList.add(commonModel_105);
        commonDataList.add(commonModel_106);
        commonDataList.add(commonModel_107);
        commonDataList.add(commonModel_108);
        commonDataList.add(commonModel_109);
        commonDataList.add(commonModel_110);
        commonDataList.add(commonModel_111);

        //common
        YQCreatePointParentModel common = new YQCreatePointParentModel();
        // Type 1 and a different title set this first expanded group apart from the type-0
        // condensed group, though it starts with the same 100 to 103 entries.
        common.setType(1);
        common.setText(getContext().getString(com.selralix.R.string.text_go_fishing));
        common.setDataList(commonDataList);


        //structure children 200~300

        YQCreatePointModel structureModel_200 = new YQCreatePointModel();
        structureModel_200.setSubType(200);
        structureModel_200.setSelected(selectedType == 200);
        structureModel_200.setText(getContext().getString(com.selralix.R.string.text_shipwreck_200));
        structureModel_200.setNormalImageRes(com.selralix.R.drawable.marker_custom_200_normal);
        structureModel_200.setSelectedImageRes(com.selralix.R.drawable.marker_custom_200_selected);

        YQCreatePointModel structureModel_201 = new YQCreatePointModel();
        structureModel_201.setSubType(201);
        structureModel_201.setSelected(selectedType == 201);
        structureModel_201.setText(getContext().getString(com.selralix.R.string.text_waterGrass_201));
        structureModel_201.setNormalImageRes(com.selralix.R.drawable.marker_custom_201_normal);
        structureModel_201.setSelectedImageRes(com.selralix.R.drawable.marker_custom_201_selected);

        YQCreatePointModel structureModel_202 = new YQCreatePointModel();
        structureModel_202.setSubType(202);
        structureModel_202.setSelected(selectedType == 202);
        structureModel_202.setText(getContext().getString(com.selralix.R.string.text_rocks_202));
        structureModel_202.setNormalImageRes(com.selralix.R.drawable.marker_custom_202_normal);
        structureModel_202.setSelectedImageRes(com.selralix.R.drawable.marker_custom_202_selected);

        YQCreatePointModel structureModel_203 = new YQCreatePointModel();
        structureModel_203.setSubType(203);
        structureModel_203.setSelected(selectedType == 203);
        structureModel_203.setText(getContext().getString(com.selralix.R.string.text_coralReef_203));
        structureModel_203.setNormalImageRes(com.selralix.R.drawable.marker_custom_203_normal);
        structureModel_203.setSelectedImageRes(com.selralix.R.drawable.marker_custom_203_selected);

        // Entries 204 to 207 join 200 to 203 here, so the structure group holds 8 entries.
        YQCreatePointModel structureModel_204 = new YQCreatePointModel();
        structureModel_204.setSubType(204);
        structureModel_204.setSelected(selectedType == 204);
        structureModel_204.setText(getContext().getString(com.selralix.R.string.text_sunkenWood_204));
        structureModel_204.setNormalImageRes(com.selralix.R.drawable.marker_custom_204_normal);
        structureModel_204.setSelectedImageRes(com.selralix.R.drawable.marker_custom_204_selected);

        YQCreatePointModel structureModel_205 = new YQCreatePointModel();
        structureModel_205.setSubType(205);
        structureModel_205.setSelected(selectedType == 205);
        structureModel_205.setText(getContext().getString(com.selralix.R.string.text_gravel_205));
        structureModel_205.setNormalImageRes(com.selralix.R.drawable.marker_custom_205_normal);
        structureModel_205.setSelectedImageRes(com.selralix.R.drawable.marker_custom_205_selected);

        YQCreatePointModel structureModel_206 = new YQCreatePointModel();
        structureModel_206.setSubType(206);
        structureModel_206.setSelected(selectedType == 206);
        structureModel_206.setText(getContext().getString(com.selralix.R.string.text_mud_206));
        structureModel_206.setNormalImageRes(com.selralix.R.drawable.marker_custom_206_normal);
        structureModel_206.setSelectedImageRes(com.selralix.R.drawable.marker_custom_206_selected);

        YQCreatePointModel structureModel_207 = new YQCreatePointModel();
        structureModel_207.setSubType(207);
        structureModel_207.setSelected(selectedType == 207);
        structureModel_207.setText(getContext().getString(com.selralix.R.string.text_net_207));
        structureModel_207.setNormalImageRes(com.selralix.R.drawable.marker_custom_207_normal);
        structureModel_207.setSelectedImageRes(com.selralix.R.drawable.marker_custom_207_selected);

        //structure children list
        List<YQCreatePointModel> structureDataList = new ArrayList<>();
        structureDataList.add(structureModel_200);
        structureDataList.add(structureModel_201);
        structureDataList.add(structureModel_202);
        structureDataList.add(structureModel_203);
        structureDataList.add(structureModel_204);
        structureDataList.add(structureModel_205);
        structureDataList.add(structureModel_206);
        structureDataList.add(structureModel_207);

        //structure
        YQCreatePointParentModel structure = new YQCreatePointParentModel();
        structure.setType(2);
        structure.setText(getContext().getString(com.selralix.R.string.text_structure));
        structure.setDataList(structureDataList);

        //facilities children 300~400
        YQCreatePointModel facilitiesModel_300 = new YQCreatePointModel();
        facilitiesModel_300.setSubType(300);
        facilitiesModel_300.setSelected(selectedType == 300);
        facilitiesModel_300.setText(getContext().getString(com.selralix.R.string.text_anchor_300));
        facilitiesModel_300.setNormalImageRes(com.selralix.R.drawable.marker_custom_300_normal);
        facilitiesModel_300.setSelectedImageRes(com.selralix.R.drawable.marker_custom_300_selected);

        YQCreatePointModel facilitiesModel_301 = new YQCreatePointModel();
        facilitiesModel_301.setSubType(301);
        facilitiesModel_301.setSelected(selectedType == 301);
        facilitiesModel_301.setText(getContext().getString(com.selralix.R.string.text_dock_301));
        facilitiesModel_301.setNormalImageRes(com.selralix.R.drawable.marker_custom_301_normal);
        facilitiesModel_301.setSelectedImageRes(com.selralix.R.drawable.marker_custom_301_selected);

        YQCreatePointModel facilitiesModel_302 = new YQCreatePointModel();
        facilitiesModel_302.setSubType(302);
        facilitiesModel_302.setSelected(selectedType == 302);
        facilitiesModel_302.setText(getContext().getString(com.selralix.R.string.text_buoy_302));
        facilitiesModel_302.setNormalImageRes(com.selralix.R.drawable.marker_custom_302_normal);
        facilitiesModel_302.setSelectedImageRes(com.selralix.R.drawable.marker_custom_302_selected);

        // Entries 303 to 310 exist only in the expanded view, which brings the facilities group to
        // 11 entries.
        YQCreatePointModel facilitiesModel_303 = new YQCreatePointModel();
        facilitiesModel_303.setSubType(303);
        facilitiesModel_303.setSelected(selectedType == 303);
        facilitiesModel_303.setText(getContext().getString(com.selralix.R.string.text_oilWell_303));
        facilitiesModel_303.setNormalImageRes(com.selralix.R.drawable.marker_custom_303_normal);
        facilitiesModel_303.setSelectedImageRes(com.selralix.R.drawable.marker_custom_303_selected);

        YQCreatePointModel facilitiesModel_304 = new YQCreatePointModel();
        facilitiesModel_304.setSubType(304);
        facilitiesModel_304.setSelected(selectedType == 304);
        facilitiesModel_304.setText(getContext().getString(com.selralix.R.string.text_lighthouse_304));
        facilitiesModel_304.setNormalImageRes(com.selralix.R.drawable.marker_custom_304_normal);
        facilitiesModel_304.setSelectedImageRes(com.selralix.R.drawable.marker_custom_304_selected);

        YQCreatePointModel facilitiesModel_305 = new YQCreatePointModel();
        facilitiesModel_305.setSubType(305);
        facilitiesModel_305.setSelected(selectedType == 305);
        facilitiesModel_305.setText(getContext().getString(com.selralix.R.string.text_fuelStation_305));
        facilitiesModel_305.setNormalImageRes(com.selralix.R.drawable.marker_custom_305_normal);
        facilitiesModel_305.setSelectedImageRes(com.selralix.R.drawable.marker_custom_305_selected);

        YQCreatePointModel facilitiesModel_306 = new YQCreatePointModel();
        facilitiesModel_306.setSubType(306);
        facilitiesModel_306.setSelected(selectedType == 306);
        facilitiesModel_306.setText(getContext().getString(com.selralix.R.string.text_dockingSpot_306));
        facilitiesModel_306.setNormalImageRes(com.selralix.R.drawable.marker_custom_306_normal);
        facilitiesModel_306.setSelectedImageRes(com.selralix.R.drawable.marker_custom_306_selected);

        YQCreatePointModel facilitiesModel_307 = new YQCreatePointModel();
        facilitiesModel_307.setSubType(307);
        facilitiesModel_307.setSelected(selectedType == 307);
        facilitiesModel_307.setText(getContext().getString(com.selralix.R.string.text_port_307));
        facilitiesModel_307.setNormalImageRes(com.selralix.R.drawable.marker_custom_307_normal);
        facilitiesModel_307.setSelectedImageRes(com.selralix.R.drawable.marker_custom_307_selected);

        YQCreatePointModel facilitiesModel_308 = new YQCreatePointModel();
        facilitiesModel_308.setSubType(308);
        facilitiesModel_308.setSelected(selectedType == 308);
        facilitiesModel_308.setText(getContext().getString(com.selralix.R.string.text_danger_308));
        facilitiesModel_308.setNormalImageRes(com.selralix.R.drawable.marker_custom_308_normal);
        facilitiesModel_308.setSelectedImageRes(com.selralix.R.drawable.marker_custom_308_selected);

        YQCreatePointModel facilitiesModel_309 = new YQCreatePointModel();
        facilitiesModel_309.setSubType(309);
        facilitiesModel_309.setSelected(selectedType == 309);
        facilitiesModel_309.setText(getContext().getString(com.selralix.R.string.text_fishFarm_309));
        facilitiesModel_309.setNormalImageRes(com.selralix.R.drawable.marker_custom_309_normal);
        facilitiesModel_309.setSelectedImageRes(com.selralix.R.drawable.marker_custom_309_selected);

        YQCreatePointModel facilitiesModel_310 = new YQCreatePointModel();
        // Sub-type 310 keeps the numbering but takes its label and both images from other
        // resources than the marker_custom_NNN pattern that the rest follow.
        facilitiesModel_310.setSubType(310);
        facilitiesModel_310.setSelected(selectedType == 310);
        facilitiesModel_310.setText(getContext().getString(com.selralix.R.string.public_Catch_Dive));
        facilitiesModel_310.setNormalImageRes(com.selralix.R.drawable.ic_map_dive_normal);
        facilitiesModel_310.setSelectedImageRes(com.selralix.R.drawable.ic_map_dive_selected);

        //facilities children list
        List<YQCreatePointModel> instDataList = new ArrayList<>();
        instDataList.add(facilitiesModel_300);
        instDataList.add(facilitiesModel_301);
        instDataList.add(facilitiesModel_302);
        instDataList.add(facilitiesModel_303);
        instDataList.add(facilitiesModel_304);
        instDataList.add(facilitiesModel_305);
        instDataList.add(facilitiesModel_306);
        instDataList.add(facilitiesModel_307);
        instDataList.add(facilitiesModel_308);
        instDataList.add(facilitiesModel_309);
        instDataList.add(facilitiesModel_310);

        //facilities
        YQCreatePointParentModel instModel = new YQCreatePointParentModel();
        instModel.setType(3);
        instModel.setText(getContext().getString(com.selralix.R.string.text_navigation));
        instModel.setDataList(instDataList);

        // Three groups in order: 12, 8 and 11 entries, 31 in total, which replace the condensed
        // single group.
        ArrayList<YQCreatePointParentModel> list = new ArrayList<>();
        list.add(common);
        list.add(structure);
        list.add(instModel);

        // The cast requires the RecyclerView's parent to be a ConstraintLayout; any other parent
        // type makes it throw ClassCastException. The list gets a fixed height so the 31 entries
        // scroll inside it and the dialog does not wrap to their full height. Example: a value of
        // 2340 from DensityUtils.getScreenH gives 2340 × 0.6 = 1404 after truncation to int.
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height= (int) (DensityUtils.getScreenH(getContext())*0.6);
        layoutParams.width= ConstraintLayout.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(layoutParams);
        // The height is changed before the new data is set, and both happen on the same call.
        mAdapter.setData(list);
    }

    //设置点标注名称
    public void setPointName(String pointName) {
        // Views are bound in the constructor, so this can be called any time after construction,
        // for example to pre-fill a name the user can edit; confirm sends whatever text the field
        // holds then.
        etPointName.setText(pointName);
    }

    @Override
    public void dismiss() {
        // Every dismiss call passes through here: close, cancel, a valid confirm, and taps outside
        // through cancel. The keyboard is hidden after the dialog itself is dismissed.
        super.dismiss();
        hideKeyboard();

    }

    private void hideKeyboard() {
        // getSystemService can return null, and in that case hiding the keyboard is skipped.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the name field's window token and flags 0.
            imm.hideSoftInputFromWindow(etPointName.getWindowToken(), 0);
        }
    }


    /**
     * Receives the name exactly as typed, never empty but possibly only spaces, and the sub-type
     * of the model the adapter reports as selected.
     */
    public interface ConfirmListener {
        void onConfirm(String pointName, int subType);
    }

    /**
     * Replaces any earlier listener; passing null means confirm only dismisses.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }
}
