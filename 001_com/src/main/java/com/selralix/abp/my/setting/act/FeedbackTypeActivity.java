/*
 * Shows a titled list of strings passed in by the caller and returns the one the user taps.
 * onCreate reads the list, title, selected text and starting position from the intent extras. It
 * hands the list and position to FeedbackTypeAdapter. A tap sends back the item's text and index
 * with RESULT_OK and closes the screen. The back arrow closes it without a result.
 */
package com.selralix.abp.my.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.setting.adapter.FeedbackTypeAdapter;
import com.selralix.util.StatusBarUtils;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeActivity extends Activity {
    FeedbackTypeAdapter adapter;
    private List<String> sourceList = new ArrayList<>();
    private String selected;
    private ImageView ivBack;
    private TextView tvTitle;
    private ListView lvSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        // getExtras returns null when the launching intent carries no extras, so callers must
        // always send them, with "data" holding a serializable list of strings.
        Bundle bundle=getIntent().getExtras();
        sourceList= (List<String>) bundle.getSerializable("data");
        String title=bundle.getString("title");
        selected=bundle.getString("selected");
        int position=bundle.getInt("position");
        tvTitle.setText(title);
         adapter=new FeedbackTypeAdapter(this,sourceList,position);
         lvSetting.setAdapter(adapter);
         lvSetting.setOnItemClickListener(onItemClickListener);
        init();
    }

    private void initView(){
        ivBack=findViewById(R.id.ivBack);
        tvTitle=findViewById(R.id.tvTitle);
        lvSetting=findViewById(R.id.lvSetting);
        ivBack.setOnClickListener(view -> finish());

    }
    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             Intent intent=new Intent();
             Bundle bundle = new Bundle();
             // The result pairs the tapped text under "string" with its index under "position";
             // for example, tapping the third row returns position 2.
             selected= sourceList.get(position);
             bundle.putString("string", selected);
             bundle.putInt("position", position);
            intent.putExtras(bundle);
             setResult(RESULT_OK, intent);
            finish();
        }
    };


    private void init(){
        ivBack.setVisibility(View.VISIBLE);
    }
    protected boolean setSlipRightFinish() {
        return true;
    }

}
