/*
 * Shows the fishing places saved locally under the SignInFishField collection type. init binds the
 * views and calls the private init(), which sets a vertical layout manager and then builds the
 * adapter from the stored records. Each record's JSON content is parsed into a
 * FishListModel.DataBean.
 */
package com.selralix.abp.find.fishfield.act;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.FishFieldAdapter;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FishFieldInAct extends BasicActivity  {

    private final String tag="FishFieldCourseAct";
    @Bind(R.id.x_refresh_view)
    RecyclerView mRecyclerView;

    private List<FishListModel.DataBean> mList= new ArrayList<FishListModel.DataBean>();

    @Override
    protected int getContentView() {
        return R.layout.activity_fish_field_course;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // Calls the no-argument overload, not itself; that overload needs the views bound just
        // above.
        init();

    }

    private void init(){
        setTitle(StringUtils.getString(R.string.Place_DetailsPage_Settled));

        //线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

       addAdapter();
    }

    private void addAdapter(){

        // A null or empty result leaves mList empty. The adapter is still set, so the list simply
        // shows no rows.
        List<Collection> collections= DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.SignInFishField);
        if(collections!=null&&collections.size()>0){
            for(int i=0;i<collections.size();i++){
                Collection model=collections.get(i);
                // Entries are added one per record, in the order loadAll returns them.
                FishListModel.DataBean data=(FishListModel.DataBean) JsonParserHelper.getInstance()
                        .gsonObj(model.getContent(), FishListModel.DataBean.class);
                mList.add(data);
            }
        }

        FishFieldAdapter mAdapter= new FishFieldAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
