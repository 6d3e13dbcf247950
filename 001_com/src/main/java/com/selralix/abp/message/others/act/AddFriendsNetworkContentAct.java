/*
 * Lists the search results handed over in the starting Intent and opens a user's profile page when
 * a user row is tapped. onCreate sets up the views, the status bar colour and the optional
 * SlidingLayout. init then reads the SearchModel and binds it to a vertical RecyclerView whose
 * adapter calls back into this activity for clicks.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.others.adapter.AddFriendsNetworkContentAdapter;
import com.selralix.abp.message.others.model.SearchModel;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.util.StatusBarUtils;
import com.selralix.widget.SlidingLayout;

public class  AddFriendsNetworkContentAct extends Activity implements AddFriendsNetworkContentAdapter.AddFriendsClickListener{


    private RecyclerView mRecyclerView;
    AddFriendsNetworkContentAdapter adapter;
    SearchModel searchModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friends_find_networkcount_act);
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if(setSlipRightFinish()){
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        init();
    }

    /**
     * Subclasses can return false to skip binding the SlidingLayout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        findViewById(R.id.ivBack).setOnClickListener(v->{
            finish();
        });


    }

    private void init() {
        // The starting Intent must carry extras with a Serializable SearchModel under "object";
        // missing extras fail here.
        searchModel= (SearchModel) getIntent().getExtras().getSerializable("object");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddFriendsNetworkContentAdapter(this,searchModel.getData(),this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Group rows are ignored. The position then indexes getData directly, so adapter rows must
        // match data entries one to one.
        if(adapter.getItemViewType(position)== AddFriendsNetworkContentAdapter.ITEM_TYPE.GROUPS.ordinal())
            return;
        SearchModel.DataEntity data = (SearchModel.DataEntity) searchModel.getData().get(position);
        Intent intent = new Intent(this, CenterAct.class);
        Bundle bundle = new Bundle();
        // The user number is sent as a String under "id", so 12345 becomes "12345".
        bundle.putString("id",""+data.getUserno());
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
