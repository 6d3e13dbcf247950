/*
 * Shows a captured photo as a dated card: the picture scaled to the screen width minus a dp_55
 * margin on each side, a blurred copy behind it, the capture day read from the photo's EXIF data,
 * the nickname, and the fish name found by Latin name. getInstance returns one shared instance.
 * setData stores the inputs, and both setData and onViewCreated run initUi, so the card is drawn
 * once the view and the data are both present. If the photo has no EXIF date, the current time is
 * used instead.
 */
package com.selralix.abp.other.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;
import com.zhouwei.blurlibrary.EasyBlur;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MatchFishOneFragment extends Fragment {

    /**
     * Shared instance returned by getInstance; it is not reset here.
     */
    public static MatchFishOneFragment fragment;
    private ImageView imageView, bg;
    private TextView fishName, fishTime, userName;
    LocalMedia imageModel;
    String latinName;
    /**
     * Builds the instance lazily and returns the same one on later calls.
     */
    public static MatchFishOneFragment getInstance(){
        if (fragment == null)
            fragment = new MatchFishOneFragment();
        return fragment;
    }

    /**
     * Safe to call before the view exists; initUi returns early, and onViewCreated draws with the
     * stored values.
     */
    public void setData(LocalMedia imageModel, String latinName){
        this.imageModel = imageModel;
        this.latinName = latinName;
        initUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_matchfish_one, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initUi();
    }

    private void initView(View view){
        imageView = view.findViewById(R.id.imageView);
        bg = view.findViewById(R.id.bg);
        fishName = view.findViewById(R.id.fishName);
        fishTime = view.findViewById(R.id.fishTime);
        userName = view.findViewById(R.id.userName);
    }

    /**
     * The two guards turn the method into a no-op until views are bound and a photo is set. Each
     * full run reloads and re-blurs the image.
     */
    private void initUi() {
        if (imageView == null || getView() == null)
            return;
        if (imageModel == null)
            return;
        // getDimension gives dp_55 in pixels, and doubling it takes an equal margin from each
        // side. Example: at density 3, 55dp is 165px, so a 1080px screen leaves 1080 - 330 = 750.
        int w = DensityUtils.getScreenW(requireActivity())-(int)(requireActivity().getResources().getDimension(R.dimen.dp_55)*2);
        ImageView imageTarget = imageView;
        int finalWidth = w;
        Glide.with(imageTarget)
                .load(imageModel.getPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // False lets Glide show the error drawable as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Example: a 4000x3000 photo at width 750 gets a height of
                        // round(750*3000/4000f) = 563, since 562.5 rounds up.
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();

                        ViewGroup.LayoutParams layoutParams = imageTarget.getLayoutParams();
                        // Skips resizing for drawables without an intrinsic size or a view without
                        // layout params.
                        if (resourceWidth > 0 && resourceHeight > 0 && layoutParams != null) {
                            if (finalWidth>0) {
                                layoutParams.width = finalWidth;
                                layoutParams.height = Math.round(finalWidth * resourceHeight / (float)resourceWidth);
                            }

                            imageTarget.setLayoutParams(layoutParams);
                        }
                        // False leaves placing the drawable to Glide.
                        return false;
                    }
                })
                .into(imageTarget);
        // The blurred background is built from the same path on the calling thread, separately
        // from the Glide load.
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(imageModel.getPath());
        Bitmap blurBitmap = EasyBlur.with(getActivity())
                .bitmap(bitmap) //要模糊的图片
                .radius(10)//模糊半径
                .scale(15)//指定模糊前缩小的倍数
                .blur();

        bg.setImageBitmap(blurBitmap);

        // Starts at the current time, which is what the card shows when the photo carries no EXIF
        // date.
        long time = System.currentTimeMillis();
        // EXIF date looks like "yyyy:MM:dd HH:mm:ss"
        String date = BitmapUtils.readImgInfo(imageModel.getPath()).getDateTime();
        if (!StringUtils.isStringNull(date)){
            // The EXIF value is split at the space into a date part and a time part.
            String[] dates = date.split(" ");
            // The date part's colons become dashes and the time part is appended unchanged, which
            // matches the yyyy-MM-dd HH:mm:ss pattern. Locale.ENGLISH keeps the parsing
            // independent of the device locale.
            Date localDate = DateUtils.toDate(dates[0].replace(":", "-")+" "+dates[1], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            time = localDate.getTime();
        }
        // Whichever time was chosen is rendered through DateUtils.formatDateToYyyyMmDd.
        fishTime.setText(DateUtils.formatDateToYyyyMmDd(time));
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null)
            userName.setText("by   "+dataBean.getNickname());
        // The name comes from the fish database row matched by the Latin name passed to setData.
        Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(latinName);
        fishName.setText(fish.getFishName());
    }
}
