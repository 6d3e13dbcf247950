package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.viewHolder.FishHeatDistributionHolder;
import com.selralix.db.publicDB.model.Fish;

/**
 * Full-screen heat map of where a species (the "fish" extra) is caught, opened from the map in the
 * fish detail; its back button closes it.
 */
public class FishHeatDistributionMapAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fish_heat_distribution);
        Fish fish = (Fish) getIntent().getSerializableExtra("fish");
        if (fish == null) {
            finish();
            return;
        }
        new FishHeatDistributionHolder(this, fish, findViewById(R.id.mcMapContainer), 1);
    }
}
