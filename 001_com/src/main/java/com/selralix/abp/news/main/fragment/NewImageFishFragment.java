/*
 * Renders one catch record as a card: species picture and name, Latin name, the story author's
 * nickname, the fishing method, length, weight and an optional location row with region and
 * distance. setData stores the record and its parent story, then calls setUi. setUi returns until
 * initView has bound the views, and onViewCreated renders if data arrived first. Species details
 * come from the local FishDBHelper database, keyed by Latin name. The picture URL carries size
 * parameters taken from ivPic's measured size and is loaded with Glide. Tapping the location row
 * opens ChatLocShareAct with an EMLocation built from the record.
 */
package com.selralix.abp.news.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.model.Units;
import com.fenvirio.utils.UnitsUtil;

public class NewImageFishFragment extends Fragment {
    /**
     * Log tag for the Loger calls in setUi.
     */
    String tag="NewImageFishFragment";

    /**
     * Catch record shown; mStoriesBean is the story that holds it and supplies the author's
     * nickname and user number.
     */
    StoriesBean.CatchrecordBean bean;
    StoriesBean mStoriesBean;

    private ImageView ivPic,ivPoint;
    private TextView tvFishName,tvLatin,tvMethod,tvAnglerName,tvLength,tvWeight,place,angler,Method,Length,Weight;
    private LinearLayout layLoc;
    private View lineView;

    /**
     * Both arguments are needed: setUi reads mStoriesBean.getNickname() and the location tap reads
     * getUserno() without null checks.
     */
    public void setData(StoriesBean.CatchrecordBean bean,StoriesBean mStoriesBean) {
        this.bean = bean;
        this.mStoriesBean = mStoriesBean;
        setUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_image_fish, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if(bean !=null){
            setUi();
        }
    }

    private void initView(View view){
        ivPic=view.findViewById(R.id.ivPic);
        tvFishName=view.findViewById(R.id.tvFishName);
        tvLatin=view.findViewById(R.id.tvLatin);
        tvMethod=view.findViewById(R.id.tvMethod);
        tvAnglerName=view.findViewById(R.id.tvAnglerName);
        tvLength=view.findViewById(R.id.tvLength);
        tvWeight=view.findViewById(R.id.tvWeight);
        place=view.findViewById(R.id.place);
        angler=view.findViewById(R.id.angler);
        Method=view.findViewById(R.id.Method);
        Length=view.findViewById(R.id.Length);
        Weight=view.findViewById(R.id.Weight);

        layLoc=view.findViewById(R.id.layLoc);
        lineView=view.findViewById(R.id.lineView);
        ivPoint=view.findViewById(R.id.ivPoint);

    }

    /**
     * tvFishName is null until initView runs, so this check holds off rendering until the views
     * exist.
     */
    public void setUi(){
        if(tvFishName==null){
            return;
        }
        Loger.i(tag,"times ="+System.currentTimeMillis()+"  ctime="+bean.getCatchTime());
        Loger.i(tag,"err ="+(System.currentTimeMillis()-bean.getCatchTime())+"  pointtimes="+Global.pointtimes);
        // Picks the map-marker icon. When the time elapsed since getCatchTime() is at most
        // Global.pointtimes (equal counts), the "_60" drawable is used; an older catch gets the
        // plain one.
        if(System.currentTimeMillis()-bean.getCatchTime()<=Global.pointtimes){
            ivPoint.setImageResource(R.drawable.public_point_map_record_others_60);
        }else{
            ivPoint.setImageResource(R.drawable.public_point_map_record_others);
        }
        // Label texts get a full-width colon appended, for example the "Fisherman" string followed
        // by "：".
        angler.setText(StringUtils.getString(R.string.public_General_Fisherman)+"：");
        Method.setText(StringUtils.getString(R.string.Home_CatchRecord_Method)+"：");
        Length.setText(StringUtils.getString(R.string.Home_CatchRecord_Length)+"：");
        Weight.setText(StringUtils.getString(R.string.Home_CatchRecord_Weight)+"：");
        String fishLatin=bean.getFishLatin();
        Fish mFishDetail=null;
        // Latin-name path. If the database has no fish for this name, the picture and title are
        // left as they were, but the Latin text is still shown.
        if(!StringUtils.isStringNull(fishLatin)){

            mFishDetail = FishDBHelper.getInstance().queryFishByLatin(fishLatin);
            Loger.i(tag,"mFishDetail="+new Gson().toJson(mFishDetail));
            if (mFishDetail != null) {
                // Subject text from the database; it is appended after the fish name and drawn
                // smaller below.
                String subject= FishDBHelper.getInstance().querySubjectByFish(mFishDetail);
                String fishPic = String.format("https://bj.p.images.example/fish/icon/%1$s.png",
                        StringUtils.toHtml(fishLatin));

                String imageUrl="";
                if (!TextUtils.isEmpty(fishPic)) {
                    // A URL that already contains "http" gets no host prefix. The query separator
                    // is "&" if the URL already has "?", otherwise "?", followed by the
                    // image-processing parameter.
                    imageUrl = fishPic.trim().contains("http") ? "" : "http://p.images.example/";
                    imageUrl = imageUrl + fishPic.trim() + (fishPic.contains("?") ? "&" : "?")
                                    + "x-oss-process=image";
                    // Resize parameters depend on ivPic's current size, which is 0 before layout.
                    // At 200x150 this appends "/resize,m_fill,w_200,h_150"; with only a width of
                    // 200 it appends "/resize,w_200"; with neither it appends nothing.
                    // "/format,webp" is always added.
                    if (ivPic.getWidth() > 0 && ivPic.getHeight() > 0) {
                        imageUrl += "/resize,m_fill,w_" + ivPic.getWidth() + ",h_" + ivPic.getHeight();
                    } else if (ivPic.getWidth() > 0) {
                        imageUrl += "/resize,w_" + ivPic.getWidth();
                    } else if (ivPic.getHeight() > 0) {
                        imageUrl += "/resize,h_" + ivPic.getHeight();
                    }
                    imageUrl += "/format,webp";
                }

                // Glide waits up to 30000 ms and shows picture_no both while loading and on error.
                Glide.with(ivPic).load(imageUrl)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivPic);


                SpannableStringBuilder builder = new SpannableStringBuilder();
                String title=mFishDetail.getFishName();
                if (!TextUtils.isEmpty(title)) {
                    builder.append(title).append(" ");
                }
                if (!StringUtils.isStringNull(subject )) {
                    builder.append(subject);
                }
                // Shrinks the subject to 10 dp (the true flag means dip units). With the title
                // "Carp" the span starts at 5, after "Carp ", and runs to the end. With an empty
                // title it starts at 0, so the whole text is small. With no subject the span is
                // empty.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                int spanStart = TextUtils.isEmpty(title) ? 0 : title.length() + 1;
                builder.setSpan(absoluteSizeSpan, spanStart, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvFishName.setText(builder);
            }
            tvLatin.setText(fishLatin);
        }else {
            // No Latin name: show the user's custom name with the generic fish icon. If that is
            // empty too, the name and picture stay untouched.
            if (!StringUtils.isStringNull(bean.getCustomFishName())) {
                tvFishName.setText(bean.getCustomFishName());

                Glide.with(ivPic).load(R.drawable.ic_catches_fish)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivPic);

            }
        }

