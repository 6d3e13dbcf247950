/*
 * Shows uploaded images for one fish species in a three-column grid and pages through them from
 * the network. setData must supply the Fish before the view is created, because onViewCreated at
 * once requests the first page by the fish's Latin name. Each response is parsed with Gson into
 * FishDynamicModel. The first page replaces the adapter data, later pages are appended, and
 * load-more ends once a page comes back with fewer than PAGE_SIZE items.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FishDynamicModel;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.HttpUtil;
import com.fenvirio.adapter.FishCatchesAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishCatchesFragment extends Fragment {

    private static final String TAG = "FishCatchesFragment";

    private FishCatchesAdapter mAdapter;
    private Fish fish;
    /**
     * Requested page size; a reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_fish_catches, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        requestData(0);
    }

    private void initView(View view) {
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new FishCatchesAdapter();
        // The "before" value sent is the number of items already shown, so after two full pages
        // the next request carries before=40.
        mAdapter.setOnLoadMoreListener(() -> {
            requestData(mAdapter.getData().size());
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(Fish fish){
        this.fish = fish;
    }

    /**
     * A before of 0 marks the first page and leaves the "before" key out of the request. The type
     * is always "uploadImage".
     */
    private void requestData(int before){
        Map<String, Object> longMap = new HashMap<>();
        longMap.put("fishLatin", fish.getLatin());
        if (before > 0)
            longMap.put("before", before);
        longMap.put("limit", PAGE_SIZE);
        longMap.put("type", "uploadImage");

        HttpUtil.getInstance().apiNews().fishDynamic(longMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body != null){
                    String json;
                    FishDynamicModel dynamicModel;
                    try {
                        json = body.string();
                        Log.e(TAG, "json: " + json);
                        dynamicModel = new Gson().fromJson(json, FishDynamicModel.class);
                    } catch (Exception e) {
                        // unreadable or malformed response marks load-more as failed
                        mAdapter.loadMoreFail();
                        return;
                    }
                    if (dynamicModel != null){
                        List<FishDynamicModel.DataBean> data = dynamicModel.getData();
                        // The first page replaces the data even when the reply is null or empty.
                        // Later pages are appended, and load-more is completed, only when the
                        // reply has items.
                        if (before == 0){
                            mAdapter.setNewData(data);
                        }else if (data != null && !data.isEmpty()){
                            mAdapter.addData(data);
                            mAdapter.loadMoreComplete();
                        }
                        // For example, a first page of 20 keeps load-more open, while a later
                        // reply of 7 items is appended and then ends it.
                        if (data == null || data.size() < PAGE_SIZE)
                            mAdapter.loadMoreEnd(true);
                    }
                }
            }

            // A network failure leaves the list as it is and marks load-more as failed.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mAdapter.loadMoreFail();
            }
        });
    }
}
