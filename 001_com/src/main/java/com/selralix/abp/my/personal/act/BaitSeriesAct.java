/*
 * Middle step of the bait picker. It receives a brand bean under "object", titles itself with the
 * brand name and loads that brand's series from the bait database. When there is at most one
 * series, it goes straight to BaitFishListAct with type 1 and finishes itself. Otherwise it lists
 * the series. A tap copies the class and brand names onto the chosen series, uses the series' own
 * name as the series name and opens BaitFishListAct.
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
import com.selralix.db.publicDB.helper.DBBaitHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Utility;

import java.util.List;

public class BaitSeriesAct extends BasicActivity {


    @Bind(R.id.classBaitList)
    ListView classBaitList;
    @Bind(R.id.searchTop)
    View searchTop;

    List<BaitBean> mClassBait;
    BaitFishListAdapter mClassBaitAdapter;
    BaitBean mBait;

    private Context mContext;

    private String tag = getClass().getName();

    @Override
    protected int getContentView() {
        return R.layout.act_bait_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            // Unlike the other screens, views are bound only when extras exist.
            ButterKnife.bind(this);

            mBait = (BaitBean) getIntent().getExtras().getSerializable("object");
            setTitle(Utility.getInfoName(mBait.getBrandName()));

            mContext = this;
            setLeft(R.drawable.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAct();
                }
            });
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            searchTop.setVisibility(View.GONE);
            mClassBait = DBBaitHelper.getInstance().findListBySeries(mBait.getClassId(), mBait.getBrandId());
            // with at most one series, skip straight to the bait list
            if(mClassBait==null||mClassBait.size()<=1){
                Bundle bundle=new Bundle();
                // With exactly one series, that series is forwarded with its names filled in; with
                // none, the received brand bean is forwarded unchanged.
                if(mClassBait!=null&& mClassBait.size()==1) {
                    BaitBean mBait = mClassBait.get(0);
                    mBait.setClassName(this.mBait.getClassName());
                    mBait.setBrandName(this.mBait.getBrandName());
                    mBait.setSeriesName(mBait.getName());
                    bundle.putSerializable("object", mBait);
                }else{
                    bundle.putSerializable("object", this.mBait);
                }
                // Type 1 marks this skip path; the tap path below passes no type.
                bundle.putInt("type",1);
                BaitFishListAct.startAc(this, BaitFishListAct.class, bundle);
                // finish keeps this screen out of the back stack, but init carries on, so the
                // adapter setup below still runs.
                finish();
            }
            mClassBaitAdapter = new BaitFishListAdapter(this,0);
            mClassBaitAdapter.setmDataBeans(mClassBait);
            classBaitList.setAdapter(mClassBaitAdapter);

            classBaitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Names are copied from the received brand bean, reached through
                    // BaitSeriesAct.this, because the local mBait shadows the field.
                    BaitBean mBait = mClassBait.get(position);
                    mBait.setClassName(BaitSeriesAct.this.mBait.getClassName());
                    mBait.setBrandName(BaitSeriesAct.this.mBait.getBrandName());
                    mBait.setSeriesName(mBait.getName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", mBait);
                    BaitFishListAct.startAc(BaitSeriesAct.this, BaitFishListAct.class, bundle);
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

    private void closeAct() {
        finish();
    }

}
