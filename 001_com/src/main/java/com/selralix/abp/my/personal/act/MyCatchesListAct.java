/*
 * Lists a user's catch records fetched through MyModule. init sets the title and a map button,
 * reads the user number from the "USER_NO" extra, builds an empty adapter and then requests the
 * records. On success the records replace the adapter's data; on failure a toast is shown. Tapping
 * a row's vRight child opens QueryTagsAct for that row's fish, and the map button opens
 * MyCatchesMapAct for the same user.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.adapter.MyCatchesAdapter;
import com.selralix.abp.my.personal.model.UserCatchrecordsBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCatchesListAct extends BasicActivity {

    private Context mContext;
    private long mUserno;
    private MyCatchesAdapter mAdapter;

    @Bind(R.id.rvMyCatches)
    RecyclerView rvMyCatches;

    @Override
    protected int getContentView() {
        return R.layout.act_my_catches_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;

        // The order matters: the adapter must exist before requestData, whose success callback
        // writes into it.
        init();
        initRecyclerView();
        requestData();
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.Catch_Homepage_MyCatch));
        setRight(R.drawable.catches_map_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCatchesMapAct.class);
                // mUserno is assigned below, after this listener is set, but the listener reads it
                // only when tapped, so it sends the number taken from the intent.
                intent.putExtra("USER_NO", mUserno);
                startActivity(intent);
            }
        });
        // Defaults to 0 when the extra is missing. 0 is still sent as targetUserNo, but it is left
        // out of the QueryTagsAct extras.
        mUserno = getIntent().getLongExtra("USER_NO", 0);
    }

    private void initRecyclerView() {
        rvMyCatches.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; requestData fills it later.
        mAdapter = new MyCatchesAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.vRight: {
                        goToQueryTagsAct(position);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        rvMyCatches.setAdapter(mAdapter);
    }

    private void goToQueryTagsAct(int position) {
        // Treats every adapter item as a UserCatchrecordsBean.DataBean, as supplied by
        // requestData.
        UserCatchrecordsBean.DataBean bean = (UserCatchrecordsBean.DataBean) mAdapter.getData().get(position);

        String fishLatin = bean.getFishLatin();
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(fishLatin);

        Intent it = new Intent(mContext, QueryTagsAct.class);
        Bundle bundle = new Bundle();
        // The Latin name is the fallback title. If the local fish table has a match and the Latin
        // name passes StringUtils.isStringNull, the local fish name is used and "fishlatin" is
        // added. Otherwise the screen receives "name" holding the Latin string, plus
        // "targetUserno" when it is set.
        String fishName = fishLatin;
        if(fish != null && !StringUtils.isStringNull(fishLatin)){
            fishName = fish.getFishName();
            bundle.putString("fishlatin",fish.getLatin());
        }
        if(mUserno != 0){
            bundle.putString("targetUserno",String.valueOf(mUserno));
        }

        bundle.putString("name",fishName);

        it.putExtras(bundle);
        startActivity(it);

    }


    private void requestData() {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("targetUserNo",mUserno);
        MyModule.getInstance().userCatchrecords(paramMap, new MyModule.UserCatchrecordsCallback() {
            @Override
            public void onSuccess(List<UserCatchrecordsBean.DataBean> list) {
                mAdapter.setNewData(list);
            }

            @Override
            public void onFail(String error) {
                // Shows the error text as is; the list keeps its current data.
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

}
