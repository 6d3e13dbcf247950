/*
 * Offers an administrator an action sheet of operations on one story and sends the chosen
 * operation to the news API. showManageChannelArea builds the option list (recommend or cancel
 * recommendation, depending on the current flag, then delete) and a matching list of localized
 * labels. A tap passes the option and its label to adminOperateStories, which sends the option as
 * a numeric type. The result comes back asynchronously through ManageChannelAreaEvent, carrying
 * the same option and label.
 */
package com.selralix.abp.other.magazine.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageChannelAreaUtil {

    String tag = "ManageChannelAreaUtil";

    /**
     * Declaration order is part of the request: adminOperateStories sends ordinal()+1, so
     * recommended is 1, recommendedClean 2, upTop 3, unUpTop 4 and del 5. Reordering or inserting
     * constants changes what the server receives.
     */
    public enum OperateStoriesEnum {
        recommended,//推荐
        recommendedClean,//取消推荐
        upTop, //置顶
        unUpTop,//取消置顶
        del   //删除
    }

    /**
     * Both callbacks carry the operation and the label shown in the sheet, so the caller can word
     * its feedback; the success callback also carries the story id.
     */
    public interface ManageChannelAreaEvent {
        void ManageChannelAreaSuccessful(OperateStoriesEnum operateStoriesEnum, String operationItemID, String typeName);

        void ManageChannelAreaFail(OperateStoriesEnum operateStoriesEnum, String errorMsg, String typeName);
    }

    public void showManageChannelArea(Context context, final String storiesid, int istop, int recommended, final ManageChannelAreaEvent event) {
        // enumList and stringItems share indexes, so the tapped position selects both the
        // operation and its label.
        final List<OperateStoriesEnum> enumList = new ArrayList<>();
        // For example, recommended = 2 gives [recommendedClean, del], while 0 or a negative value
        // gives [recommended, del].
        enumList.add(recommended > 0 ? OperateStoriesEnum.recommendedClean : OperateStoriesEnum.recommended);
        enumList.add(OperateStoriesEnum.del);


        String[] stringItems = new String[enumList.size()];
        for (int i = 0; i < enumList.size(); i++) {
            // Delete is the fallback label for any value without its own case, such as upTop and
            // unUpTop.
            int resId = R.string.public_General_Delete;
            switch (enumList.get(i)) {
                case recommended:
                    resId = R.string.TopicsHome_PostDetail_Recommend;
                    break;
                case recommendedClean:
                    resId = R.string.TopicsHome_PostDetail_RecommendCancel;
                    break;
                case del:
                    resId = R.string.public_General_Delete;
                    break;
                default:

                    break;
            }
            stringItems[i] = StringUtils.getString(resId);
        }

        final String[] stringItems2 = stringItems;
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The request starts before the sheet is dismissed, and its outcome arrives later
                // through event.
                adminOperateStories(enumList.get(position), storiesid, event, stringItems2[position]);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    //管理编辑杂志
    public void adminOperateStories(final OperateStoriesEnum enumState, final String storiesId, final ManageChannelAreaEvent event, final String typeName) {
        Loger.i(tag, " 编辑修改杂志状态：");
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", storiesId);
        // For example, del has ordinal 4, so the request carries type 5.
        params.put("type", enumState.ordinal() + 1);

        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().adminOperateStories(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "editorEditMagazineStatus.code():" + response.code());
                // Success depends only on status 200 with a body; the body is read only for
                // logging, and its content is not checked.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String htmlStr = response.body().string();
                        // event is called without a null check, so callers must always pass a
                        // listener.
                        event.ManageChannelAreaSuccessful(enumState, storiesId, typeName);

                        Log.i(tag, "htmlStr=" + htmlStr);
                    } catch (Exception e) {
                        // An exception from reading the body or from the success callback is only
                        // printed, and no fail callback follows.
                        e.printStackTrace();
                    }
                } else {
                    event.ManageChannelAreaFail(enumState, ErrorUtil.getErrorStr(response), typeName);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure reports the same operation and label, with error text built
                // from the throwable.
                event.ManageChannelAreaFail(enumState, ErrorUtil.getErrorStr(t), typeName);
            }
        });
    }

}
