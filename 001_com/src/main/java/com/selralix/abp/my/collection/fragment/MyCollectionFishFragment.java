/*
 * Shows the user's saved fish collection in a list. Each stored collection record of the fish type
 * holds JSON, which is parsed into a CollectionModel.DataBean and shown in a RecyclerView. Tapping
 * a row takes the row's relation id, looks the fish up with it as a Latin name, and opens the fish
 * detail screen with that fish. onActivityCreated runs the steps in a fixed order: the list is
 * built first, and only then is the adapter that receives it created.
 */
package com.selralix.abp.my.collection.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.collection.adapter.MyCollectionFishAdapter;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFishFragment extends Fragment {

    @Bind(R.id.rvCollectionFish)
    RecyclerView rvCollectionFish;

    /**
     * Stays null when the database returns no fish collections, and the adapter is then created
     * with null.
     */
    private List<CollectionModel.DataBean> mList;
    private MyCollectionFishAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_collection_fish, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Must run before initRecyclerView, because the adapter is built with mList exactly as it
        // stands at that moment.
        requestData();
        initRecyclerView();
    }

    private void init() {

    }

    private void requestData() {
        List<Collection> list = DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.fish);
        if (list != null && list.size() > 0) {
            mList = new ArrayList<>();
            for (Collection collection : list) {
                String content = collection.getContent();
                // A new Gson is created for each record; content that is not valid JSON makes
                // fromJson throw, which stops the whole load.
                CollectionModel.DataBean dataBean = new Gson().fromJson(content, CollectionModel.DataBean.class);
                mList.add(dataBean);
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvCollectionFish.setLayoutManager(linearLayoutManager);
        mAdapter = new MyCollectionFishAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data rather than mList, so the position matches the
                // row that is shown.
                CollectionModel.DataBean data = mAdapter.getData().get(position);
                String fishId = data.getRelationId();
                // Rows without a relation id do nothing when tapped; otherwise the id is used as
                // the Latin name for the lookup, and the result is passed as the "fish" extra.
                if (!StringUtils.isStringNull(fishId)) {
                    Fish fish = FishDBHelper.getInstance().queryFishByLatin(fishId);
                    startActivity(new Intent(getActivity(), FishDetailAct.class).putExtra("fish", fish));
                }
            }
        });
        rvCollectionFish.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field so it does not outlive the destroyed view.
        ButterKnife.unbind(this);
    }
}
