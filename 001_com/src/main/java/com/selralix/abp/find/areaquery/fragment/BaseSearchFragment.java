/*
 * One page of a two-tab keyword search, where the tab position chooses the search type sent to the
 * server, the row type, and what a tap opens. update starts a fresh search. Further pages come
 * from the adapter's load-more callback, which uses the stored keyword and the current row count
 * as offset. A generation counter is bumped by each update and captured by each request, so
 * replies from a superseded search are dropped. Tapping a fish result opens its wiki page from the
 * local fish table, and tapping an address opens a tag query for that address.
 */
package com.selralix.abp.find.areaquery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.areaquery.adapter.BaseSearchAdapter;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.HttpUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseSearchFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Tab index read from the arguments and used to index types. Only 0 and 1 are valid values.
     */
    private int mPosition;
    private RecyclerView recyclerView;
    private BaseSearchAdapter searchAdapter;
    private final String[] types = {"fish", "address"};
    /**
     * Last keyword passed to update, reused by load-more requests.
     */
    private String str;
    /**
     * Incremented on every update, so a request can tell whether it still belongs to the current
     * search.
     */
    private int searchGen;

    public static BaseSearchFragment newInstance(int position) {
        BaseSearchFragment fragment = new BaseSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        mPosition = getArguments().getInt("position");
        initView(view);
        init();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Global.CONTEXT);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        searchAdapter = new BaseSearchAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this);
        // Load-more requests always append, using the keyword stored at the time they fire.
        searchAdapter.setOnLoadMoreListener(() -> searchLabel(str, false), recyclerView);
    }

    public void update(String str) {
        this.str = str;
        // The counter is bumped before any request, so in-flight replies for the old keyword fail
        // the generation check.
        searchGen++;
        // Before the view exists the adapter is null, so only the keyword and generation are
        // stored and no request is sent.
        if (searchAdapter != null) {
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
            searchLabel(str, true);
        }

    }

    public void searchLabel(String str, boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty keyword is left out, and the server receives only the type and paging
        // values.
        if (!StringUtils.isStringNull(str)) {
            map.put("keyword", str);
        }

        map.put("type", types[mPosition]);
        map.put("limit", 20);
        // The offset equals the rows already shown and is omitted on the first page: with 40 rows
        // loaded, the request sends limit 20 and offset 40.
        if (!searchAdapter.getData().isEmpty()) {
            map.put("offset", searchAdapter.getData().size());
        }
        final int gen = searchGen;
        HttpUtil.getInstance()
                .apiNews()
                .keywordSearch(map)
                .enqueue(new Callback<LabelModel>() {
                    @Override
                    public void onResponse(Call<LabelModel> call, Response<LabelModel> response) {
                        if (gen != searchGen) return;
                        LabelModel labelModel = response.body();
                        // A refresh clears the list only on a successful reply, and the rows from
                        // that reply are then appended.
                        if (labelModel != null && response.code() == 200 && labelModel.getCode() == 0) {
                            if (isRefresh) {
                                searchAdapter.getData().clear();
                            }
                        }
                        if (labelModel != null && response.code() == 200 && labelModel.getCode() == 0) {
                            if (labelModel.getData() != null && labelModel.getData().size() > 0) {
                                for (LabelModel.DataBean item : labelModel.getData()) {
                                    // Rows become type 3 on the fish tab and type 4 on the address
                                    // tab, which is how the adapter chooses their layout.
                                    if (mPosition == 0) {
                                        item.setItem_type(3);
                                    } else if (mPosition == 1) {
                                        item.setItem_type(4);
                                    }
                                }
                                searchAdapter.getData().addAll(labelModel.getData());
                                searchAdapter.notifyDataSetChanged();
                                // A page shorter than 20 ends paging. For example, 13 rows ends
                                // it, while exactly 20 allows another request, and if that returns
                                // nothing, paging ends then.
                                if (labelModel.getData().size() < 20) {
                                    searchAdapter.loadMoreEnd(true);
                                } else {
                                    searchAdapter.loadMoreComplete();
                                }
                            } else {
                                searchAdapter.loadMoreEnd(true);
                                searchAdapter.loadMoreComplete();
                            }

                        } else {
                            // An HTTP error, a null body or a nonzero server code also ends
                            // paging.
                            searchAdapter.loadMoreEnd(true);
                            searchAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<LabelModel> call, Throwable t) {
                        // A failed refresh just finishes the loading state, while a failed
                        // load-more is marked as failed.
                        if (isRefresh) {
                            searchAdapter.loadMoreComplete();
                        } else {
                            searchAdapter.loadMoreFail();
                        }
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tap is handled only when ClickUtil.isFastClick returns true for this view id. The
        // size check guards positions that no longer exist after a refresh.
        if (ClickUtil.isFastClick(view.getId())) {
            if (adapter.getData().size() > position) {
                LabelModel.DataBean item = (LabelModel.DataBean) adapter.getData().get(position);
                Bundle extras = new Bundle();
                Intent intent = new Intent(getActivity(), QueryTagsAct.class);
                switch (mPosition) {
                    case 0:
                        // Fish results are looked up by Latin name, and nothing opens if the local
                        // table has no matching row.
                        Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
                        if (fish != null) {
                            FishDetailAct.start(view.getContext(), fish.getLatin());
                        }
                        break;
                    case 1:
                        // The address is passed both as the display name and as the address key.
                        extras.putString("name", item.getAddress());
                        extras.putString("address", item.getAddress());
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                }
            }
        }
    }
}
