/*
 * Last step of the bait picker. It lists the baits that match the class, brand and series ids of
 * the bean received under "object", with the search bar hidden. Tapping a bait sends its id to the
 * syncBaits endpoint inside a map under "baits" while a loading dialog is shown. On HTTP 200, it
 * saves one Collection row per sent id for the current user with the MY_BAIT type, posts the bait
 * on EventBus, leaves through finishLeaveActivty(1) and shows a success toast. Any other status or
 * a network failure shows an error toast instead.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.BaitFishListAdapter;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.publicDB.helper.DBBaitHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaitFishListAct extends BasicActivity {

    @Bind(R.id.classBaitList)
    ListView classBaitList;
    @Bind(R.id.searchTop)
    View searchTop;


    List<BaitBean> mClassBait;
    BaitFishListAdapter mClassBaitAdapter;

    BaitBean mBait;

    private Context mContext;

    private String tag = getClass().getName();

    LoadingDialog mLoadingDialog;

    /**
     * Read from the "type" extra: BaitSeriesAct passes 1 when it skips its list, and the tap path
     * sets nothing, so Bundle.getInt yields 0 there.
     */
    int mType;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this);
        if (getIntent().getExtras() != null) {
            mContext = this;
            setLeft(R.drawable.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAct();
                }
            });
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // The layout is shared with the search screens, so the unused search bar is hidden.
            searchTop.setVisibility(View.GONE);
            mBait = (BaitBean) getIntent().getExtras().getSerializable("object");

            mType=getIntent().getExtras().getInt("type");

            mClassBait = DBBaitHelper.getInstance().findListByFishBait(mBait.getClassId(), mBait.getBrandId(), mBait.getSeriesId());

            mClassBaitAdapter = new BaitFishListAdapter(this,1);
            mClassBaitAdapter.setmDataBeans(mClassBait);
            classBaitList.setAdapter(mClassBaitAdapter);

            classBaitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes mClassBait directly because this screen has no filtering.
                    BaitBean mBait = mClassBait.get(position);
                    mBait.setClassName(BaitFishListAct.this.mBait.getClassName());
                    mBait.setBrandName(BaitFishListAct.this.mBait.getBrandName());
                    mBait.setSeriesName(BaitFishListAct.this.mBait.getSeriesName());
                    // Request body: a single "baits" key holding a one-element list with the
                    // tapped bait's id; onResponse reads the same list back, so the rows saved
                    // locally match what was sent.
                    Map<String,Object> map=new HashMap<>();
                    List<String> mList=new ArrayList<String>();
                    mList.add(mBait.getId());
                    map.put("baits",mList);
                    updateMyBait(map,mBait);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateMyBait(final Map<String,Object> map,final BaitBean mBait){
        // The dialog is shown before the call is queued, and both callbacks dismiss it before
        // doing anything else.
        mLoadingDialog.show();
        Call<ResponseBody> call = HttpUtil.getInstance().apiUser().syncBaits(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mLoadingDialog.dismiss();
                if (response.code() == 200) {
                    try {
                        List<Collection> mCollections=new ArrayList<>();
                        List<String> mList=(List<String>)map.get("baits");
                        for(String key:mList){
                            Collection collection=new Collection();
                            collection.setKey(key);
                            // valueOf(MY_BAIT.name()) is MY_BAIT itself, so the stored type is its
                            // ordinal; reordering that enum would change the values written.
                            int mtype=DBCollectionHelper.CollectionType.valueOf(DBCollectionHelper.CollectionType.MY_BAIT.name()).ordinal();
                            collection.setType(mtype);
                            // The user number is concatenated with an empty string to store it as
                            // a String.
                            collection.setUserno(AppCache.getInstance().getUserno()+"");
                            mCollections.add(collection);
                        }
                        DBCollectionHelper.getInstance().saveList(mCollections);
                        // The posted bean carries the class, brand and series names that were
                        // filled in on tap.
                        EventBus.getDefault().post(mBait);
                        finishLeaveActivty(1);
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_AddSucc));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mLoadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void closeAct() {
        finish();
    }
}
