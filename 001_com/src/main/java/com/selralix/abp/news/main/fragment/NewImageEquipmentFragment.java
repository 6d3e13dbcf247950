/*
 * Shows the tackle used for one catch record: a fishing-method label and the names of the rod,
 * reel, line, bait, hook and float, where tapping a gear row opens that item's detail screen. The
 * record can arrive before or after the view exists. setData stores it and calls setUi, which
 * returns at once until initView has bound the text views, and onViewCreated renders again if a
 * record was already set. Every gear name goes through getName, so a missing name model shows as
 * "-".
 */
package com.selralix.abp.news.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

public class NewImageEquipmentFragment  extends Fragment {

    /**
     * Catch record on screen; null until setData. The click handlers read it at tap time, so they
     * always use the record set most recently.
     */
    StoriesBean.CatchrecordBean bean;

    private TextView tvTackle,tvRod,tvReel,tvLine,tvBait,tvHook,tvReift;

    /**
     * Safe to call before onCreateView: setUi then returns early and onViewCreated does the
     * rendering later.
     */
    public void setData(StoriesBean.CatchrecordBean bean) {
        this.bean = bean;
        setUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_image_equipment, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if(bean !=null){
            setUi();
        }
    }

    private void initView(View view){
        tvTackle=view.findViewById(R.id.tvTackle);
        tvRod=view.findViewById(R.id.tvRod);
        tvReel=view.findViewById(R.id.tvReel);
        tvLine=view.findViewById(R.id.tvLine);
        tvBait=view.findViewById(R.id.tvBait);
        tvHook=view.findViewById(R.id.tvHook);
        tvReift=view.findViewById(R.id.tvReift);

        // Each row passes its slot's equipment id and name model to gotoAct; the float row
        // (reiftLay) uses getFloats and getFloatsName.
        view.findViewById(R.id.rodLay).setOnClickListener(view1 -> {
            gotoAct(bean.getRod(),bean.getRodName());
        });
        view.findViewById(R.id.reelLay).setOnClickListener(view1 -> {
            gotoAct(bean.getReel(),bean.getReelName());
        });
        view.findViewById(R.id.lineLay).setOnClickListener(view1 -> {
            gotoAct(bean.getLine(),bean.getLineName());
        });
        view.findViewById(R.id.baitLay).setOnClickListener(view1 -> {
            gotoAct(bean.getBait(),bean.getBaitName());
        });
        view.findViewById(R.id.hookLay).setOnClickListener(view1 -> {
            gotoAct(bean.getHook(),bean.getHookName());
        });
        view.findViewById(R.id.reiftLay).setOnClickListener(view1 -> {
            gotoAct(bean.getFloats(),bean.getFloatsName());
        });
    }


    /**
     * tvTackle is null until initView runs, and initView assigns every text view together, so this
     * one check tells whether the views are bound.
     */
    public void setUi(){
        if(tvTackle==null){
            return;
        }
        // A non-empty method code is turned into display text through the lookup returned by
        // Utility.putFishFly(); an empty or null code shows the "unknown" string.
        if (!StringUtils.isStringNull(bean.getMethod())) {
            String method = (String) Utility.putFishFly().get(bean.getMethod());
            tvTackle.setText(method);
        } else {
            tvTackle.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
        }


        tvRod.setText(getName(bean.getRodName()));
        tvReel.setText(getName(bean.getReelName()));
        tvLine.setText(getName(bean.getLineName()));
        tvBait.setText(getName(bean.getBaitName()));
        tvHook.setText(getName(bean.getHookName()));
        tvReift.setText(getName(bean.getFloatsName()));



    }


    /**
     * Does nothing when the id is empty per StringUtils.isStringNull, so gear that was never set
     * does not navigate. Otherwise it sends an EquipmentBeanV3 holding only the id and display
     * name, serialized under the key "object", to EquipageDetailedV3Act.
     */
    private void gotoAct(String id,Name name){
        if(!StringUtils.isStringNull(id)){
            EquipmentBeanV3 equipmentBean=new EquipmentBeanV3();
            equipmentBean.setEquipmentId(id);
            equipmentBean.setName(getName(name));

            Bundle bundle=new Bundle();
            bundle.putSerializable("object",equipmentBean);
            Intent intent = new Intent(getActivity(), EquipageDetailedV3Act.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }


    /**
     * Returns the localized text from Name.getLangKey, or "-" for a null model. That "-" is also
     * the name gotoAct passes on.
     */
    private String getName(Name nameModel){
        if(nameModel!=null){
            return Name.getLangKey(nameModel);
        }
        return "-";
    }
}
