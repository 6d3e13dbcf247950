package com.selralix.abp.message.club.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selralix.R;

/**
 * The club feed (people I follow, their actions on my posts) as a screen of its own.
 */
public class ClubMainAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_main_act);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.club_container, new ClubMainFragment())
                    .commit();
        }
    }
}
