/*
 * Lets the user pick a question type from the "stories_question_type" resource list and then
 * publishes a question built from the title, text and photos passed in the launching intent.
 * Tapping a row stores the chosen entry, highlights it in the adapter and turns the post button
 * blue. The post button builds a StoriesModel through saveData, shows a progress dialog, disables
 * itself and hands the model to NewHttpUtilsV3_3. Its callbacks switch to the UI thread: a failure
 * re-enables the button and shows a toast, and a success opens QuestionDetailsAct with the
 * returned id and closes this screen.
 */
package com.selralix.abp.news.interlocution.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.interlocution.adapter.SelectQuestionTypeAdapter;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.fenvirio.dialog.LoadProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionTypeAct extends BasicActivity {

    private ListView labelListView;

    int pos;

    SelectQuestionTypeAdapter mAdapter;

    /**
     * Filled once at construction, so a list position from the click listener maps straight to an
     * index here.
     */
    List<NewResourcesBean> fishTypeArray = StringUtils.getFishResArray("stories_question_type");


    NewResourcesBean mNewResourcesBean;

    @Override
    protected int getContentView() {
        return R.layout.layout_news_label;
    }

    String contentStr, titleStr;

    ArrayList<LocalMedia> selectImgList;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        if (getIntent().getExtras() != null) {
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
        }
        mNewHttpUtils = new NewHttpUtilsV3_3();
        mNewHttpUtils.setBlindSendData(false);
        mNewHttpUtils.setmHttpCallBack(new NewHttpUtilsV3_3.HttpCallBack() {
            @Override
            public void onFail(String str) {
                // A failure without a message falls back to the generic load-failed text, so the
                // toast is never blank.
                if (TextUtils.isEmpty(str))
                    str = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                final String finalStr = str;
                runOnUiThread(() -> {
                    // Re-enabling the post button lets the user retry after a failed send.
                    ivRight.setEnabled(true);
                    mNewHttpUtils.onDestroy();
                    mLoadingDialog.dismiss();
                    MyToast.showToast(finalStr);
                });

            }

            @Override
            public void onStoriesSuss(String mid) {
                runOnUiThread(() -> {
                    mLoadingDialog.dismiss();
                    mNewHttpUtils.onDestroy();
                    MyToast.showToast(StringUtils.getString(R.string.NewCatchRecord_InfoFilling_ReleaseSucc));
                    Intent intent = new Intent(SelectQuestionTypeAct.this, QuestionDetailsAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    SelectQuestionTypeAct.this.finishActivty();
                });

            }


            @Override
            public void onPress(int p, float percent) {
                // Only the percentage reaches the dialog; the first argument is ignored.
                runOnUiThread(() -> mLoadingDialog.showProgress(percent));
            }
        });

        setTitle(StringUtils.getString(R.string.Settings_NewShop_SelectType));

        mAdapter = new SelectQuestionTypeAdapter(this);
        mAdapter.setFishTypeArray(fishTypeArray);
        labelListView.setAdapter(mAdapter);

        labelListView.setOnItemClickListener((parent, view, position, id) -> {
            mNewResourcesBean = fishTypeArray.get(position);
            pos = position + 1;
            mAdapter.setSelectPos(position);
            setRigBlueColor();
        });
        // The button starts gray until a type is tapped. saveData still guards against a missing
        // selection, because tapping the gray button is not blocked.
        setRigGrayColor();
        setRight(StringUtils.getString(R.string.public_General_Post), view -> {

            StoriesModel storiesModel = saveData();
            // A null model means no type was chosen; saveData has already shown the warning, so
            // nothing is sent.
            if (storiesModel == null)
                return;
            // The activity number is attached only when StringUtils.isStringNull does not report
            // it as null.
            if (!StringUtils.isStringNull(activityno))
                storiesModel.setActivityno(activityno);
            mLoadingDialog = new LoadProgressDialog(SelectQuestionTypeAct.this);
            mLoadingDialog.setOnCancelListener(dialog -> {
                ivRight.setEnabled(true);
                mNewHttpUtils.onDestroy();
            });
            mLoadingDialog.showPressLin(1f, StringUtils.getString(R.string.ActivityHome_ActivityDetails_Releasing)).show();
            // The button stays disabled while the send runs, to stop double posting. It is enabled
            // again on failure or when the dialog is cancelled.
            ivRight.setEnabled(false);
            mNewHttpUtils.sendStories(storiesModel);
            SystemTool.hideKeyboard(SelectQuestionTypeAct.this);
        });
        // The title, text and photos are read after the listeners are set up. They are used only
        // when the post button is clicked.
        Bundle msg = getIntent().getExtras();
        if (msg != null) {
            titleStr = msg.getString("title");
            contentStr = msg.getString("data");
            selectImgList = (ArrayList<LocalMedia>) msg.getSerializable("photo");

        }
    }

    private void initView() {
        labelListView = (ListView) findViewById(R.id.labelListView);
    }

    NewHttpUtilsV3_3 mNewHttpUtils;
    LoadProgressDialog mLoadingDialog;
    String activityno;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNewHttpUtils.onDestroy();
    }

    /**
     * Returns null after a snackbar warning when no type is selected. Otherwise it builds a type-6
     * story whose cover is the path of the first photo.
     */
    private StoriesModel saveData() {
        StoriesModel storiesModel = new StoriesModel();
        if (mNewResourcesBean == null) {
            SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.MyOrder_Return_SelectTitle));
            return null;
        }

        storiesModel.setTitle(titleStr);
        storiesModel.setType(6);
        if (selectImgList != null && !selectImgList.isEmpty()) {
            storiesModel.setmLocalMedias(selectImgList);
            storiesModel.setCover(selectImgList.get(0).getPath());
        }
        ArrayList<StoriesModel.ContentModel> contents = new ArrayList<>();
        StoriesModel.ContentModel content = new StoriesModel.ContentModel();
        content.setType("t");
        // Null or empty text becomes "", so the single text block always carries a string.
        if (!TextUtils.isEmpty(contentStr)) {
            content.setText(contentStr);
        } else content.setText("");
        contents.add(content);
        storiesModel.setContent(contents);
        storiesModel.setTags(null);
        storiesModel.setRelationUsers(null);
        storiesModel.setUserPoslocation(MyPreferences.getMyLocation());
        storiesModel.setShopno(null);
        // The server receives the chosen entry's name, not its list position.
        storiesModel.setQuestionType(mNewResourcesBean.getName());
        return storiesModel;
    }

}
