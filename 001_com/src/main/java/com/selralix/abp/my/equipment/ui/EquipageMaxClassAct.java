/*
 * Lists the top-level equipment classes and opens the brand list for the chosen one. getEquipages
 * asks EquipageUtil for entries of type 0, keeps them in reverse order on success, or loads the
 * class list from the local database on failure; either way setAdapater then builds the list. A
 * tap copies the entry's name and id into its class name and class id, then passes it on under the
 * key "object".
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageClassAdapter;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.db.publicDB.helper.DBEquipmentHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipageMaxClassAct extends BasicActivity {
	private View topView;
	private ListView classBaitList;
	List<EquipmentBean> mClassBait = new ArrayList<>();
	EquipageClassAdapter mClassBaitAdapter;

	@Override
	protected int getContentView() {
		return R.layout.act_bait_class;
	}

	@Override
	protected void init(Bundle bundle) {
		initView();
		topView.setVisibility(View.VISIBLE);
		classBaitList.setDividerHeight(0);
		setTitle(StringUtils.getString(R.string.public_Catch_AddEquipment));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getEquipages();

	}

	private void initView() {
		classBaitList = (ListView) findViewById(R.id.classBaitList);
		topView = (View) findViewById(R.id.topView);

	}

	/**
	 * Builds a new adapter each time it is called; the click handler reads mClassBait at tap time,
	 * so it always indexes the list that the adapter was given.
	 */
	public void setAdapater() {
		mClassBaitAdapter = new EquipageClassAdapter(EquipageMaxClassAct.this);
		mClassBaitAdapter.setmDataBeans(mClassBait);
		classBaitList.setAdapter(mClassBaitAdapter);
		classBaitList.setOnItemClickListener((parent, view, position, id) -> {
			EquipmentBean object = mClassBait.get(position);
			// The next screen reads the class from these fields, so they are filled from the
			// entry's own name and id before it is sent.
			object.setClassName(object.getName());
			object.setLgClassId(object.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("object", object);
			startEquipageAc(EquipageMaxClassAct.this, EquipageBrandListAct.class, bundle);
		});
	}


	public void getEquipages() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 0);
		EquipageUtil.getInstance().getEquipments(params, new EquipageUtil.EquipmentsEvent() {
			@Override
			public void succe(List<EquipmentBean> mList) {
				List<EquipmentBean> rebut = new ArrayList<>();
				// Copies the reply back to front, e.g. [A, B, C] becomes [C, B, A].
				for (int i = mList.size() - 1; i >= 0; i--) {
					rebut.add(mList.get(i));
				}
				mClassBait = rebut;
				setAdapater();
			}

			@Override
			public void onFail(String msg) {
				// A failed request still shows a list, taken from the local database instead.
				mClassBait = DBEquipmentHelper.getInstance().findListByClass();
				setAdapater();
			}
		});

	}

}
