/*
 * Shows a captured photo with the stored nickname and the fish name found by Latin name, with no
 * resizing or blurred background. getInstance returns one shared instance, and setData and
 * onViewCreated both run initUi, so drawing happens once the view and the data both exist.
 * onDestroyView drops the view references, so later setData calls are ignored until a new view is
 * created. onDestroy clears the shared instance when it is this one.
 */
package com.selralix.abp.other.camera.fragment;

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
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.preferences.MyPreferences;

public class MatchFishThreeFragment extends Fragment {

    /**
     * Set by getInstance and cleared in onDestroy, so a destroyed fragment is not handed out
     * again.
     */
    public static MatchFishThreeFragment fragment;
    private ImageView imageView;

    private TextView fishName, userName;
    LocalMedia imageModel;

    String latinName;
    /**
     * Returns the stored instance, creating it if none exists or onDestroy has cleared it.
     */
    public static MatchFishThreeFragment getInstance(){
        if (fragment == null)
            fragment = new MatchFishThreeFragment();
        return fragment;
    }

    /**
     * May run before the view exists; onViewCreated then draws with the stored values.
     */
    public void setData(LocalMedia imageModel, String latinName){
        this.imageModel = imageModel;
        this.latinName = latinName;
        initUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_matchfish_three, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view references makes initUi's guard stop any drawing until onViewCreated
        // binds a new view.
        imageView = null;
        fishName = null;
        userName = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only when it still points at this object, so a newer instance is
        // not lost.
        if (fragment == this)
            fragment = null;
    }

    private void initView(View view){
        imageView = view.findViewById(R.id.imageView);

        fishName = view.findViewById(R.id.fishName);
        userName = view.findViewById(R.id.userName);
    }

    private void initUi() {
        // Here only imageView is checked; it is null both before the view is bound and after
        // onDestroyView.
        if (imageView == null)
            return;
        if (imageModel == null)
            return;

            Glide.with(imageView)
                    .load(imageModel.getPath())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        // The nickname and the fish name are both set only when a stored profile exists; without
        // it, both keep the layout's text.
        if (dataBean != null){
            userName.setText(dataBean.getNickname());
            Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(latinName);
            fishName.setText(fish.getFishName());
        }
    }
}
