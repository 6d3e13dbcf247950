/*
 * Shows a shop's products as a category list (rvSort) next to a child SortDetailFragment that
 * holds the products, or an empty state when there are none. setData must run after onViewCreated,
 * because it uses the views and layout managers set up there. Taps in the category list and scroll
 * reports from the detail fragment (through check) both go to setChecked. setChecked highlights
 * the category, positions the detail list or its header tag, and centres the chosen row. A
 * separate rvGoen list shows a prompt header above three blank rows.
 */
package com.selralix.abp.my.merchants.shopRelated.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.merchants.shopRelated.adapter.GoneAdapter;
import com.selralix.abp.my.merchants.shopRelated.adapter.SortAdapter;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.merchants.shopRelated.utils.CheckListener;
import com.selralix.abp.my.merchants.shopRelated.utils.ItemHeaderDecoration;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商品
 */
public class GoodsFragment extends Fragment implements CheckListener {

    private RecyclerView rvSort;
    private LinearLayoutManager mLinearLayoutManager;
    private SortAdapter mSortAdapter;
    private LinearLayout llHave;
    private LinearLayout llNone;
    private RecyclerView rvGoen;
    private SortDetailFragment mSortDetailFragment;
    /**
     * Last list passed to setData; setChecked reads each category's product count from it, so it
     * must match the data the detail fragment holds.
     */
    private List<MerchantBean.DataBean.ProductsBean> mBeanList = new ArrayList<>();
    List<String> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        rvSort = view.findViewById(R.id.rv_sort);
        llHave = view.findViewById(R.id.llHave);
        llNone = view.findViewById(R.id.llNone);
        rvGoen = view.findViewById(R.id.rvGoen);
    }

    public void setData(List<MerchantBean.DataBean.ProductsBean> list) {
        this.mBeanList = list;
        if (list != null && list.size() > 0) {
            llHave.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);

            // Cleared and refilled in place rather than replaced, because SortAdapter was built on
            // this list and later updates only call notifyDataSetChanged.
            this.list.clear();
            for (int i = 0; i < list.size(); i++) {
                this.list.add(list.get(i).getCategoryName());
            }

            if (mSortAdapter == null) {
                // A tap sets isMoved so the next scroll report from the detail fragment does not
                // reset the highlight; taps before the detail fragment exists do nothing.
                mSortAdapter = new SortAdapter(requireActivity(), this.list, (view, position) -> {
                    if (mSortDetailFragment != null) {
                        isMoved = true;
                        targetPosition = position;
                        setChecked(position, true);
                    }
                });
                rvSort.setAdapter(mSortAdapter);
            } else {
                mSortAdapter.notifyDataSetChanged();
            }
            createFragment(list);

        } else {
            llNone.setVisibility(View.VISIBLE);
            llHave.setVisibility(View.GONE);
        }
    }

    private void createFragment(List<MerchantBean.DataBean.ProductsBean> mBeans) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The child fragment is added once, with the first list as its argument; later calls pass
        // the new list to updata instead.
        if (mSortDetailFragment == null) {
            mSortDetailFragment = new SortDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("right", (Serializable) mBeans);
            mSortDetailFragment.setArguments(args);
            mSortDetailFragment.setListener(this);
            ft.add(R.id.lin_fragment, mSortDetailFragment);
            ft.commitAllowingStateLoss();
        } else {
            mSortDetailFragment.updata(mBeans);
        }
    }

    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(
                requireActivity());
        rvSort.setLayoutManager(mLinearLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvGoen.setLayoutManager(layoutManager);
        // Three empty strings give three rows; GoneAdapter binds nothing from them.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add("");
        }


        GoneAdapter mAdapter = new GoneAdapter(list);
        rvGoen.setAdapter(mAdapter);


        View headerView = View.inflate(requireActivity(), R.layout.my_coupon_footer, null);
        TextView tvHistory = headerView.findViewById(R.id.tvHistory);
        tvHistory.setText(StringUtils.getString(R.string.MerchantApplication_Commodity_PROMPT));
        tvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * targetPosition holds the last tapped category; isMoved stays true from a tap until the next
     * non-click check call.
     */
    private int targetPosition;
    private boolean isMoved;

    private void setChecked(int position, boolean isClick) {
        if (isClick) {
            mSortAdapter.setCheckedPosition(position);

            // The detail index counts the products before this category plus one header per
            // earlier category; e.g. with 3 and 2 products, position 2 maps to 3+2+2=7.
            int num = 0;
            for (int i = 0; i < position; i++) {
                num = num + mBeanList.get(i).getCategoryProducts().size();
            }
            mSortDetailFragment.setData(num + position);
            ItemHeaderDecoration.setCurrentTag(String.valueOf(targetPosition));
        } else {
            // The first scroll report after a tap only clears isMoved, so the highlight set by the
            // tap stays while the detail list scrolls to it.
            if (isMoved) {
                isMoved = false;
            } else {
                mSortAdapter.setCheckedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        moveToCenter(position);
    }

    @Override
    public void check(int position, boolean isClick) {
        setChecked(position, isClick);
    }

    private void moveToCenter(int position) {
        //将所点击的position位置的item滚动到中部
        View childAt = rvSort.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            // Scrolling by the row's top minus half the list height brings that top to the list's
            // vertical middle.
            int y = (childAt.getTop() - rvSort.getHeight() / 2);
            rvSort.smoothScrollBy(0, y);
        }
    }
}
