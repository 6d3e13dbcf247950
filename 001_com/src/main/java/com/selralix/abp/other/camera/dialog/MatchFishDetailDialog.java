/*
 * Shows a full-screen detail panel for a Fish that the caller passes in a Bundle under the key
 * "data". The panel has an image slider, the name, a taxonomy line looked up through FishDBHelper,
 * food and trauma risk labels with icons, the IUCN status, adult size, feeding and habitat. All
 * content is filled in during construction, so a caller only needs to set the callback and call
 * showDialog. The bottom button closes the dialog and hands the same Fish to CallBack. The static
 * mDialog field always points at the most recently built dialog, and both dissMissDialog and
 * showDialog act on that field rather than on this object.
 */
package com.selralix.abp.other.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.news.magazine.view.SlideShowView;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.ArrayUtil;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchFishDetailDialog extends Dialog {


    /**
     * The context must be an Activity, because it is cast to one for setOwnerActivity. The field
     * initializers and the mContext assignment run before init, which relies on both.
     */
    public MatchFishDetailDialog(Context mContext, Bundle bundle) {
        super(mContext, R.style.DialogFullStyle);
        this.mContext = mContext;
        setOwnerActivity((Activity) mContext);
        this.bundle = bundle;
        init();
    }

    /**
     * Optional listener; when it is null, the bottom button only closes the dialog.
     */
    CallBack mCallBack;

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    Bundle bundle;

    private SlideShowView slideShowView;
    private TextView fishNameTv, sujectTv, fishEdible, fishTraumatic, fishIucn, fishLong, fishFeeding, fishHabitatEcology;

    /**
     * This list and mImgList grow together in the same order, so a slider position also indexes
     * the matching image in the viewer.
     */
    ArrayList<SlideModel> slideModelList = new ArrayList<>();
    List<LocalMedia> mImgList = new ArrayList<>();
    /**
     * The screen size in pixels, captured in init and reused for the content width and the window
     * width.
     */
    int width, height;

    private void bindTypeSlider() {

        // A tap opens the image viewer with the whole image list and starts it at the tapped
        // position.
        slideShowView.setmOnClickBack(position -> {
            Intent intent = new Intent(mContext, ArticlePicListAct.class);
            intent.putExtra("URLS", (Serializable) mImgList);
            intent.putExtra("INDEX", position);
            intent.putExtra("tags", false);
            intent.putExtra("IS_NEED_WATERMARK", false);
            mContext.startActivity(intent);
        });

        float hieght = mContext.getResources().getDimension(R.dimen.dp_180);
        // Slide images are 200 px narrower than the screen, for example 1080 px gives 880 px, and
        // their height comes from the dp_180 dimension.
        slideShowView.setImgW_H((width - 200), (int) hieght);

        slideShowView.setData(getSliderData());
        slideShowView.startPlay();
        slideShowView.setBotBg(Color.WHITE);

    }

    /**
     * Adds the cover as type "1", the detail image as "2", and the comma-separated extra images as
     * "3", "4" and so on. Empty pieces do not advance the counter, so "a,,b" gives a=3 and b=4. A
     * duplicate that addLocalMedia skips still uses up a number.
     */
    private ArrayList<SlideModel> getSliderData() {
        if (!TextUtils.isEmpty(fish.getImg())) {//封面
            addLocalMedia(fish.getImg(), "1");
        }
        if (!TextUtils.isEmpty(fish.getDetailImg())) {//详情
            addLocalMedia(fish.getDetailImg(), "2");
        }
        //详情其他图片
        if (!TextUtils.isEmpty(fish.getImgs())) {
            String[] strs = fish.getImgs().split(",");
            int type = 3;
            for (String s : strs) {
                if (!TextUtils.isEmpty(s)) {
                    addLocalMedia(s, "" + type);
                    type += 1;
                }

            }
        }
        return slideModelList;
    }

    /**
     * Paths are compared ignoring case, so the same image listed twice appears only once and both
     * lists stay the same length.
     */
    private void addLocalMedia(String path, String type) {

        // skip paths that are already in the slider
        for (LocalMedia localMedia : mImgList) {
            if ((localMedia.getPath()).equalsIgnoreCase(path)) {
                return;
            }
        }
        slideModelList.add(new SlideModel(path, "", "", type));

        LocalMedia local = new LocalMedia();
        local.setPath(path);
        mImgList.add(local);

    }

    private Fish fish;
    private final Context mContext;

    /**
     * Set in init, so a newer dialog replaces an older one in this field.
     */
    private static MatchFishDetailDialog mDialog;

    protected void init() {


        // showDialog and dissMissDialog act on this field, so it has to be set before any listener
        // can fire.
        mDialog = this;

        View view = LayoutInflater.from(mContext).inflate(R.layout.act_match_fish_detail, null);

        width = DensityUtils.getScreenW(mContext);
        height = DensityUtils.getScreenH(mContext);

        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        initView();


        setCanceledOnTouchOutside(false);
        // Because setCancelable is never called, the back key can still cancel the dialog; this
        // listener routes that path through dissMissDialog as well.
        setOnDismissListener(dialog -> dissMissDialog());


        // Without a bundle, the views stay unfilled and no slider data is built.
        if (null == bundle) return;

        fish = (Fish) bundle.getSerializable("data");

        bindTypeSlider();

        fishNameTv.setText(fish.getFishName());
        // The family id gives an id, that id gives the kind text, and the subject is looked up
        // from the fish; they are shown as "kind - subject".
        String oid = FishDBHelper.getInstance().queryOidByFid(fish.getFamilyId());
        String ketwc = FishDBHelper.getInstance().queryKindByFish(oid);
        String subject = FishDBHelper.getInstance().querySubjectByFish(fish);

        sujectTv.setText(ketwc + " - " + subject);

        //食用
        String[] foodArr = ArrayUtil.getFoodDanger(getContext());
        String food = fish.getFood_risks();
        // Codes "1" to "3" put foodArr[0..2] in brackets before the risk text and add an icon, for
        // example code "2" with text "X" gives "[foodArr[1]]X". Any other code shows the raw text
        // with no icon.
        switch (fish.getFoodRisksCode()) {
            case "1":
                food = "[" + foodArr[0] + "]" + fish.getFood_risks();
                drawLeft(R.drawable.ic_fish_danger1, fishEdible);
                break;
            case "2":
                food = "[" + foodArr[1] + "]" + fish.getFood_risks();
                drawLeft(R.drawable.ic_fish_danger, fishEdible);
                break;
            case "3":
                food = "[" + foodArr[2] + "]" + fish.getFood_risks();
                drawLeft(R.drawable.ic_fish_danger2, fishEdible);
                break;

        }
        fishEdible.setText(food);

        //致伤
        String[] fishs = ArrayUtil.getFishDanger(getContext());
        String toxicity = fish.getTrauma_risks();
        // Codes "4" to "9" map to fishs[0..5]. Codes 4–6 use the danger1 icon and codes 7–9 use
        // danger2. Other codes keep the raw text.
        switch (fish.getTraumaRisksCode()) {
            case "4":
                toxicity = "[" + fishs[0] + "]" + fish.getTrauma_risks();
                drawLeft(R.drawable.ic_fish_danger1, fishTraumatic);
                break;
            case "5":
                toxicity = "[" + fishs[1] + "]" + fish.getTrauma_risks();
                drawLeft(R.drawable.ic_fish_danger1, fishTraumatic);
                break;
            case "6":
                toxicity = "[" + fishs[2] + "]" + fish.getTrauma_risks();
                drawLeft(R.drawable.ic_fish_danger1, fishTraumatic);
                break;
            case "7":
                toxicity = "[" + fishs[3] + "]" + fish.getTrauma_risks();
                drawLeft(R.drawable.ic_fish_danger2, fishTraumatic);
                break;
            case "8":
                toxicity = "[" + fishs[4] + "]" + fish.getTrauma_risks();
                drawLeft(R.drawable.ic_fish_danger2, fishTraumatic);
                break;
            case "9":
                toxicity = "[" + fishs[5] + "]" + fish.getTrauma_risks();
                drawLeft(R.drawable.ic_fish_danger2, fishTraumatic);
                break;

        }

        fishTraumatic.setText(toxicity);

        //IUCN
        String[] iucnArr = ArrayUtil.getIUCN(getContext());
        String iucn = fish.getIucn();
        // Codes "1" to "9" replace the value with iucnArr[0..8], but only codes 1–7 get an icon.
        // An unmatched value is shown as it is.
        switch (fish.getIucn()) {
            case "1":
                iucn = iucnArr[0];
                drawLeft(R.drawable.ic_fish_ex, fishIucn);
                break;
            case "2":
                iucn = iucnArr[1];
                drawLeft(R.drawable.ic_fish_ew, fishIucn);
                break;
            case "3":
                iucn = iucnArr[2];
                drawLeft(R.drawable.ic_fish_cr, fishIucn);
                break;
            case "4":
                iucn = iucnArr[3];
                drawLeft(R.drawable.ic_fish_en, fishIucn);
                break;
            case "5":
                iucn = iucnArr[4];
                drawLeft(R.drawable.ic_fish_vu, fishIucn);
                break;
            case "6":
                iucn = iucnArr[5];
                drawLeft(R.drawable.ic_fish_nt, fishIucn);
                break;
            case "7":
                iucn = iucnArr[6];
                drawLeft(R.drawable.ic_fish_lc, fishIucn);
                break;
            case "8":
                iucn = iucnArr[7];
                break;
            case "9":
                iucn = iucnArr[8];
                break;
        }
        fishIucn.setText(iucn);
        fishFeeding.setText(StringUtils.isStringNull(fish.getFea()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fish.getFea());
        // A positive size is shown in centimetres, for example 45 becomes "45cm"; zero or less
        // shows the no-data string.
        fishLong.setText(fish.getAdultsize() > 0 ? fish.getAdultsize() + "cm" : StringUtils.getString(R.string.Catch_TemporaryList_NoData));
        fishHabitatEcology.setText(StringUtils.isStringNull(fish.getHabit()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fish.getHabit());

    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so they are set to the minimum size
     * first; with empty bounds the icon would not be visible. The other three compound drawables
     * are cleared.
     */
    static void drawLeft(int id, TextView textView) {
        Drawable nav_up = textView.getContext().getResources().getDrawable(id);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(nav_up, null, null, null);
    }

    private void initView() {
        slideShowView = findViewById(R.id.slideShowView);
        fishNameTv = findViewById(R.id.fishNameTv);
        sujectTv = findViewById(R.id.sujectTv);
        fishEdible = findViewById(R.id.fish_edible);
        fishTraumatic = findViewById(R.id.fish_traumatic);
        fishIucn = findViewById(R.id.fish_iucn);
        fishLong = findViewById(R.id.fish_long);
        fishFeeding = findViewById(R.id.fish_feeding);
        fishHabitatEcology = findViewById(R.id.fish_habitat_ecology);
        findViewById(R.id.ivPicBack).setOnClickListener(v -> dissMissDialog());

        // Closes first and then passes the displayed fish, which is null when the bundle was
        // missing.
        findViewById(R.id.fishButon).setOnClickListener(v -> {
            dissMissDialog();
            if (null != mCallBack) mCallBack.onDialogCallBack(fish);
        });


    }

    public void dissMissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }


    }

    /**
     * The window is anchored top-end at full screen width and full height.
     */
    public void showDialog() {
        try {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.END | Gravity.TOP);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;

            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Receives the fish the user confirmed from the panel.
     */
    public interface CallBack {
        void onDialogCallBack(Fish fish);
    }
}