        // tvMethod receives the story author's nickname and tvAnglerName the method text; they sit
        // next to the "Fisherman" and "Method" labels set above.
        tvMethod.setText(mStoriesBean.getNickname());
        if (!StringUtils.isStringNull(bean.getMethod())) {
            String method = (String) Utility.putFishFly().get(bean.getMethod());
            tvAnglerName.setText(method);
        } else {
            tvAnglerName.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
        }

        // The length is cast to int, which truncates: 35.8 shows as "35cm". Zero or negative shows
        // the "unknown" string.
        if(bean.getLength()>0){
            tvLength.setText((int)bean.getLength() + "cm");
        }else{
            tvLength.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
        }
        // The weight string is parsed only for the > 0 test and shown as stored, e.g. "1.25" gives
        // "1.25kg". Otherwise the label and the value are both hidden.
        if(StringUtils.toFloat(bean.getWeight())>0){
            tvWeight.setText(bean.getWeight() + "kg");
            Weight.setVisibility(View.VISIBLE);
            tvWeight.setVisibility(View.VISIBLE);
        }else{
            Weight.setVisibility(View.GONE);
            tvWeight.setVisibility(View.GONE);
        }
        // Without a position, the divider and location row are hidden and the method returns, so
        // layLoc gets no click listener in this call.
        if(StringUtils.isStringNull(bean.getPoslocation())){
            lineView.setVisibility(View.GONE);
            layLoc.setVisibility(View.GONE);
            return;
        }
        lineView.setVisibility(View.VISIBLE);
        layLoc.setVisibility(View.VISIBLE);

        // Region text is derived from the HASC code through HascUtil. Then "· " and the distance
        // from MyPreferences.getMyLocation() are appended, in the user's unit system.
        if(!StringUtils.isStringNull(bean.getHasc())){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String local = HascUtil.hascToStrProvinceCity(bean.getHasc());
            if (!StringUtils.isStringNull(local)) {
                spannableStringBuilder.append(local);
            }
            if (!StringUtils.isStringNull(bean.getPoslocation()))  {
                Units units = UnitsUtil.getUnitsInstance();
                String disStr = LocationUtils.getDistanceAndUnitFromGeoStr(units, requireActivity(), bean.getPoslocation(), MyPreferences.getMyLocation());
                spannableStringBuilder.append("· ")
                        .append(disStr);
            }
            place.setText(spannableStringBuilder);
        }else{
            place.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
        }

        // Copied into an effectively final local so the click lambda can capture it.
        Fish finalMFishDetail = mFishDetail;
        // The tap builds an EMLocation with the fish name as the address when the species is
        // known, the record's geo string, type "GROUP" and the fish-point flag off. "flag" is put
        // as false only when the story's user number differs from the stored current user.
        layLoc.setOnClickListener(view -> {
            EMLocation emLocation=new EMLocation();
            if(finalMFishDetail !=null){
                emLocation.setAddr(finalMFishDetail.getFishName());
            }
            emLocation.setGeo(bean.getPoslocation());
            emLocation.setType("GROUP");
            emLocation.setFishPoint(false);
            Intent intent = new Intent(getActivity(), ChatLocShareAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", emLocation);
            if(mStoriesBean.getUserno() != MyPreferences.getUserNo()){
                bundle.putBoolean("flag",false);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }
}
