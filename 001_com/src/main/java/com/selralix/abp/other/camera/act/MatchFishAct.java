/*
 * Displays a photo from the extras, sends it for fish recognition and presents the candidate
 * species as swipeable pages. The response goes through blindData, which shows either a no-data
 * view or fills views and fishes through MatchFishUtils and wires up the ViewPager.
 * mCurrentPosition, the current page, is shared by the title, the choose button and the detail
 * dialog. Choosing a fish opens CameraCompleteAct with its Latin name; a position not covered by
 * fishes sends the photo to AddNotesV3_3 instead. The activity registers with EventBus in init and
 * unregisters in onDestroy.
 */
package com.selralix.abp.other.camera.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.other.camera.dialog.MatchFishDetailDialog;
import com.selralix.abp.other.camera.model.RecogniseFishModel;
import com.selralix.abp.other.camera.util.CameraType;
import com.selralix.abp.other.camera.util.MatchFishUtils;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.upload.UpLoadRecogniseFish;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class MatchFishAct extends BasicActivity {
    /**
     * Defaults to true when the extra is absent; it is passed on unchanged to CameraCompleteAct.
     */
    boolean delPic;
    private LocalMedia mLocalMedia;

    private ImageView ivPicOne;
    private RelativeLayout botRel;
    private View matchProgressView;
    private RelativeLayout matchProgressViewLin;
    private ViewPager viewpager;
    private TextView mResultTitle;
    private TextView tvChoose;
    private ImageView fishDetailIv;

    /**
     * views and fishes are filled by MatchFishUtils.addViews; a page index is used directly as an
     * index into fishes, and indexes at or past fishes.size() mean "no matching fish".
     */
    private final ArrayList<View> views = new ArrayList<>();
    private final List<Fish> fishes = new ArrayList<>();
    /**
     * Recreated empty on each blindData call, passed to addViews and later forwarded to
     * AddNotesV3_3.
     */
    ArrayList<String> fishLints;
    /**
     * Starts at 0 and is changed only in onPageSelected.
     */
    private int mCurrentPosition = 0;

    @Override
    protected int getContentView() {
        return R.layout.act_match_fish;
    }

    protected boolean setSlipRightFinish() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Registration happens before the early return, so the unregister in onDestroy stays
        // balanced even without extras.
        EventBus.getDefault().register(this);
        dissTopView();

        if (getIntent().getExtras() == null) {
            return;
        }
        mLocalMedia = (LocalMedia) getIntent().getExtras().getSerializable("object");
        delPic = getIntent().getExtras().getBoolean("delPic", true);
        Glide.with(ivPicOne).load(mLocalMedia.getPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivPicOne);
        // The progress view is hidden and a search view is added to botRel before the request;
        // blindData later stops that view's animation.
        matchProgressViewLin.setVisibility(View.GONE);
        MatchFishUtils.addMatchSearchView(botRel);
        recogniseFish();
    }

    private void initView() {
        ivPicOne = findViewById(R.id.ivPicOne);
        botRel = findViewById(R.id.botRel);
        matchProgressView = findViewById(R.id.matchProgressView);
        matchProgressViewLin = findViewById(R.id.matchProgressViewLin);
        viewpager = findViewById(R.id.viewpager);
        mResultTitle = findViewById(R.id.mResultTitle);
        tvChoose = findViewById(R.id.tvChoose);
        fishDetailIv = findViewById(R.id.fishDetailIv);

        tvChoose.setOnClickListener(v -> {
            // The choose button has two roles: pick the current fish, or go to manual
            // identification when the position has no fish.
            if(mCurrentPosition < fishes.size())
            {
                selectFish(fishes.get(mCurrentPosition));
            }else {
                identification();
            }

        });

        fishDetailIv.setOnClickListener(v -> {
            gotoMatchFishDetailDialog();
        });

        findViewById(R.id.ivPicBack).setOnClickListener(v -> {
            finish();
        });
    }

    private void recogniseFish() {
        UpLoadRecogniseFish upLoadRecogniseFish = new UpLoadRecogniseFish();
        // Code 0 with non-empty data binds the list; any other code, empty data, a parse error or
        // a null body falls back to blindData(null), and the last two also show a toast.
        upLoadRecogniseFish.recogniseFish(mLocalMedia, new UpLoadRecogniseFish.RecogniseFishCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    String json = response.body().string();

                    RecogniseFishModel model = (RecogniseFishModel) JsonParserHelper.getInstance().gsonObj(json, RecogniseFishModel.class);
                    if (model.getCode() == 0) {
                        if (!model.getData().isEmpty()) {
                            blindData(model.getData());
                        } else {
                            blindData(null);
                        }
                    } else {
                        blindData(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
                    blindData(null);
                }
            }

            @Override
            public void onFail(String error) {
                // An empty error message is replaced by the generic load-failure text.
                if (TextUtils.isEmpty(error))
                    error = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                ToastHelper.getInstance().showToast(error);
                blindData(null);
            }
        });
    }

    private void blindData(List<RecogniseFishModel.DataBean> data) {
        // The isFinishing check keeps a late response from touching the views after the screen is
        // closing.
        if (!isFinishing()) {
            fishLints = new ArrayList<>();
            if (matchProgressViewLin != null) {
                MatchFishUtils.stopTransAni(matchProgressView);
                matchProgressViewLin.setVisibility(View.GONE);
                // A null or empty list shows the no-data view; otherwise the result view and the
                // pages are built.
                if (data == null || data.isEmpty()) {
                    MatchFishUtils.addMatchNodataView(botRel);
                } else {
                    MatchFishUtils.addMatchResultView(botRel);
                    MatchFishUtils.addViews(views,this,fishLints,fishes);
                    setFishName();
                    viewpager.setPageMargin(1);
                    // Keeps up to five pages on each side of the current one attached.
                    viewpager.setOffscreenPageLimit(5);
                    //设置Item宽高
                    viewpager.postDelayed(() -> {
                        if (botRel != null) {
                            int w = DensityUtils.getScreenW(botRel.getContext()) - DensityUtils.dip2px(botRel.getContext(), 120f);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
                            viewpager.setLayoutParams(layoutParams);
                        }

                    }, 300);
                    // The adapter hands out the prebuilt views from the list; instantiateItem
                    // returns the view itself, so isViewFromObject can compare by identity.
                    viewpager.setAdapter(new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return views.size();
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, int position) {
                            View view = views.get(position);
                            container.addView(view);
                            return view;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView((View) object);
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }
                    });

                    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            Log.d("MainActivity", "onPageScrolled: position" + position + " positionOffset" + positionOffset + " positionOffsetPixels" + positionOffsetPixels);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            Log.d("MainActivity", "onPageSelected: position" + position);
                            // The old page's animation is cleared before the index moves; the
                            // title and button are then refreshed for the new page.
                            views.get(mCurrentPosition).clearAnimation();
                            mCurrentPosition = position;
                            setFishName();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            Log.d("MainActivity", "onPageScrollStateChanged: state" + state);
                        }
                    });
                }
            }
        }
    }

    private void setFishName()
    {
        // A position inside fishes shows the fish name, the detail icon and the pick label. Other
        // positions show the not-right title and the authenticate label and hide the icon, so the
        // detail dialog cannot open without a fish.
        if(mCurrentPosition < fishes.size()) {
            mResultTitle.setText(fishes.get(mCurrentPosition).getFishName());
            fishDetailIv.setVisibility(View.VISIBLE);
            tvChoose.setText(StringUtils.getString(R.string.NewCamera_Photo_PrettyPicture));
        }else {
            mResultTitle.setText(StringUtils.getString(R.string.NewCamera_Photo_NotRight));
            tvChoose.setText(StringUtils.getString(R.string.NewCamera_Photo_Authentication));
            fishDetailIv.setVisibility(View.GONE);
        }
        // The background and text colour are set in both cases.
        tvChoose.setBackgroundResource(R.drawable.bg_match_button);
        tvChoose.setTextColor(ContextCompat.getColor(this,R.color.white));
    }

    private void selectFish(Fish fish)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mLocalMedia);
        // The type tells CameraCompleteAct that the media came from fish matching; this screen
        // stays open behind it.
        bundle.putString("type", CameraType.matchFish.name());
        bundle.putString("fishlatin", fish.getLatin());
        bundle.putBoolean("delPic", delPic);
        CameraCompleteAct.startAc(this, CameraCompleteAct.class, bundle);
    }

    private void gotoMatchFishDetailDialog()
    {
        Bundle bundle = new Bundle();
        bundle.putString("key",mLocalMedia.getPath());
        // Reachable only while the detail icon is visible, which setFishName allows only when
        // mCurrentPosition < fishes.size().
        bundle.putSerializable("data",fishes.get(mCurrentPosition));
        MatchFishDetailDialog matchFishDetailDialog = new MatchFishDetailDialog(this,bundle);
        // Picking from the dialog goes through the same selectFish path as the choose button.
        matchFishDetailDialog.setmCallBack(this::selectFish);
        matchFishDetailDialog.show();
    }

    private void identification() {
        ArrayList<LocalMedia> mSelectData = new ArrayList<>();
        mSelectData.add(mLocalMedia);
        Intent intent = new Intent(MatchFishAct.this, AddNotesV3_3.class);
        Bundle bundle = new Bundle();
        // The notes screen gets a picture-type model holding the one photo, the value 1 and the
        // fishLints list; this screen then closes.
        bundle.putSerializable("object", new NotesInentModel(NotesInentModel.NoteType.TYPE_PIC,mSelectData,1,fishLints));
        intent.putExtras(bundle);
        startActivity(intent);
        finishActivty();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object obj) {

    }
}
