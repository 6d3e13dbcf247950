/*
 * First step of the bait picker. It loads every bait class from the bait database, lists the
 * classes unsorted, and filters them by a case-sensitive substring of their display name as the
 * user types. mShowBait tracks which list the adapter holds so that a tap picks the right bean.
 * The tapped class has its class name set to its own name and is passed as "object" to
 * BaitBrandAct.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.BaitClassAdapter;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.db.publicDB.helper.DBBaitHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class BaitClassAct extends BasicActivity {

    @Bind(R.id.classBaitList)
    ListView classBaitList;
    @Bind(R.id.etSearch)
    EditText etSearch;

    /**
     * Full class list from findListByClass; searches always filter from this list.
     */
    List<BaitBean> mClassBait;
    // the list currently shown by the adapter (full or filtered)
    List<BaitBean> mShowBait;
    BaitClassAdapter mClassBaitAdapter;

    private Context mContext;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle(StringUtils.getString(R.string.NewCatchRecord_InfoFilling_Bait));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        mClassBait = DBBaitHelper.getInstance().findListByClass();
        mClassBaitAdapter = new BaitClassAdapter(this);
        mClassBaitAdapter.setmDataBeans(mClassBait);
        mShowBait = mClassBait;
        classBaitList.setAdapter(mClassBaitAdapter);
        classBaitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mShowBait, which has to match the adapter's current data,
                // whether full or filtered.
                BaitBean mBait = mShowBait.get(position);
                // The class name set here is read by BaitBrandAct for its title and copied onto
                // every later bean down the chain.
                mBait.setClassName(mBait.getName());
                Bundle bd = new Bundle();
                bd.putSerializable("object", mBait);
                BaitBrandAct.startAc(BaitClassAct.this, BaitBrandAct.class, bd);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty trimmed query swaps in a freshly filtered list; an empty one puts
                // back the full list, so clearing the box restores all classes.
                if (!StringUtils.isStringNull(getSearchStr())) {
                    mShowBait = SearchName(mClassBait);
                    mClassBaitAdapter.setmDataBeans(mShowBait);
                    mClassBaitAdapter.notifyDataSetChanged();
                } else {
                    mShowBait = mClassBait;
                    mClassBaitAdapter.setmDataBeans(mClassBait);
                }
                mClassBaitAdapter.notifyDataSetChanged();

            }
        });
    }


    public String getSearchStr() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Builds a new list of the beans whose display name contains the trimmed query, in their
     * original order, and leaves the input list untouched.
     */
    public List<BaitBean> SearchName(List<BaitBean> mClassBait) {

        List<BaitBean> classBait = new ArrayList<>();
        for (BaitBean baitBean : mClassBait) {
            String nameStr = Utility.getInfoName(baitBean.getName());
            if (nameStr.indexOf(getSearchStr()) > -1) {
                classBait.add(baitBean);
            }
        }

        return classBait;
    }

}
