/*
 * Bottom-sheet dialog that lets the user pick a fish model from a sea list or a freshwater list
 * and save the choice to the server. At view creation it reads a geohash argument and checks
 * cached tide data to decide whether sea is available. It then wires the tabs and builds a
 * two-page pager of child list fragments, opening on the sea page only when sea data exists.
 * Confirm reads the selected item from the page whose tab is selected and sends VIP-only items to
 * the host callback. Otherwise it posts the item id and hands the saved result back through
 * CallBack before dismissing.
 */
package com.fenvirio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.base.BaseDialogFragment;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.FishModelSaveDataModel;
import com.fenvirio.model.FishModelSaveRes;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YQSelectFishDialogFragment extends BaseDialogFragment {
    private View flClose;
    private TextView tvLeft;
    private TextView tvRight;
    private ViewPager2 viewPager2;
    private TextView tvConfirm;

    private YQSelectFishSeaFragment mLeftFragment;
    private YQSelectFishFreshFragment mRightFragment;
    /**
     * True only when both the tide data and the other cached data for the geohash are non-empty;
     * it decides the starting tab, the confirm button colour and whether a sea pick is allowed.
     */
    private boolean mHasSea;
    /**
     * Set by the host via setCallBack; while it is null, the VIP prompt and the saved result are
     * silently dropped.
     */
    private CallBack mCallBack;

    /**
     * The geohash is only read back in getIntentInfo to look up cached data; it is never sent to
     * the server by this dialog.
     */
    public static YQSelectFishDialogFragment newInstance(String geoHash) {
        Bundle args = new Bundle();
        args.putString("extra_geo_hash", geoHash);
        YQSelectFishDialogFragment fragment = new YQSelectFishDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Integer division runs before the multiply, so a 2340 px screen gives 2340/4 =
                // 585, then 585*3 = 1755 px, three quarters of the height rounded down.
                int dialogHeight = DensityUtils.getScreenH(requireContext())/4*3;
                int displayWidth = DensityUtils.getScreenW(requireContext());
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.height = dialogHeight;
                windowParams.width = displayWidth;
                windowParams.gravity = Gravity.BOTTOM;
                window.setAttributes(windowParams);
                window.setBackgroundDrawableResource(R.drawable.shape_white_r24_top);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_yq_select_fish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: mHasSea must be set before addFragment picks the starting tab, and views
        // must be bound before listeners are attached to them.
        getIntentInfo();
        initView(view);
        initListener();
        addFragment();
    }

    private void getIntentInfo() {
        Bundle args = getArguments();
        if (args != null) {
            String geoHash = args.getString("extra_geo_hash");
            String tideData;
            // The tide cache key depends on the stored type: "OLAT" reads one store, and any other
            // value reads the V3 store.
            if ("OLAT".equals(MyPreferences.getBenType())) {
                tideData = MyPreferences.getTideData(geoHash);
            } else {
                tideData = MyPreferences.getTideDataV3(geoHash);
            }
            String goPafData = MyPreferences.getGoPafData(geoHash);
            mHasSea = !TextUtils.isEmpty(tideData) && !TextUtils.isEmpty(goPafData);
        }
    }

    private void initView(View view) {
        flClose = view.findViewById(R.id.flClose);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);
        viewPager2 = view.findViewById(R.id.viewPager2);
        tvConfirm = view.findViewById(R.id.tvConfirm);

        // Swiping is off, so the page changes only through the tab clicks, which keeps the
        // selected tab and the visible page in step; clickConfirm relies on this.
        viewPager2.setUserInputEnabled(false);
    }

    private void initListener() {
        // close
        flClose.setOnClickListener(v -> dismiss());
        // tab
        tvLeft.setOnClickListener(v -> {
            setTabSelected(tvLeft);
            setTabNormal(tvRight);
            viewPager2.setCurrentItem(0);
        });
        tvRight.setOnClickListener(v -> {
            setTabSelected(tvRight);
            setTabNormal(tvLeft);
            viewPager2.setCurrentItem(1);
        });
        // confirm
        tvConfirm.setOnClickListener(v -> clickConfirm());
    }

    /**
     * The selected flag set here is the state clickConfirm reads to know which list is active.
     */
    private void setTabSelected(TextView textView) {
        textView.setSelected(true);
        textView.setBackgroundResource(R.drawable.shape_white_r999);
        textView.setTextColor(textView.getContext().getColor(com.lorvedex.base.R.color.color_333333));
    }

    private void setTabNormal(TextView textView) {
        textView.setSelected(false);
        textView.setBackgroundResource(0);
        textView.setTextColor(textView.getContext().getColor(R.color.color_B4B5C1));
    }

    /**
     * Taken from the pager's restored page when present, otherwise created once, and cached, so the
     * adapter and clickConfirm read the same instance.
     */
    private YQSelectFishSeaFragment getLeftFragment() {
        if (mLeftFragment == null) {
            // FragmentStateAdapter tags its pages "f" plus the item id, which defaults to the
            // position, so "f0" is the sea page.
            Fragment restored = getChildFragmentManager().findFragmentByTag("f0");
            mLeftFragment = restored instanceof YQSelectFishSeaFragment
                    ? (YQSelectFishSeaFragment) restored : new YQSelectFishSeaFragment();
        }
        return mLeftFragment;
    }

    private YQSelectFishFreshFragment getRightFragment() {
        if (mRightFragment == null) {
            // Same lookup as getLeftFragment, for page 1 under tag "f1".
            Fragment restored = getChildFragmentManager().findFragmentByTag("f1");
            mRightFragment = restored instanceof YQSelectFishFreshFragment
                    ? (YQSelectFishFreshFragment) restored : new YQSelectFishFreshFragment();
        }
        return mRightFragment;
    }

    private void addFragment() {
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(YQSelectFishDialogFragment.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? getLeftFragment() : getRightFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        // Every page change restyles the confirm button for the new position.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setConfirmBg(position);
            }
        });
        // With only two pages, a limit of 2 keeps both attached, so both lists start loading at
        // once and either fragment can answer getSelectedItem.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(pagerAdapter);
        // 无海洋数据，默认选择淡水模型
        if (mHasSea) {
            setTabSelected(tvLeft);
            setTabNormal(tvRight);
            viewPager2.setCurrentItem(0);
        } else {
            setTabSelected(tvRight);
            setTabNormal(tvLeft);
            viewPager2.setCurrentItem(1);
        }
    }

    /**
     * With sea data the button is always blue; without it, the button is blue on the freshwater
     * page (position 1) and grey on the sea page, where confirm only shows a toast.
     */
    private void setConfirmBg(int position) {
        if (mHasSea) {
            tvConfirm.setBackgroundResource(R.drawable.shape_349cf5_r999);
        } else {
            if (position == 1) {
                tvConfirm.setBackgroundResource(R.drawable.shape_349cf5_r999);
            } else {
                tvConfirm.setBackgroundResource(R.drawable.shape_ededed_r999);
            }
        }
    }

    private void clickConfirm() {
        // The selected tab, not the pager position, decides which list is read.
        boolean seaSelected = tvLeft.isSelected();
        // Checked first, so without sea data a sea pick is refused before the list is even
        // consulted.
        if (seaSelected && !mHasSea) {
            Toast.makeText(requireContext(), getString(R.string.text_yq_text_1), Toast.LENGTH_SHORT).show();
            return;
        }
        FishModeItemModel fishModeItemModel = null;
        if (seaSelected) {
            fishModeItemModel = getLeftFragment().getSelectedItem();
        } else {
            fishModeItemModel = getRightFragment().getSelectedItem();
        }
        if (fishModeItemModel == null) {
            Toast.makeText(requireContext(), getString(R.string.Home_CatchRecord_ChooseFish), Toast.LENGTH_SHORT).show();
            return;
        }
        // VIP-only items need a non-zero stored VIP type; otherwise the host is asked to show its
        // VIP dialog and nothing is saved.
        if (fishModeItemModel.getIsVip() == 1 && MyPreferences.getVipType() == 0) {
            if (mCallBack != null) {
                mCallBack.showVipDialog();
            }
            return;
        }
        requestData(fishModeItemModel.getId());
    }

    private void requestData(long id) {
        // The loader is hidden again in both onResponse and onFailure.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getInstance().apiNews().fishModelSave(params).enqueue(new Callback<FishModelSaveRes>() {
            @Override
            public void onResponse(Call<FishModelSaveRes> call, Response<FishModelSaveRes> response) {
                dismissLoadingDialog();
                FishModelSaveRes result = response.body();
                // The dialog closes and the callback fires only when the body and its data are
                // both present; an error or empty body leaves the dialog open with no message, so
                // the user can press confirm again.
                if (result != null) {
                    FishModelSaveDataModel data = result.getData();
                    if (data != null) {
                        dismiss();
                        if (mCallBack != null) {
                            mCallBack.callBack(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FishModelSaveRes> call, Throwable t) {
                // A network failure only hides the loader; the dialog stays open for a retry.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Implemented by the host: callBack receives the saved model right after the dialog dismisses
     * itself, and showVipDialog is called when a VIP item is picked without VIP.
     */
    public interface CallBack {
        void callBack(FishModelSaveDataModel data);
        void showVipDialog();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }
}
