/*
 * Wraps the promotion-related server requests behind one shared instance, so screens can start
 * them and get results back through small callback interfaces. Each request method gets the
 * Retrofit service from HttpUtil, enqueues the call asynchronously, and sends the outcome to the
 * caller's onSuccess or onFail. A reply counts as success only when the HTTP status is 200 and the
 * body's code is 0. A non-200 status, a non-zero code, a parse error or a transport failure goes
 * to onFail. The instance also keeps two BudgetListBean slots that callers store and read; none of
 * the request methods writes them.
 */
package com.selralix.abp.my.generalize.module;

import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.bean.MyGeneralizeStoriesBean;
import com.selralix.abp.my.generalize.bean.ReceiverListBean;
import com.selralix.abp.my.generalize.bean.ShopStatisticsBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralizeModule {
    private static final String TAG = "GeneralizeModule";

    /**
     * Created lazily by getInstance and reused afterwards, so the two budget fields below are
     * shared by every caller that goes through getInstance.
     */
    private static GeneralizeModule instance;
    /**
     * Holds only what a caller stored with setBudgetListBean; budgetList hands its result to the
     * callback instead of saving it here.
     */
    private BudgetListBean mBudgetListBean;
    /**
     * An independent second slot with its own getter and setter; nothing in this class copies
     * between it and mBudgetListBean.
     */
    private BudgetListBean mTempBudgetListBean;// 临时
    /**
     * Private, so instances come only from getInstance.
     */
    private GeneralizeModule() {

    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static GeneralizeModule getInstance() {
        if (instance == null) {
            instance = new GeneralizeModule();
        }
        return instance;
    }

    public BudgetListBean getBudgetListBean() {
        return mBudgetListBean;
    }

    public void setBudgetListBean(BudgetListBean budgetListBean) {
        mBudgetListBean = budgetListBean;
    }

    public BudgetListBean getTempBudgetListBean() {
        return mTempBudgetListBean;
    }

    public void setTempBudgetListBean(BudgetListBean tempBudgetListBean) {
        mTempBudgetListBean = tempBudgetListBean;
    }

    /**
     * Fetches the budget list with the given query parameters and passes the whole BudgetListBean
     * to the callback, not just its data.
     */
    public void budgetList(Map<String, Object> params, final BudgetListCallback callback) {
        HttpUtil.getInstance().apiNews().budgetList(params).enqueue(new Callback<BudgetListBean>() {
            @Override
            public void onResponse(Call<BudgetListBean> call, Response<BudgetListBean> response) {
                // Any status other than exactly 200 fails here without reading the body, so a 201
                // or 204 is reported through onFail with ErrorUtil's text for the response.
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                BudgetListBean bean = response.body();
                // Business errors arrive with HTTP 200 and a non-zero code; 0 is the only success
                // value, so a body with code 1 still reaches onFail.
                if (bean.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(bean);
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<BudgetListBean> call, Throwable t) {
                // Retrofit calls onFailure for network errors or errors while building the request
                // or processing the response; the Throwable is turned into a message for the
                // caller.
                Loger.i(TAG, "budgetList onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Same flow as budgetList, but success delivers only the bean's data list, as
     * ReceiverListCallback expects.
     */
    public void receiverList(Map<String, Object> params, final ReceiverListCallback callback) {
        HttpUtil.getInstance().apiNews().receiverList(params).enqueue(new Callback<ReceiverListBean>() {
            @Override
            public void onResponse(Call<ReceiverListBean> call, Response<ReceiverListBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                ReceiverListBean bean = response.body();
                if (bean.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ReceiverListBean> call, Throwable t) {
                Loger.i(TAG, "budgetList onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * This reply has no bean type, so the raw body is read as a string and parsed here with
     * org.json, and only its code field is checked.
     */
    public void editReceiver(Map<String, Object> params, final EditReceiverCallback callback) {
        HttpUtil.getInstance().apiNews().editReceiver(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                try {
                    // string() reads the whole body into memory and consumes it, so the body can
                    // be read only once in this handler.
                    String responseStr = response.body().string();
                    JSONObject object = new JSONObject(responseStr);
                    // getInt throws JSONException when "code" is missing or not numeric; the catch
                    // below turns that into onFail.
                    int code = object.getInt("code");
                    if (code == 0) {
                        Loger.i(TAG, "onResponse success");
                        callback.onSuccess();
                    } else {
                        Loger.i(TAG, "code != ResponseCode.OK");
                        // The failure message is built from the Response object, not from the
                        // parsed JSON.
                        callback.onFail(ErrorUtil.getErrorStr(response));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFail(ErrorUtil.getErrorStr(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(ErrorUtil.getErrorStr(e));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(TAG, "editReceiver onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 创建推广
     */
    public void createGeneralize(Map<String, Object> params, final CreateGeneralizeCallback callback) {
        // Posts a new promotion and, on code 0, returns the full CreateGeneralizeBean to the
        // callback.
        HttpUtil.getInstance().apiNews().createGeneralize(params).enqueue(new Callback<CreateGeneralizeBean>() {
            @Override
            public void onResponse(Call<CreateGeneralizeBean> call, Response<CreateGeneralizeBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                CreateGeneralizeBean bean = response.body();
                if (bean.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(bean);
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CreateGeneralizeBean> call, Throwable t) {
                Loger.i(TAG, "createGeneralize onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 我推广的鱼文
     */
    public void myGeneralizedStories(Map<String, Object> params, final MyGeneralizedStoriesCallback callback) {
        // Loads the stories the user has promoted; on success only the data list is passed on.
        HttpUtil.getInstance().apiNews().myGeneralizedStories(params).enqueue(new Callback<MyGeneralizeStoriesBean>() {
            @Override
            public void onResponse(Call<MyGeneralizeStoriesBean> call, Response<MyGeneralizeStoriesBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                MyGeneralizeStoriesBean bean = response.body();
                if (bean.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<MyGeneralizeStoriesBean> call, Throwable t) {
                Loger.i(TAG, "createGeneralize onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 记录链接点击
     */
    public void linkClick(Map<String, Object> map, LinkClickCallback callback) {
        // Records a link click; the callback may be null, so every outcome goes through the
        // success and fail helpers, and failures carry no message.
        HttpUtil.getInstance().apiNews().linkClick(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-200 statuses, non-zero codes and exceptions all end the same way, because
                // LinkClickCallback.onFail takes no argument.
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    fail();
                    return;
                }
                try {
                    String responseStr = response.body().string();
                    JSONObject object = new JSONObject(responseStr);
                    int code = object.getInt("code");
                    if (code == 0) {
                        Loger.i(TAG, "onResponse success");
                        success();
                    } else {
                        Loger.i(TAG, "code != ResponseCode.OK");
                        fail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    fail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(TAG, "linkClick onFailure");
                t.printStackTrace();
                fail();
            }

            // Because the null check lives in these helpers, passing a null callback is allowed
            // and every outcome is then dropped.
            private void success() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            private void fail() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * 获取用户故事的统计
     */
    public void userStoriesFansStatistics(ShopStatisticsCallback callback) {
        // Takes no parameters; it requests the fan statistics and passes only the bean's DataBean
        // to the callback.
        HttpUtil.getInstance().apiNews().fansStatistics().enqueue(new Callback<ShopStatisticsBean>() {
            @Override
            public void onResponse(Call<ShopStatisticsBean> call, Response<ShopStatisticsBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                ShopStatisticsBean bean = response.body();
                if (bean.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ShopStatisticsBean> call, Throwable t) {
                Loger.i(TAG, "shopStatistics onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Gets the whole BudgetListBean on success; onFail gets ErrorUtil's message.
     */
    public interface BudgetListCallback {
        void onSuccess(BudgetListBean budgetListBean);
        void onFail(String error);
    }

    /**
     * onSuccess gets the data list taken out of ReceiverListBean, not the bean itself.
     */
    public interface ReceiverListCallback {
        void onSuccess(List<ReceiverListBean.DataBean> dataBeanList);
        void onFail(String error);
    }

    /**
     * onSuccess has no argument because editReceiver reads only the code field of the reply.
     */
    public interface EditReceiverCallback {
        void onSuccess();
        void onFail(String error);
    }

    public interface CreateGeneralizeCallback {
        void onSuccess(CreateGeneralizeBean bean);
        void onFail(String error);
    }

    public interface MyGeneralizedStoriesCallback {
        void onSuccess(List<MyGeneralizeStoriesBean.DataBean> dataBeanList);
        void onFail(String error);
    }

    /**
     * The only callback here whose onFail carries no message, and the only one that linkClick
     * allows to be null.
     */
    public interface LinkClickCallback {
        void onSuccess();
        void onFail();
    }

    public interface ShopStatisticsCallback {
        void onSuccess(ShopStatisticsBean.DataBean dataBean);
        void onFail(String error);
    }
}
