package com.selralix.abp.other.weather.module;

import com.selralix.abp.other.catchesMap.bean.SearchFishPlaceBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModule {
    private final String tag = "SearchModule";
    private static SearchModule instance;

    private SearchModule(){ }

    public static SearchModule getInstance(){
        if(instance == null){
            instance = new SearchModule();
        }
        return instance;
    }

    //搜索钓点
    public interface FishingPlacesListCallback {
        void onSuccess(SearchFishPlaceBean searchFishPlaceBean);
        void onFail();
    }
    public void fishingPlacesList(Map<String, Object> map, final FishingPlacesListCallback callback) {
        HttpUtil.getInstance().apiNews().fishingPlacesList(map).enqueue(new Callback<SearchFishPlaceBean>() {
            @Override
            public void onResponse(Call<SearchFishPlaceBean> call, Response<SearchFishPlaceBean> response) {
                SearchFishPlaceBean fishBean = response.body();
                if(response.body() == null || response.code() != 200 ||  fishBean.getCode() != 0 || fishBean.getData() == null){
                    Loger.e(tag, "code : " + response.code());
                    callback.onFail();return;
                }
                callback.onSuccess(fishBean);
            }

            @Override
            public void onFailure(Call<SearchFishPlaceBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }
}
