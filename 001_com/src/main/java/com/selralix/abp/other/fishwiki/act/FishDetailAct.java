package com.selralix.abp.other.fishwiki.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.fragment.FishDetailFragment;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;

/**
 * 鱼类详情: one species of the encyclopedia, given as a Fish in the "fish" extra or by its Latin
 * name (start), shown by FishDetailFragment. An unknown species closes the page.
 */
public class FishDetailAct extends BasicActivity {

    public static void start(Context context, String latin) {
        Intent intent = new Intent(context, FishDetailAct.class);
        intent.putExtra("latin", latin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_fish_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Fish fish = (Fish) getIntent().getSerializableExtra("fish");
        if (fish == null) {
            fish = FishDBHelper.getInstance().queryFishByLatin(getIntent().getStringExtra("latin"));
        }
        if (fish == null) {
            finish();
            return;
        }
        setTitle(fish.getFishName());
        if (savedInstanceState == null) {
            FishDetailFragment fragment = new FishDetailFragment();
            fragment.setData(fish);
            getSupportFragmentManager().beginTransaction().add(R.id.fishDetailFra, fragment).commit();
        }
    }
}
