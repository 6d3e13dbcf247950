/*
 * Routes a user who posts to an activity to the matching creation screen and carries the activity
 * number along. gotoAct picks a screen from a menu position. For images it opens a picture
 * selector, whose result the host activity must forward to onActivityResult. That method then
 * opens either the image note editor or the video editor. goToWebAct opens a titled web page.
 */
package com.selralix.abp.other.exercise.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.news.addarticle.act.WriteArticleAct;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.act.AddVedioV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.news.interlocution.act.InputQuestionAct;
import com.selralix.abp.news.secondhand.act.SendSecondHandAct;
import com.selralix.abp.other.cameraV3_3.act.VideoEditActV3_3;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.fenvirio.act.VideoCaptureActivity;
import com.fenvirio.act.YQFishCatchPostActivity;

import java.util.ArrayList;

public class PostStoriesUtil{

    String tag = "PostStoriesUtil";
    Activity context;
    String activityno;//活动id

    /**
     * The activity starts every screen and also receives the picture selector's result, so that
     * same activity must forward the result to this instance.
     */
    public PostStoriesUtil(Activity context, String activityno) {
        this.context = context;
        this.activityno = activityno;
    }

    /**
     * 跳转到选择发送文章的Act
     */
    public void gotoAct(int selectPosition) {
        // One bundle serves all cases, but only one case runs per call, so no extras carry over
        // between screens.
        Bundle bundle = new Bundle();
        // Positions 0 to 6 each open one screen, and any other position does nothing. Cases 4 to 6
        // hand over the activity number in the ACTIVITY_NO extra.
        switch (selectPosition){
            case 0:
                WriteArticleAct.startActivity(context, activityno);
                break;
            case 1:
                VideoCaptureActivity.start(context,activityno);  //拍摄
                break;
            case 2:
                // Opens the image selector with a limit of 9. No activity number goes in here; it
                // is added back when the result arrives in onActivityResult.
                MediaChooseLocal.pictureSelector(context, MediaChooseLocal.MediaType.TYPE_IMAGE, 9, new ArrayList<LocalMedia>(),1,true);
                break;
            case 3:
                YQFishCatchPostActivity.start(context,activityno);
                break;
            case 4:
             Intent  intent = new Intent(context, AddVedioV3_3.class);
                bundle.putString("ACTIVITY_NO", activityno);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 5:
                Intent intent_a = new Intent(context, SendSecondHandAct.class);
                bundle.putString("ACTIVITY_NO", activityno);
                intent_a.putExtras(bundle);
                context.startActivity(intent_a);
                break;
            case 6:
                Intent intent_b = new Intent(context, InputQuestionAct.class);
                bundle.putString("ACTIVITY_NO", activityno);
                intent_b.putExtras(bundle);
                context.startActivity(intent_b);
                break;
        }
    }
    /**
     * 回调
     */
    public void onActivityResult(int requestCode,Intent data) {
        Intent intent;
        Bundle bundle;
        if (data != null) {
            Loger.i(tag,"-----------onActivityResult");
            // Only the picture selector's request code is handled. A null intent or any other code
            // is ignored.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {     //图片
                Loger.i(tag,"-----------onActivityResult--00000---");
                ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                // The first selected item decides the route. A non-empty type that isPictureType
                // reports as 1 opens the note editor with the whole list. Anything else sends the
                // first item's path to the video editor.
                if(!TextUtils.isEmpty(selectList.get(0).getPictureType()) && PictureMimeType.isPictureType(selectList.get(0).getPictureType()) == 1){
                    NotesInentModel notesInentModel = new NotesInentModel(NotesInentModel.NoteType.TYPE_PIC, selectList);
                    bundle = new Bundle();
                    bundle.putSerializable("object", notesInentModel);
                    bundle.putString("ACTIVITY_NO", activityno);
                    intent = new Intent(context, com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{//视频
                    VideoEditActV3_3.start(context, selectList.get(0).getPath(), false, activityno);			//编辑视频
                }
            }
        }
    }
    /**
     * The page title always comes from the activity details string resource, whatever the url.
     */
    public void goToWebAct(String url) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, PublicWebViewAct.class);
        bundle.putString("title", StringUtils.getString(R.string.ActivityHome_ActivityDetails_ActivityTitle));
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
