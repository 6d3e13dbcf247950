/*
 * Shows a list of prize entries fetched from the server and lets the user pick images for one of
 * them to start a note. onCreate binds the views and the adapter, then requests preSunLottery: a
 * non-empty list fills the adapter and an empty one shows viewNoMore. Tapping an entry stores it
 * in mSelPrizeInfo and opens the image picker through MediaChooseLocal. onActivityResult then
 * reads the picked media and, if the first item is a picture, starts AddNotesV3_3 with the media
 * and the stored entry's issue and lottery id.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.other.game.model.PreSunLottery;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.network.HttpUtil;
import com.fenvirio.adapter.DBShowPrizeListAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBShowPrizeListActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private View viewNoMore;
    private DBShowPrizeListAdapter mAdapter;
    /**
     * Set when an entry is tapped and read in onActivityResult; while it is null, picker results
     * are ignored.
     */
    private PrizeInfo mSelPrizeInfo;

    public static void start(Context context){
        Intent intent = new Intent(context,DBShowPrizeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_show_prize_list);
        initView();
        initAdapter();
        // Requested only after initAdapter, because the response callback writes straight into
        // mAdapter.
        requestPreSunLottery();
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }

    private void initView(){
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            finish();
        });

        viewNoMore = findViewById(R.id.viewNoMore);
        recyclerview = findViewById(R.id.recyclerview);
        viewNoMore.setVisibility(View.GONE);
    }

    private void initAdapter(){
        mAdapter = new DBShowPrizeListAdapter();
        mAdapter.setCallBack(data -> {
            mSelPrizeInfo = data;
            // The tapped entry must be stored before the picker opens, since the result arrives
            // later in onActivityResult with no reference to which entry was tapped.
            MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 9, new ArrayList<>(), 1, true);
        });
        recyclerview.setAdapter(mAdapter);
    }

    private void requestPreSunLottery(){
        HttpUtil.getInstance().apiNews().preSunLottery()
                .enqueue(new Callback<PreSunLottery>() {
                    @Override
                    public void onResponse(Call<PreSunLottery> call, Response<PreSunLottery> response) {
                        // Only HTTP 200 is handled; any other code, or a null body, leaves the
                        // list and the empty hint unchanged.
                        if(response.code() == 200){
                            PreSunLottery data = response.body();
                            if(null != data){
                                List<PrizeInfo> dataList = data.getData();
                                if(null != dataList && dataList.size()>0){
                                    viewNoMore.setVisibility(View.GONE);
                                    mAdapter.setData(dataList);
                                }else {
                                    viewNoMore.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PreSunLottery> call, Throwable t) {
                        // On a network failure the empty hint is hidden rather than shown, so the
                        // screen stays blank.
                        viewNoMore.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && null != mSelPrizeInfo) {
                // The picked media come back under the "extra_result_media" extra; a missing list
                // ends handling here.
                ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                if(null == selectList)
                    return;
                NotesInentModel.NoteType addType = NotesInentModel.NoteType.TYPE_PIC;
                // Only the first picked item's MIME type decides; the note editor opens only when
                // it is non-empty and isPictureType returns 1.
                if (!TextUtils.isEmpty(selectList.get(0).getPictureType()) && PictureMimeType.isPictureType(selectList.get(0).getPictureType()) == 1) {
                    NotesInentModel addNotesModel = new NotesInentModel(addType, selectList);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("object", addNotesModel);
                    // The tapped entry's issue and lottery id go to the note editor under the keys
                    // "issue" and "lotteryNo".
                    mBundle.putString("issue",mSelPrizeInfo.getIssue());
                    mBundle.putString("lotteryNo",mSelPrizeInfo.getLotteryId());
                    Intent intent = new Intent(this,AddNotesV3_3.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        }
    }
}
