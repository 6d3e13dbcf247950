/*
 * Lists the languages from LanguageSetUtil and lets the user pick one, then applies it when the
 * right-hand text is tapped. The starting choice is the saved app language, or LanguageUtil's
 * configured one when none is saved. A bare "zh_Hant" is widened to "zh_Hant_TW". Tapping a row
 * only changes the pending selection and the adapter's highlight. Apply sends the local
 * "change_the_language" broadcast, then saves the language and closes the screen. The exact key is
 * stored under setAppLanguage, while a collapsed key goes to setLanguageApp and LanguageUtil.
 * Going back discards the choice.
 */
package com.selralix.abp.my.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.my.setting.adapter.LanguageSelectAdapter;
import com.selralix.abp.my.setting.model.SetLanguageBean;
import com.selralix.abp.my.setting.util.LanguageSetUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.List;

public class SelectLanguageAct extends Activity {

    private final String tag = this.getClass().getName();

    private TextView title, rightText;
    private ListView lvSetting;
    List<SetLanguageBean> sourceList;
    LanguageSelectAdapter adapter;
    /**
     * Key of the language chosen in the list. It is not saved until Apply is tapped.
     */
    private String selected;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        initView();
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        StatusBarUtils.setStatusBarColor(this, R.color.white);

        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.Settings_General_Language));

        sourceList = LanguageSetUtil.getLanguageList();
        selected = MyPreferences.getAppLanguage();
        // Fallback for when no app language has been stored yet.
        if(StringUtils.isStringNull(selected)){
            selected= LanguageUtil.getInstance().getConfigLanguage(); ;
        }
        // The bare "zh_Hant" key is widened to "zh_Hant_TW" before the adapter receives it as the
        // selected key.
        if(selected.equals("zh_Hant")){
            selected="zh_Hant_TW";
        }
        adapter = new LanguageSelectAdapter(this, sourceList, selected);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(onItemClickListener);
        init();
    }

    private void initView() {
        title = findViewById(R.id.tvTitle);
        lvSetting = findViewById(R.id.lvSetting);
        rightText = findViewById(R.id.rightText);
        rightText.setOnClickListener(i -> {
            Intent intent = new Intent("change_the_language");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            String language = selected ;
            // Both Traditional Chinese variants collapse to "zh_Hant", so "zh_Hant_HK" is passed
            // on as "zh_Hant". setAppLanguage still keeps "zh_Hant_HK", which onCreate reads to
            // reselect that row.
            if(selected.equals("zh_Hant_TW")||selected.equals("zh_Hant_HK")){
                language = "zh_Hant";
            }
            MyPreferences.setAppLanguage(selected);

            MyPreferences.setLanguageApp(language);

            LanguageUtil.getInstance().setConfigLanguage(this, language,false);
            finish();
        });
        // Back closes the screen without saving the pending choice.
        findViewById(R.id.ivBack).setOnClickListener(i -> finish());
    }

    private void init() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.Mine_Settings_Apply));
    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SetLanguageBean bean = sourceList.get(position);
            // Only rows whose isSel() returns true change the selection; taps on other rows are
            // ignored.
            if (bean.isSel()) {
                selected = bean.getKey();
                adapter.upDataSel(selected);
            }


        }
    };

    /**
     * Hook that subclasses can override to turn off swipe-to-finish.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
