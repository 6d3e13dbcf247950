package com.selralix.main.update;

import com.google.gson.Gson;
import com.selralix.network.HttpUtil;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The newest app version as the server publishes it (code 0 = success, data[0] = the version),
 * and the request that fetches it.
 */
public class VersionModel {

    private static VersionModel instance;

    private int code;
    private List<DataBean> data;

    public static VersionModel getInstance() {
        if (instance == null) {
            instance = new VersionModel();
        }
        return instance;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** Fetches the published version; the callback runs on the thread Retrofit answers on. */
    public void getVerSion(final CallBack callBack) {
        HttpUtil.getInstance().apiRes().getNewVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    VersionModel model = body == null ? null : new Gson().fromJson(body.string(), VersionModel.class);
                    if (model != null && model.code == 0) {
                        callBack.onSuss(model);
                    } else {
                        callBack.onFail("code " + (model == null ? response.code() : model.code));
                    }
                } catch (Exception e) {
                    callBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    public interface CallBack {
        void onSuss(VersionModel model);

        void onFail(String error);
    }

    public static class DataBean {
        private int minVer;
        private int verNum;
        private Map<String, String> remark;

        public int getMinVer() {
            return minVer;
        }

        public int getVerNum() {
            return verNum;
        }

        public Map<String, String> getRemark() {
            return remark;
        }
    }
}
