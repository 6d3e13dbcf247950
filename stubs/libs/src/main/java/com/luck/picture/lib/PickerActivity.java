// Stands in for PictureSelector 2.x (com.luck.picture) picker screen: a window-less activity that opens the system
// content picker for the request and answers like the library's own screen, RESULT_OK with the whole selection (the
// preselected media in multiple mode, then the picked ones, up to the maximum) as LocalMedia under
// PictureConfig.EXTRA_RESULT_SELECTION; RESULT_CANCELED with no data when nothing is picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PickerActivity extends Activity {

    static final String KEY_PICK = "picker_system_intent";
    static final String KEY_SELECTION = "picker_selection";
    static final String KEY_MAX = "picker_max_select_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureSelector.sAppContext = getApplicationContext();
        Intent pick = getIntent().getParcelableExtra(KEY_PICK);
        if (pick == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(resultCode == RESULT_OK ? data : null);
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<LocalMedia> selection = new ArrayList<>();
            Object preselected = getIntent().getSerializableExtra(KEY_SELECTION);
            if (preselected instanceof List) {
                selection.addAll((List<LocalMedia>) preselected);
            }
            int max = getIntent().getIntExtra(KEY_MAX, Integer.MAX_VALUE);
            for (int i = 0; i < picked.size() && selection.size() < max; i++) {
                selection.add(picked.get(i));
            }
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        }
        finish();
    }
}
