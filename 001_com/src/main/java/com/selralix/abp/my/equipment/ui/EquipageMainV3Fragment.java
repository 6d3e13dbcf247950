/*
 * Shows the equipment home screen: a vertical list fed by a single asynchronous home-data request,
 * under a title bar whose buttons depend on the "type" argument. After the view is created,
 * initView binds the views and init reads the argument, starts the request, attaches the scroll
 * listener and configures the title bar. When data arrives, addAdapter builds the rows and wires
 * the search and "more" taps to their activities. The scroll listener and getPositionAndOffset
 * share lastPosition and lastOffset to hide the title while the list sits near its top.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageNewMainAdapter;
import com.selralix.abp.my.equipment.model.EquipageNewMainBean;
import com.selralix.abp.my.equipment.model.EquipmentsHomeV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.act.EquipmentActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EquipageMainV3Fragment extends Fragment {
    private RecyclerView rvEquipment;
    private ImageView ivLeftImgae;
    private TextView tvTitle;
    private TextView ivRight;
    /**
     * Set from the "type" argument (0 when absent): 1 shows only the left button, 2 only the
     * right, 3 both, anything else neither; any value above 0 also shows the loading dialog during
     * the request.
     */
    int type;
    /**
     * lastPosition and lastOffset hold the adapter position and top offset of the first attached
     * child; titleH is 40dp converted to pixels, the scroll distance before the title appears.
     */
    int lastPosition, lastOffset, titleH;
    LoadingDialog loadingDialog;

    public EquipageMainV3Fragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.equipage_new_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        rvEquipment = view.findViewById(R.id.rvEquipment);
        ivLeftImgae = view.findViewById(R.id.ivLeftImgae);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivRight = view.findViewById(R.id.ivRight);
    }

    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvEquipment.setLayoutManager(layoutManager);
        loadingDialog = new LoadingDialog(getActivity());
        tvTitle.setText(StringUtils.getString(R.string.public_General_TagTackle));
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        getHome();
        rvEquipment.addOnScrollListener(onScrollListener);
        // Converted against the activity's density, e.g. 40dp at a density of 3 gives 120px.
        titleH = DensityUtils.dip2px(requireActivity(), 40);
        showTitleMenu();
    }

    private void showTitleMenu() {
        // Every button starts hidden, and the switch below reveals only what the type allows; the
        // title itself stays hidden until the scroll listener shows it.
        ivLeftImgae.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        ivRight.setText(StringUtils.getString(R.string.Mine_Main_MyTackle));
        ivLeftImgae.setOnClickListener(v -> getActivity().finish());
        ivRight.setTextColor(getResources().getColor(R.color.color_007AFF));
        // Opens the current user's equipment screen and closes the host activity, so back does not
        // return here.
        ivRight.setOnClickListener(v -> {
            EquipmentActivity.start(requireActivity(), MyPreferences.getUserNo());
            requireActivity().finish();
        });
        switch (type) {
            case 3:
                ivLeftImgae.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivLeftImgae.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void getHome() {
        if (type > 0) {
            loadingDialog.show();
        }
        EquipageUtil.getInstance().getEquipmentsHome(new EquipageUtil.EquipmentsPublicEventV3() {
            @Override
            public void succe(Object object) {
                // Skips all UI work once the fragment has no activity or the activity is
                // finishing, so a late reply does not touch a dead screen.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                    // Only a DataEntity fills the list; any other object just closes the dialog
                    // and leaves the list unchanged.
                    if (object instanceof EquipmentsHomeV3.DataEntity) {
                        EquipmentsHomeV3.DataEntity equipmentsHome = (EquipmentsHomeV3.DataEntity) object;
                        addAdapter(equipmentsHome);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(msg);
                }
            }
        });
    }

    /**
     * Row order is fixed: item type 0 always first, then type 2 (famous brands) and type 3 (big
     * categories), each added only when its list is non-empty; with a null entity no adapter is
     * attached at all.
     */
    private void addAdapter(EquipmentsHomeV3.DataEntity equipmentsHome) {
        if (rvEquipment == null || getActivity() == null || getActivity().isFinishing())
            return;
        List<EquipageNewMainBean> mList = new ArrayList<>();
        EquipageNewMainBean bean;
        bean = new EquipageNewMainBean();
        bean.setItemType(0);
        mList.add(bean);
        if (equipmentsHome != null) {
            if (equipmentsHome.getFamousBrand() != null && !equipmentsHome.getFamousBrand().isEmpty()) {
                bean = new EquipageNewMainBean();
                bean.setItemType(2);
                bean.setFamousBrand(equipmentsHome.getFamousBrand());
                mList.add(bean);
            }

            if (equipmentsHome.getBigCategorys() != null && !equipmentsHome.getBigCategorys().isEmpty()) {
                bean = new EquipageNewMainBean();
                bean.setItemType(3);
                bean.setBigCategorys(equipmentsHome.getBigCategorys());
                mList.add(bean);
            }
            // A new adapter replaces any previous one, so the footer and click listener are
            // attached afresh each time data arrives.
            if (rvEquipment != null) {
                EquipageNewMainAdapter adapter = new EquipageNewMainAdapter(mList, getActivity());
                rvEquipment.setAdapter(adapter);

                View footerview = View.inflate(getActivity(), R.layout.act_mybait_footer, null);
                footerview.findViewById(R.id.view).setBackgroundColor(0xfff9f9f9);
                adapter.addFooterView(footerview);
                // Child taps are routed by view id: the search area opens the search screen and
                // the "more" text opens the brand list; other ids do nothing.
                adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    if (R.id.searchLay == view.getId()) {
                        Intent intent = new Intent(getActivity(), EquipageSearchV3Act.class);
                        startActivity(intent);
                    } else if (R.id.moreText == view.getId()) {
                        Intent intent = new Intent(getActivity(), EquipageBrandListAct.class);
                        startActivity(intent);
                    }

                });
            }
        }
    }


    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.getLayoutManager() != null) {
                getPositionAndOffset();
                // Runs only when the scroll state changes, not on every pixel. Example with titleH
                // 120px: first item at position 0 with top -100 keeps the title hidden, top -130
                // shows it, and any position above 0 shows it.
                if (Math.abs(lastOffset) < titleH && lastPosition == 0) {
                    if (tvTitle != null)
                        tvTitle.setVisibility(View.GONE);
                } else {
                    if (tvTitle != null)
                        tvTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //获取位置和偏移量
    private void getPositionAndOffset() {
        if (rvEquipment != null) {
            // The cast relies on init having installed a LinearLayoutManager.
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) rvEquipment.getLayoutManager();
            //获取可视的第一个view
            View topView = layoutManager.getChildAt(0);
            // With no attached children nothing is updated, so the previous position and offset
            // remain.
            if (topView != null) {
                //获取与该view的顶部的偏移量
                lastOffset = topView.getTop();
                //得到该View的数组位置
                lastPosition = layoutManager.getPosition(topView);
            }
        }
    }
}
