/*
 * A paged list of keyword-search results for one category (tags, users, fish or addresses), chosen
 * by the position stored in the fragment's arguments. update starts a new query by clearing the
 * list and calling searchLabel. The adapter's load-more listener calls searchLabel again with the
 * same keyword, using the current item count as the offset. A generation counter makes sure that
 * responses to an earlier query are ignored. Tapping a result opens a tag, user, fish or address
 * page, depending on the category.
 */
package com.selralix.abp.find.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.main.adapter.BaseSearchAdapter;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.HttpUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseSearchFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {

    String TAG = "SearchHotLabelsFragment";
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseSearchAdapter searchAdapter;
    private String str;
    /**
     * Indexed by mPosition, so the position passed to newInstance must be 0 to 3; the same index
     * chooses item_type and the branch in onItemClick.
     */
    private final String[] types = {"tags", "user", "fish", "address"};
    private Intent intent;
    private Bundle bundle;
    private int mPosition;
    /**
     * Incremented by each update; every request records the value it started with, so a response
     * that arrives after a newer update can tell it is stale.
     */
    private int searchGen;


    /**
     * The position goes through the arguments Bundle, and onCreateView reads it back under the
     * same "position" key.
     */
    public static BaseSearchFragment newInstance(int position) {
        BaseSearchFragment fragment = new BaseSearchFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
        ButterKnife.bind(this, view);
        mPosition = getArguments().getInt("position");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is set up here, after onCreateView has bound recyclerView; update needs
        // searchAdapter, so it must not be called before this.
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchAdapter = new BaseSearchAdapter(new ArrayList<LabelModel.DataBean>());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more repeats the last keyword given to update, as a non-refresh request, so
                // the new page is appended.
                searchLabel(str, false);
            }
        }, recyclerView);
    }

    /**
     * Bumping searchGen before the request means replies still in flight for the previous keyword
     * are dropped in onResponse instead of mixing into the new list.
     */
    public void update(String str) {
        this.str = str;
        searchGen++;
        searchAdapter.getData().clear();
        searchAdapter.notifyDataSetChanged();
        searchLabel(str, true);
    }

    public void searchLabel(String s, boolean isRefresh) {
        Loger.i(TAG, "------:" + s);
        Map<String, Object> map = new HashMap<>();
        // An empty keyword is left out of the request, so the search runs with only type and
        // paging parameters.
        if (!StringUtils.isStringNull(s)) {
            map.put("keyword", s);
        }
        map.put("type", types[mPosition]);
        map.put("limit", 20);
        // The offset is the number of items already shown: with 40 items it sends offset 40 and
        // limit 20. The first page sends no offset.
        if (searchAdapter.getData().size() > 0) {
            map.put("offset", searchAdapter.getData().size());
        }

        // The generation is copied into a final local so the callback compares the value from when
        // this request was made.
        final int gen = searchGen;
        Call<LabelModel> call = HttpUtil.getInstance().apiNews().keywordSearch(map);
        call.enqueue(new Callback<LabelModel>() {
            @Override
            public void onResponse(Call<LabelModel> call, Response<LabelModel> response) {
                Log.i(TAG, "标签搜索:" + response.code());
                if (gen != searchGen) return;
                LabelModel hotWordRes = response.body();
                if (hotWordRes != null && response.code() == 200 && hotWordRes.getCode() == 0) {
                    // A successful refresh clears the list before appending, even if the page that
                    // comes back is empty.
                    if (isRefresh) searchAdapter.getData().clear();
                }

                if (hotWordRes != null && response.code() == 200 && hotWordRes.getCode() == 0 && hotWordRes.getData() != null && hotWordRes.getData().size() > 0) {
                    Log.i(TAG, "LabelModel.data():" + hotWordRes.getData().size());
                    for (LabelModel.DataBean bean : hotWordRes.getData()) {
                        // Maps positions 0, 1 and 2 to item types 1, 2 and 3; any other position
                        // gives 4, so position 3 also gives 4.
                        bean.setItem_type(mPosition == 0 ? 1 : mPosition == 1 ? 2 : mPosition == 2 ? 3 : 4);
                    }

                    searchAdapter.getData().addAll(hotWordRes.getData());
                    searchAdapter.notifyDataSetChanged();
                    // A page shorter than the limit of 20 is taken as the last page, and load-more
                    // stops: 13 results end it, 20 results allow another request.
                    if (hotWordRes.getData().size() < 20) {
                        searchAdapter.loadMoreEnd(true);
                    } else {
                        searchAdapter.loadMoreComplete();
                    }
                } else {
                    // An error code, a missing body or an empty page all end load-more, so no
                    // further pages are requested until the next update.
                    searchAdapter.loadMoreEnd(true);
                    searchAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<LabelModel> call, Throwable t) {
                // A failed load-more shows the failure row, and a tap requests the page again.
                if (isRefresh) {
                    searchAdapter.loadMoreComplete();
                } else {
                    searchAdapter.loadMoreFail();
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a tap on a position that the list no longer holds.
        if (adapter.getData() == null || adapter.getData().size() <= position) return;
        LabelModel.DataBean dataBean = (LabelModel.DataBean) adapter.getData().get(position);
        bundle = new Bundle();
        // The QueryTagsAct intent is used for the tag, fish and address cases; the user case
        // builds a separate intent to CenterAct.
        intent = new Intent(getActivity(), QueryTagsAct.class);
        switch (mPosition) {
            case 0://话题
                bundle.putString("name", dataBean.getTag());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1://用户
                Intent Centerintent = new Intent(getActivity(), CenterAct.class);
                bundle.putString("id", String.valueOf(dataBean.getUserno()));
                Centerintent.putExtras(bundle);
                startActivity(Centerintent);
                break;
            case 2:
                // The fish is looked up in the local database by its Latin name, and if it is not
                // found the tap opens nothing.
                Fish fishDb = FishDBHelper.getInstance().queryFishByLatin(dataBean.getFishLatin());
                if (fishDb != null) {
                    bundle.putString("name", fishDb.getFishName());
                    bundle.putString("fishlatin", dataBean.getFishLatin());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 3:
                // For an address, the same text is passed both as the page name and as the address
                // key.
                bundle.putString("name", dataBean.getAddress());
                bundle.putString("address", dataBean.getAddress());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }


    }
}
