/*
 * Lets the user pick one of three distances, 5, 10 or 50 km. On Finish it posts the chosen index
 * as an Integer on the default EventBus and then closes; Cancel closes without posting. The labels
 * shown in the list and the values in the static mDList share the same index, and getPos turns a
 * value back into that index.
 */
package com.selralix.abp.find.main.act;

import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.AnalysisSelectTimeAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NearBySelectDisAct extends BasicActivity {


	@Bind(R.id.etSearch)
	EditText etSearch;
	@Bind(R.id.classBaitList)
	ListView classBaitList;
	@Bind(R.id.searchTop)
	View searchTop;
	List<String> mList = new ArrayList<>();
	/**
	 * Distance values by index, shared by all instances and filled once by initList.
	 */
	public static List<String> mDList = new ArrayList<>();
	private Context mContext;
	AnalysisSelectTimeAdapter mClassBaitAdapter;

	int selectPos = 0;

	@Override
	protected int getContentView() {
		return R.layout.act_bait_class;
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {

		ButterKnife.bind(this);
		// The search header of the layout is hidden, since this screen only lists options.
		searchTop.setVisibility(View.GONE);
		if (getIntent().getExtras() != null) {
			// Without a "pos" extra the default is mDList's last index, which is 2 once the list
			// is filled; a negative result is replaced by mList.size().
			selectPos = getIntent().getExtras().getInt("pos", mDList.size() - 1);
			selectPos = selectPos<0?mList.size():selectPos;
		}
		getList();
		mContext = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setTitle(StringUtils.getString(R.string.public_General_DistanceSelection));
		ivRight.setTextColor(ContextCompat.getColor(this,R.color.c454545));
		setLeft(StringUtils.getString(R.string.Home_Story_Cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRight(StringUtils.getString(R.string.Home_Story_Finish), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(selectPos);
				finish();
			}
		});
		mClassBaitAdapter = new AnalysisSelectTimeAdapter(mContext);
		mClassBaitAdapter.setmDataBeans(mList);
		mClassBaitAdapter.setmSelectPos(selectPos);
		classBaitList.setAdapter(mClassBaitAdapter);
		classBaitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap only moves the highlight; nothing is posted until Finish.
				selectPos = position;
				mClassBaitAdapter.setmSelectPos(selectPos);
				mClassBaitAdapter.notifyDataSetChanged();
			}
		});
	}

	private void getList(){
		mList.add("5km");
		mList.add("10km");
		mList.add("50km");
		initList();
	}

	private static void initList(){
		// The size check keeps repeated calls from adding the values twice.
		if(mDList.size()==0){
			mDList.add("5");
			mDList.add("10");
			mDList.add("50");
		}

	}
	/**
	 * Maps a distance value to its index: "10" gives 1, and an unknown value such as "20" gives 0,
	 * the 5 km entry.
	 */
	public static int getPos(String dis){
		initList();
		int pos=mDList.indexOf(dis);
		if(pos<0)
			pos=0;
		return pos;
	}


}
