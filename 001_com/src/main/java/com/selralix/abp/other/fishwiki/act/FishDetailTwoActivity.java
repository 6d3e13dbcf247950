/*
 * Displays one fish's details from a Fish object passed in the launching intent under the key
 * fish. init binds the views and then calls initData, which sets the title, builds a category line
 * through three FishDBHelper lookups, and fills each text field. Empty values show a no-data
 * string. The views are unbound in onDestroy after the superclass call.
 */
package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * 鱼类详情
 */

public class FishDetailTwoActivity extends BasicActivity {

    @Bind(R.id.sujectTv)
    TextView sujectTv;
    @Bind(R.id.methodTv)
    TextView methodTv;
    @Bind(R.id.aliasNameTv)
    TextView aliasNameTv;
    @Bind(R.id.fishlengthTv)
    TextView fishlengthTv;
    @Bind(R.id.featuresTv)
    TextView featuresTv;
    @Bind(R.id.distributionTv)
    TextView distributionTv;
    @Bind(R.id.habitatTv)
    TextView habitatTv;
    @Bind(R.id.feedingTv)
    TextView feedingTv;
    @Bind(R.id.otherTv)
    TextView otherTv;

    private Fish fishDetail;

    @Override
    protected int getContentView() {
        return R.layout.fish_detail_two;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initData() {
        // The launching intent must carry a Fish under the key fish; if it is missing, fishDetail
        // is null and the next line throws.
        fishDetail = (Fish) getIntent().getSerializableExtra("fish");
        setTitle(fishDetail.getFishName());
        // The category line is chained: the family id gives an oid, the oid gives kind, and the
        // fish gives subject. They are shown as "kind - subject".
        String oid = FishDBHelper.getInstance().queryOidByFid(fishDetail.getFamilyId());
        String kind = FishDBHelper.getInstance().queryKindByFish(oid);
        String subject = FishDBHelper.getInstance().querySubjectByFish(fishDetail);
        sujectTv.setText(kind + " - " + subject);
        aliasNameTv.setText(StringUtils.isStringNull(fishDetail.getAlias()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fishDetail.getAlias());
        featuresTv.setText(StringUtils.isStringNull(fishDetail.getFishform()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fishDetail.getFishform());
        feedingTv.setText(StringUtils.isStringNull(fishDetail.getFea()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fishDetail.getFea());
        distributionTv.setText(StringUtils.isStringNull(fishDetail.getDistribu()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fishDetail.getDistribu());
        otherTv.setText(StringUtils.isStringNull(fishDetail.getOther()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fishDetail.getOther());
        // Adult size is shown only when positive, so 35.0 becomes "35.0cm"; zero or a negative
        // value shows the no-data string.
        fishlengthTv.setText(fishDetail.getAdultsize() > 0.0 ? fishDetail.getAdultsize() + "cm" : StringUtils.getString(R.string.Catch_TemporaryList_NoData));
        habitatTv.setText(StringUtils.isStringNull(fishDetail.getHabit()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : fishDetail.getHabit());
        // The method text is always the no-data string, since no Fish field feeds it.
        methodTv.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
