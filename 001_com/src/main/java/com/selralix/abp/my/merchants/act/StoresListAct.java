/*
 * Lists the shops of the user whose number arrives in the "id" extra, fetched from
 * `getMineMerchantList` with `isApply` set to 1, and opens `ShopInfoActivity` for a tapped shop.
 * The title reads as "my store" when that id equals the logged-in user's number. The adapter is
 * created only after a successful response, so the list stays empty until then or on error.
 */
package com.selralix.abp.my.merchants.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.my.merchants.adapter.StoresListAdapter;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoresListAct extends BasicActivity {


    private RecyclerView mRecyclerView;
    private LinearLayout allLay;
    /**
     * Read from `getExtras()` without a null check, so this screen expects to be started with an
     * "id" extra.
     */
    String  userno;
    /**
     * Replaced by the response list; click handling reads this field, so it must match the list
     * the adapter was given.
     */
    List<OtherShop> data = new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.act_champion_fish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        allLay.setBackgroundResource(R.color.white);

        userno = getIntent().getExtras().getString("id");
        // The stored user number is turned into a string before comparing; for example, user 42
        // with id "42" gives the My Store title.
        setTitle(StringUtils.getString((MyPreferences.getUserNo()+"").equals(userno)?R.string.public_Me_MyStore:R.string.SpotHome_Search_Store));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mineMerchantList();

    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        allLay = findViewById(R.id.allLay);
    }

    private void addAdapter(){
        StoresListAdapter  adapter = new StoresListAdapter(data);
        mRecyclerView.setAdapter(adapter);
        // Passes the tapped shop's number together with the same user id, so the detail screen
        // knows whose shop it is showing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent mIntent = new Intent(this, ShopInfoActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putLong("ShopNo", data.get(position).getShopno());
            mBundle.putString("id", userno);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        });
    }

    private void mineMerchantList() {
        Map<String, Object> map = new HashMap<>();
        map.put("merchantUserno", userno);
        map.put("isApply", 1);

        HttpUtil.getInstance().apiNews()
                .getMineMerchantList(map)
                .enqueue(new Callback<Merchant>() {

                    @Override
                    public void onResponse(Call<Merchant> call, Response<Merchant> response) {
                        Merchant model = response.body();
                        // Success needs both HTTP 200 and a body code of 0; null data in a
                        // successful response leaves the list empty with no message.
                        if (response.code() == 200 && model.getCode() == 0) {
                            if (model.getData() != null) {
                                data = model.getData();
                                addAdapter();
                            }
                        } else {
                            // Any other HTTP code or body code shows the error text built from the
                            // response.
                            ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<Merchant> call, Throwable t) {
                        // Network or parsing failures show the error text built from the
                        // throwable.
                        ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                    }
                });
    }
}
