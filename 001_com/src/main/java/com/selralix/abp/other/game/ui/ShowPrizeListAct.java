/*
 * Fetches a list of prizes from the server and lets the user pick images to post a note about one
 * of them. The adapter shows prizeInfos. Tapping an item opens that prize's details through
 * GameUtil. Tapping its showPrize child stores the prize in selPrizeInfo and opens the image
 * picker. onActivityResult gets the picked images and starts AddNotesV3_3 with them and the stored
 * prize's issue and lottery id. The list reloads when a SendStoriesEvent of type 2 reports
 * progress 100; the activity is registered on EventBus from init until onDestroy.
 */
package com.selralix.abp.other.game.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.other.game.adapter.ShowPrizeListAdapter;
import com.selralix.abp.other.game.model.PreSunLottery;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.util.ClickUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowPrizeListAct extends BasicActivity {

    private RecyclerView myRecyclerview;
    /**
     * Replaced on each successful load; the click handlers index into this field, so it must match
     * the list the adapter shows.
     */
    List<PrizeInfo> prizeInfos=new ArrayList<>();
    ShowPrizeListAdapter showPrizeListAdapter;
    /**
     * Set by a showPrize tap and read in getIntent when the picker returns.
     */
    PrizeInfo selPrizeInfo;

    private LinearLayout nowinningLay;

    @Override
    protected int getContentView() {
        return R.layout.show_prize_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Registered here and unregistered in onDestroy, so onEvent can trigger reloads.
        EventBus.getDefault().register(this);
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_TEXTA));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向排列,默认方式
        myRecyclerview.setLayoutManager(layoutManager);
        showPrizeListAdapter = new ShowPrizeListAdapter(prizeInfos,this);
        myRecyclerview.setAdapter(showPrizeListAdapter);

        showPrizeListAdapter.setOnItemChildClickListener((adapter,view,position)-> {
            // Clicks go ahead only when isFastClick returns true.
            if (ClickUtil.isFastClick()) {
                switch (view.getId()) {
                    case R.id.showPrize:
                        selPrizeInfo=prizeInfos.get(position);
                        List<LocalMedia> selectList = new ArrayList<>();
                        // Opens the image picker with nothing preselected; the result is handled
                        // in onActivityResult.
                        MediaChooseLocal.pictureSelector( this, MediaChooseLocal.MediaType.TYPE_IMAGE, 9, selectList, 1,true);
                        break;

                }
            }
        });
        showPrizeListAdapter.setOnItemClickListener((adapter,view,position)->{
            if(ClickUtil.isFastClick()){
                GameUtil.getInstance().gotoPrizeDetails(this,prizeInfos.get(position).getPrizeId());
            }
        });

        preSunLottery();

    }

    private void initView(){
        myRecyclerview = (RecyclerView)findViewById( R.id.myRecyclerview );
        nowinningLay = (LinearLayout) findViewById(R.id.nowinningLay);
        findViewById(R.id.winningStrategy).setOnClickListener((v)->{
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, PublicWebViewAct.class);
            bundle.putString("title",  StringUtils.getString(R.string.Catch_Rule_RuleinBar));
            bundle.putString("url", Url.h5Detailed + "/#/prize_rule");
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Subscribe
    public void onEvent(Object event){
        if(event instanceof SendStoriesEvent){
            SendStoriesEvent storiesEvent = (SendStoriesEvent)event;
            // Only a finished upload of type 2 reloads the list; other progress updates are
            // ignored.
            if(storiesEvent.getProgress()==100&&storiesEvent.getType()==2){
                preSunLottery();
            }

       }
    }



    public void preSunLottery() {
        HttpUtil.getInstance().apiNews().preSunLottery()
                .enqueue(new Callback<PreSunLottery>() {
                    @Override
                    public void onResponse(Call<PreSunLottery> call, Response<PreSunLottery> response) {
                        // Success needs HTTP 200, a body and a code of 0; any other result shows
                        // the empty layout.
                        if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                            if (response.body().getData() == null || response.body().getData().isEmpty()) {
                                myRecyclerview.setVisibility(View.GONE);
                                nowinningLay.setVisibility(View.VISIBLE);
                                return;
                            }
                            myRecyclerview.setVisibility(View.VISIBLE);
                            // The adapter gets the new list object, and the field is pointed at it
                            // so positions keep matching.
                            prizeInfos = response.body().getData();
                            showPrizeListAdapter.setNewData(prizeInfos);
                            nowinningLay.setVisibility(View.GONE);
                        } else {
                            myRecyclerview.setVisibility(View.GONE);
                            nowinningLay.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PreSunLottery> call, Throwable t) {
                        // On network failure only a toast shows; the visible views stay as they
                        // were.
                        ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));

                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击相片后跳转至此
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns null data when the user cancels.
        if (data == null) {
            return;
        }
        ArrayList<LocalMedia> images;
        NotesInentModel.NoteType type = null;
        switch (requestCode) {

            // 图片选择结果回调
            case PictureConfig.CHOOSE_REQUEST:
                images = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                // Only the first item's type is checked; a note is started only when it is an
                // image type, for which isPictureType returns 1.
                if (!TextUtils.isEmpty((images.get(0).getPictureType())) && PictureMimeType.isPictureType(images.get(0).getPictureType()) == 1) {
                    //选择图片

                    type = NotesInentModel.NoteType.TYPE_PIC;
                    Intent intent = getIntent(type, images);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Overloads Activity.getIntent(); the version without arguments still returns the intent that
     * launched this activity.
     */
    private Intent getIntent(NotesInentModel.NoteType type, ArrayList<LocalMedia> images) {
        NotesInentModel inentModel = new NotesInentModel(type, images);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", inentModel);
        // Relies on selPrizeInfo having been set by the showPrize tap that opened the picker.
        bundle.putString("issue", selPrizeInfo.getIssue());

        bundle.putString("lotteryNo", selPrizeInfo.getLotteryId());
        Intent intent = new Intent(this, AddNotesV3_3.class);
        intent.putExtras(bundle);
        return intent;
    }

}
