/*
 * Shows an action sheet of admin actions for one story and sends the chosen action to the server.
 * showManageChannelArea builds exactly two entries: recommend or cancel-recommend, chosen by
 * recommendedCount, then delete. It gives each entry a localized label, and a tap calls
 * adminOperateStories with the matching enum value and label. adminOperateStories posts the story
 * id together with a type number taken from the enum's position, then reports the outcome to the
 * ManageChannelAreaEvent. Because of this, the enum's declaration order decides the type codes the
 * server receives.
 */
package com.selralix.abp.news.magazine.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selralix.R;
import com.selralix.library.flyco.dialog.listener.OnOperItemClickL;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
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
    public void showManageChannelArea(Context context,final String storiesid, int tag,int recommendedCount,final ManageChannelAreaEvent event) {
        final String[] items;
        final List<OperateStoriesEnum> enumList= new ArrayList<>();
        // A positive count means the story is already recommended, so the cancel action is
        // offered; zero or a negative count offers recommend.
        enumList.add(recommendedCount>0?OperateStoriesEnum.recommendedClean:OperateStoriesEnum.recommended);
        enumList.add(OperateStoriesEnum.del);
        items=new String[enumList.size()];
        // enumList and items share indexes, so the dialog's click position can look up both the
        // action and its label.
        for (int i=0;i<enumList.size();i++){
            // Delete is the default label; the upTop and unUpTop cases leave it unchanged.
            int tag2 = R.string.public_General_Delete;
            switch (enumList.get(i)) {
                case recommended:
                    tag2 = R.string.TopicsHome_PostDetail_Recommend;
                    break;
                case recommendedClean:
                    tag2 = R.string.TopicsHome_PostDetail_RecommendCancel;
                    break;
                case upTop:
                    break;
                case unUpTop:
                    break;
                case del:
                    tag2 = R.string.public_General_Delete;
                    break;
            }
            items[i]= StringUtils.getString(tag2);
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(context,items,
                null);

        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the tapped row, which matches the index in both parallel lists.
                adminOperateStories(enumList.get(position), storiesid,event,items[position]);
                dialog.dismiss();
            }
        });

        dialog.show();




    }






    /**管理员操作稿件（推荐，删除，置顶等）**/
    public void adminOperateStories(final OperateStoriesEnum enumState,final String storiesId,final ManageChannelAreaEvent event,final String typeName){
        Loger.i(tag," 编辑修改杂志状态：");
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", storiesId);
        // The type is the ordinal plus one: recommended 1, recommendedClean 2, upTop 3, unUpTop 4,
        // del 5. Reordering or inserting enum constants changes what is sent.
        map.put("type", enumState.ordinal()+1);
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().adminOperateStories(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "editorEditMagazineStatus.code():" + response.code());
                // Success needs only HTTP 200 and a non-null body; the body content is logged but
                // not checked.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        // If reading the body throws, the exception is only printed and neither
                        // event method is called.
                        String htmlStr = response.body().string();
                        event.ManageChannelAreaSuccessful(enumState,storiesId,typeName);
                        Log.i(tag, "htmlStr=" + htmlStr);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    // For non-200 replies, the error text comes from ErrorUtil, and the label is
                    // passed along so the caller can name the failed action.
                    event.ManageChannelAreaFail(enumState,ErrorUtil.getErrorStr(response),typeName);

                }
            }




            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                event.ManageChannelAreaFail(enumState,ErrorUtil.getErrorStr(t),typeName);
            }
        });
    }



    /**
     * The declaration order is part of the request format; see the type computation in
     * adminOperateStories.
     */
    public enum OperateStoriesEnum{
        recommended,recommendedClean,upTop,unUpTop,del
    }





    /**
     * On success the caller receives the action, the story id and the label shown; on failure it
     * receives the action, an error string and the label.
     */
    public interface ManageChannelAreaEvent {
        public void ManageChannelAreaSuccessful(OperateStoriesEnum enumState, String storiesId,String typeName);

        public void ManageChannelAreaFail(OperateStoriesEnum enumState, String error,String typeName);


    }



}
