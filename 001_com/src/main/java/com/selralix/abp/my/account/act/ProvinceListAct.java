/*
 * Lists the provinces of the saved country from the local region database and lets the user pick
 * one. A province whose getLast() is 0 opens CityListAct, whose pick comes back in
 * onActivityResult. Any other value makes the province itself the choice. When isback is set, the
 * choice goes back to the caller with setResult; otherwise a new CompleteAct is started with it
 * and this screen finishes. Leaving through back sends an "exit_app" local broadcast when
 * isRegister is set.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.account.adapter.ProvinceAdapter;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListAct extends Activity implements ProvinceAdapter.MyItemClickListener {

    private ProvinceAdapter adapter;
    private RelativeLayout back;
    private TextView title;
    private RecyclerView mRecyclerView;

    /**
     * Request code 0 is used for CityListAct, and onActivityResult reacts only to this code.
     */
    final int REQUESTCODE=0x000;
    List<Region> provinceList = new ArrayList<Region>();
    Region selProvince;
    private Region selCity;
    /**
     * Read from the "string" extra and passed to the adapter.
     */
    private String selectedArea;
    boolean isRegister;
    /**
     * Set from the "isback" extra. It decides whether the back button shows and whether the choice
     * is returned with setResult or handed to a new CompleteAct.
     */
    boolean  isShowBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_province_list);
        findInitView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        initView();
        getProvinceList();
    }

    protected boolean setSlipRightFinish() {
        return true;
    }


    private void findInitView() {
        back=findViewById(R.id.ivBack);
        title= (TextView) findViewById(R.id.tvTitle);
        mRecyclerView= (RecyclerView) findViewById(R.id.mRecyclerView);

        back.setOnClickListener((View v)->{
            back();
        });
    }

    private void initView(){

        // Extras are optional. With none, selCity is null and both flags stay false, so back is
        // hidden and a pick starts CompleteAct.
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
            selCity= (Region) bundle.getSerializable("city");
            selectedArea=bundle.getString("string", "");
            isRegister=bundle.getBoolean("isRegister",false);
            isShowBack=bundle.getBoolean("isback",false);
        }
        if(!isShowBack){
            back.setVisibility(View.GONE);
        }
        title.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_RegionTitle));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }
    
    private void getProvinceList(){

        CountryCode countryCode= MyPreferences.getCountry();
        provinceList=DBRegionHelper.getInstance().LoadProvince(countryCode.getCode());
        setAdapter();
    }

    private void setAdapter(){

        // An existing adapter is reused by swapping its data and selection. Both paths then notify
        // it, reattach it and set this as the click listener.
        if (adapter == null) {
            adapter = new ProvinceAdapter(this, provinceList, selCity,selectedArea);
        } else {
            adapter.setValue(provinceList);
            adapter.setSelPro(selCity);
        }
        adapter.notifyDataSetChanged();

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }




    @Override
    public void onBackPressed() {
        // back() finishes the screen and may broadcast "exit_app". The default back handling then
        // runs as well.
        back();
        super.onBackPressed();
    }

    private void back(){
        if(isRegister){
            Intent mIntent = new Intent("exit_app");
            LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
        }
        finish();
    }


    @Override
    public void onItemClick(View view, int position) {

        // Adapter positions are one ahead of list indexes: position 1 maps to provinceList index
        // 0.
        selProvince = provinceList.get(position-1);

        adapter.setSelPro(selProvince);
        // Setting the adapter again redraws the list with the new selection.
        mRecyclerView.setAdapter(adapter);

        // A getLast() value of 0 leads to a city list. Any other value makes the province the
        // final choice, sent under the "city" key.
        if(selProvince.getLast()==0){
            Intent intent=new Intent(this,CityListAct.class);
            intent.putExtra("province", selProvince);
            intent.putExtra("isRegister", isRegister);
            startActivityForResult(intent, REQUESTCODE);
        }else{
            if(isShowBack){
                Intent intent=new Intent();
                intent.putExtra("city", selProvince);
                // Result code 0 is used. CompleteAct reads only the extras.
                setResult(0, intent);
                finish();
            }else {
                Intent intent=new Intent(this,CompleteAct.class);
                intent.putExtra("city", selProvince);
                intent.putExtra("isRegister", isRegister);
                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==REQUESTCODE){
            if(intent!=null){
                // CityListAct returns its pick under "object". If it is missing, this screen stays
                // open.
                selCity=(Region)intent.getSerializableExtra("object");
                if(selCity!=null){
                    if(isShowBack){
                        Intent newIntent=new Intent();
                        newIntent.putExtra("city", selCity);
                        // Both the city and its province are passed on, so CompleteAct can fall
                        // back to the province name.
                        newIntent.putExtra("province", selProvince);
                        setResult(0, newIntent);
                        finish();
                    }else {
                        Intent newIntent=new Intent(this,CompleteAct.class);
                        newIntent.putExtra("city", selCity);
                        newIntent.putExtra("province", selProvince);
                        newIntent.putExtra("isRegister", isRegister);
                        startActivity(newIntent);
                        finish();
                    }

                }
            }
        }
    }
}
