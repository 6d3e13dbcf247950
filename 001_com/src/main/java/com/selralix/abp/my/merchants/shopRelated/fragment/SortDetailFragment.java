package com.selralix.abp.my.merchants.shopRelated.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.merchants.shopRelated.utils.CheckListener;
import com.selralix.abp.my.merchants.shopRelated.utils.ItemHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Right side of the goods page: every category as a header row followed by its goods. Scrolling
 * reports the category on top to the CheckListener (isClick false); setData(n) scrolls row n to the
 * top, n being the row of a tapped category's header.
 */
public class SortDetailFragment extends Fragment {
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private CheckListener mListener;
    /** Rows: a String is a category header, a CategoryProductsBean a product. */
    private final List<Object> rows = new ArrayList<>();
    /** The category index of each row. */
    private final List<Integer> rowCategory = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int lastReported = -1;

    public void setListener(CheckListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRv = new RecyclerView(inflater.getContext());
        mRv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mManager = new LinearLayoutManager(inflater.getContext());
        mRv.setLayoutManager(mManager);
        mRv.addItemDecoration(new ItemHeaderDecoration(titles, getResources().getDisplayMetrics().density));
        mRv.setAdapter(new DetailAdapter());
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int first = mManager.findFirstVisibleItemPosition();
                if (first < 0 || first >= rowCategory.size()) return;
                int category = rowCategory.get(first);
                if (category != lastReported && mListener != null) {
                    lastReported = category;
                    mListener.check(category, false);
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            @SuppressWarnings("unchecked")
            List<MerchantBean.DataBean.ProductsBean> beans = (List<MerchantBean.DataBean.ProductsBean>) args.getSerializable("right");
            fill(beans);
        }
        return mRv;
    }

    public void updata(List<MerchantBean.DataBean.ProductsBean> beans) {
        fill(beans);
        if (mRv != null && mRv.getAdapter() != null) mRv.getAdapter().notifyDataSetChanged();
    }

    public void setData(int position) {
        if (mManager != null) mManager.scrollToPositionWithOffset(position, 0);
    }

    private void fill(List<MerchantBean.DataBean.ProductsBean> beans) {
        rows.clear();
        rowCategory.clear();
        titles.clear();
        lastReported = -1;
        if (beans == null) return;
        for (int i = 0; i < beans.size(); i++) {
            MerchantBean.DataBean.ProductsBean bean = beans.get(i);
            titles.add(bean.getCategoryName());
            rows.add(bean.getCategoryName());
            rowCategory.add(i);
            if (bean.getCategoryProducts() != null) {
                for (MerchantBean.DataBean.CategoryProductsBean product : bean.getCategoryProducts()) {
                    rows.add(product);
                    rowCategory.add(i);
                }
            }
        }
    }

    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 0) tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tv.setTextColor(Color.parseColor("#333333"));
            return new RecyclerView.ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            TextView tv = (TextView) holder.itemView;
            if (row instanceof String) {
                tv.setText((String) row);
            } else {
                MerchantBean.DataBean.CategoryProductsBean product = (MerchantBean.DataBean.CategoryProductsBean) row;
                String price = product.getPrice() == null ? "" : "  " + (product.getCurrency() == null ? "" : product.getCurrency() + " ") + product.getPrice();
                tv.setText(product.getName() + price);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
