/*
 * Shows the brands inside one bait class chosen on the previous screen and lets the user search
 * them and pick one. The class arrives as a serialized BaitBean under the "object" extra, and its
 * brands are loaded from the bait database. fillData gives each brand an index letter, sorts the
 * list by that letter and flags where each letter group starts. Typing in the search box filters
 * the full list and re-indexes the result, and mShowBait records which list the adapter currently
 * holds so that taps resolve to the right bean. Tapping a brand copies the class name onto it and
 * opens BaitSeriesAct with it.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.personal.adapter.BaitBandAdapter;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.db.publicDB.helper.DBBaitHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class BaitBrandAct extends BasicActivity {

    @Bind(R.id.classBaitList)
    ListView classBaitList;
    @Bind(R.id.etSearch)
    EditText etSearch;

    /**
     * Full brand list for the class, loaded once in init; every search filters from this list,
     * never from the filtered one.
     */
    LinkedList<BaitBean> mClassBait;
    // the list currently shown by the adapter (full or filtered)
    LinkedList<BaitBean> mShowBait;
    BaitBandAdapter mClassBaitAdapter;
    /**
     * Class bean received from the caller; its class name is copied onto whichever brand is
     * tapped.
     */
    BaitBean mBait;

    private Context mContext;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Everything, including the back button and both listeners, is set up only when extras
        // were passed; otherwise the screen stays empty.
        if(getIntent().getExtras()!=null) {
            mContext = this;
            setLeft(R.drawable.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAct();
                }
            });
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mBait = (BaitBean) getIntent().getExtras().getSerializable("object");
            setTitle(Utility.getInfoName(mBait.getClassName()));

            mClassBait = DBBaitHelper.getInstance().findListByBand(mBait.getClassId());
            mClassBaitAdapter = new BaitBandAdapter(this);
            // fillData sorts mClassBait in place and returns the same list, so the adapter and
            // mShowBait both see the sorted order.
            mClassBaitAdapter.setmDataBeans(fillData(mClassBait));
            mShowBait = mClassBait;
            classBaitList.setAdapter(mClassBaitAdapter);

            classBaitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes mShowBait, which must be the list the adapter holds, or a
                    // tap would open a different bean than the row shown; this local mBait shadows
                    // the field, which is reached through BaitBrandAct.this.
                    BaitBean mBait = mShowBait.get(position);
                    mBait.setClassName(BaitBrandAct.this.mBait.getClassName());
                    // The brand's own name is stored as its brand name because BaitSeriesAct
                    // titles itself from getBrandName.
                    mBait.setBrandName(mBait.getName());
                    Bundle bd = new Bundle();
                    bd.putSerializable("object", mBait);
                    BaitSeriesAct.startAc(BaitBrandAct.this, BaitSeriesAct.class, bd);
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
                    // A filtered subset is passed through fillData again so that its letter flags
                    // are recomputed for the rows actually shown; an empty query restores the full
                    // list.
                    if (!StringUtils.isStringNull(getSearchStr())) {
                        mShowBait = fillData(SearchName(mClassBait));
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeAct() {
        finish();
    }

    /**
     * Keeps, in their original order, the beans whose display name from Utility.getInfoName
     * contains the trimmed search text; the match is case-sensitive, and the result is a new list,
     * so the input is left unchanged.
     */
    public LinkedList<BaitBean> SearchName(LinkedList<BaitBean> mClassBait) {

        LinkedList<BaitBean> classBait = new LinkedList<>();
        for (BaitBean baitBean : mClassBait) {
            String nameStr = Utility.getInfoName(baitBean.getName());
            if (nameStr.indexOf(getSearchStr()) > -1) {
                classBait.add(baitBean);
            }
        }

        return classBait;
    }

    /**
     * Trimmed so that leading and trailing spaces in the box do not affect matching or the empty
     * check.
     */
    public String getSearchStr() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Assigns each bean a one-character index: the uppercased first character of its display name
     * when that is a Latin letter, otherwise the first letter of CharacterParser.cn2FirstSpell's
     * result when that is Latin, otherwise "#". The list is then sorted by that index. For
     * example, names "carp", "Bass" and "9mm" get C, B and #, and sort as #, B, C, because '#'
     * orders before 'A'.
     */
    private LinkedList<BaitBean> fillData(LinkedList<BaitBean> data) {

        String sortString = "";
        for (BaitBean item : data) {
            String lng = Utility.getInfoName(item.getName());
            if (!TextUtils.isEmpty(lng))
                sortString = lng.substring(0, 1).toUpperCase();
            Pattern p = Pattern.compile("[a-zA-Z]");
            if (p.matcher(sortString).find()) {
                if (!TextUtils.isEmpty(sortString)) {
                    item.setSortLetters(sortString.toUpperCase());
                } else {
                    item.setSortLetters("#");
                }
            } else {
                // The first character is not a Latin letter, so the index comes from the first
                // character that cn2FirstSpell returns for the name.
                String s = CharacterParser.cn2FirstSpell(lng);
                if (!StringUtils.isStringNull(s) && s.length() > 0) {
                    sortString = s.substring(0, 1).toUpperCase();
                    if (p.matcher(sortString).find()) {// 正则表达式

                        item.setSortLetters(sortString.toUpperCase());

                    } else {

                        item.setSortLetters("#");
                    }
                } else {
                    item.setSortLetters("#");
                }
            }

        }

        if (data.size() > 0) {
            // Collections.sort is stable, so beans that share a letter keep the order in which the
            // database returned them.
            Collections.sort(data, new Comparator<BaitBean>() {
                @Override
                public int compare(BaitBean lhs, BaitBean rhs) {
                    if (lhs.getSortLetters().compareTo(rhs.getSortLetters()) < 0) {
                        return -1;
                    }
                    return lhs.getSortLetters().compareTo(rhs.getSortLetters()) > 0 ? 1 : 0;
                }
            });
            // temp records the letters seen so far; because the list is already sorted, each
            // letter forms one contiguous run.
            ArrayList<String> temp = new ArrayList<>();
            for (BaitBean item : data) {
                // For sorted letters A, A, B, the first A and the B are flagged; the second A is
                // cleared.
                if (!temp.contains(item.getSortLetters())) {
                    item.setShowLetter(true);
                } else {
                    item.setShowLetter(false);
                }
                temp.add( item.getSortLetters());
            }

        }


        // Returns the same list object it received, now sorted and flagged.
        return data;
    }
}
