/*
 * Shows a titled list of strings from the intent extras as a picker and returns the item the user
 * taps. The adapter receives the list and the preselected text. A tap sends back the text under
 * "string" and its index under "position" with RESULT_OK, then closes the screen. The back arrow
 * closes it without a result.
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
import com.selralix.abp.my.setting.adapter.PublicSelectContentAdapter;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicSelectContentActivity extends Activity {

    PublicSelectContentAdapter adapter;
    private List<String> sourceList = new ArrayList<>();
    private String selected;
    private TextView tvTitle,rightText;
    private ImageView ivRightImage;
    private ListView lvSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        initView();
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        // The caller must send extras, with "data" holding a serializable list of strings; without
        // extras, getExtras returns null and this line throws.
        Bundle bundle=getIntent().getExtras();
        sourceList= (List<String>) bundle.getSerializable("data");
        String title=bundle.getString("title");
        selected=bundle.getString("selected");
        tvTitle.setText(title);
         adapter=new PublicSelectContentAdapter(this,sourceList,selected);
         lvSetting.setAdapter(adapter);
         lvSetting.setOnItemClickListener(onItemClickListener);
        init();
    }

    private void initView(){
        tvTitle=findViewById(R.id.tvTitle);
        rightText=findViewById(R.id.rightText);
        ivRightImage=findViewById(R.id.ivRightImage);
        lvSetting=findViewById(R.id.lvSetting);
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());

    }
     AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             Intent intent=new Intent();
             Bundle bundle = new Bundle();
             // selected is overwritten with the tapped text; for example, tapping the first row
             // returns position 0 and the list's first string.
             selected= sourceList.get(position);
             bundle.putString("string", selected);
             bundle.putInt("position", position);
            intent.putExtras(bundle);
             setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Hides the right-hand text and image of the shared title bar and keeps the title shown.
     */
    private void init(){
        tvTitle.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        ivRightImage.setVisibility(View.GONE);
    }
    protected boolean setSlipRightFinish() {
        return true;
    }

}
