/*
 * Shows the ports of one country, chosen by the "cid" and "country" extras, as a list ordered
 * either by name or by distance from the user's stored position, with a search box that narrows
 * it. Each onResume rebuilds both orderings from PortData and makes two adapters, nameAdapter and
 * distanceAdapter; the flag field picks which one the list shows. Typing fills searchInfo and
 * searchDistanceInfo, which replace the list until the box is emptied. Tapping a row sends the
 * chosen PortInfo to NewTideActivity_ under the "tide" key. Back, from the key or the image,
 * brings CountryPortListActivity to the front and finishes this screen.
 */
package com.selralix.act.tide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.PortsListAdapter;
import com.selralix.model.PortInfo;
import com.selralix.model.UserSet;
import com.selralix.util.Language;
import com.selralix.util.UtilityList;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.PortData;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.JanameComparator;
import com.prinenor.view.sidebar.PinyinnameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortsListActivity extends Activity implements TextWatcher,
        View.OnClickListener {
    private String tag = "PortsListActivity";
    private Button name, distance;
    /**
     * Name-ordered ports shown by nameAdapter; item clicks index into it by row position, so it
     * must stay the same list the adapter shows.
     */
    List<PortInfo> portData = new ArrayList<PortInfo>();
    /**
     * Distance-ordered ports; when no position is stored it is the same list object as portData.
     */
    List<PortInfo> distancePortData = new ArrayList<PortInfo>();
    private ListView portsList;
    private JanameComparator jac;

    /**
     * flag true means the name ordering is selected; isReflash copies flag in btnbg and tells
     * setPortsAdapter which adapter to show after a reload.
     */
    private boolean flag = true, isReflash = true;
    /**
     * Set when the search box gains focus and cleared by the cancel button; the ordering buttons
     * show search results only while it is true.
     */
    private boolean seekFlag = false;
    private UserSet userSet;
    private EditText seekEdit;

    /**
     * Country key passed to both PortData queries, the full list and the search.
     */
    private String cid;

    private Button seekCancel;

    // 汉字转换成拼音的类
    private CharacterParser characterParser;
    // 根据拼音来排列ListView里面的数据类
    private PinyinnameComparator pinyinComparator;
    /**
     * Holds the first letter of the last name handled in Japanese mode.
     */
    private String jaString;
    Language lg;
    private String myLg;
    private String strCountry;

    /**
     * The custom title must be requested before setContentView and set after it. The extras are
     * read before init because init writes strCountry into the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.portslist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.unify_title);
        cid = this.getIntent().getStringExtra("cid");
        strCountry = this.getIntent().getStringExtra("country");
        init();
    }

    /**
     * Wires views and listeners, prepares the language and comparators, and calls btnbg so the
     * buttons match the starting flag. The list itself is filled later, by onResume.
     */
    private void init() {
        userSet = Utility.getMyset();
        name = (Button) findViewById(R.id.ports_name);
        distance = (Button) findViewById(R.id.ports_distance);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(backOnClick);
        name.setOnClickListener(this);
        distance.setOnClickListener(this);
        portsList = (ListView) findViewById(R.id.ports_list);
        TextView country = (TextView) findViewById(R.id.title);
        country.setText(strCountry);
        // Start time, used only for the timing log at the end of init.
        long t1 = System.currentTimeMillis();
        lg = new Language();
        myLg = lg.getLanguage(lg.getlg());
        jac = new JanameComparator();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinnameComparator();
        btnbg();

        portsList.setOnItemClickListener(portsListOnItemClick);
        initseek();
        Log.i(tag, "时间:" + (System.currentTimeMillis() - t1));
    }

    /**
     * 为ListView填充数据
     *
     * @param data
     * @return
     */
    private List<PortInfo> fillData(List<PortInfo> data) {
        // Sets each port's sort letter in place and returns the same list. In Japanese mode the
        // letter is the first character of getEname() upper-cased; otherwise the name goes through
        // CharacterParser.getSelling and the result's first letter is used, or "#" when it is not
        // A–Z. For example, a name whose converted form starts with "b" sorts under "B". Each
        // ename must have at least one character, since substring(0, 1) throws on an empty string.
        List<String> singcontry = new ArrayList<String>();
        String contry;
        boolean isJa = myLg.equals("ja") ? true : false;
        for (PortInfo countryLanguage : data) {
            contry = countryLanguage.getEname();
            jaString = contry.substring(0, 1).toUpperCase().trim();
            if (isJa) {
                if (!(jaString == null) && !jaString.equals("")) {
                    countryLanguage.setSortLetters(jaString);
                    singcontry.add(jaString);
                }

            } else {

                String pinyin = characterParser.getSelling(contry);
                Log.i(tag, "contry:" + contry);
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    countryLanguage.setSortLetters(sortString.toUpperCase());
                } else {
                    countryLanguage.setSortLetters("#");
                }
            }
        }
        return data;
    }

    /**
     * Setting empty text runs onTextChanged, which clears both search lists and resets the list
     * before the new adapters are built below.
     */
    private void setPortsAdapter() {
        seekEdit.setText("");
        portData = PortData.queryCidByCountryName(cid);
        portData = UtilityList.fillData(portData, userSet.getLatitude(),
                userSet.getLongitude());
        portData = fillData(portData);
        // Collections.sort is stable, so in Japanese mode the jac order survives among entries
        // that pinyinComparator treats as equal.
        if (myLg.equals("ja")) {
            Collections.sort(portData, jac);
        }
        Collections.sort(portData, pinyinComparator);
        nameAdapter = new PortsListAdapter(PortsListActivity.this, portData);
        // The distance order is built only when both coordinates are nonzero. Sorting a copy keeps
        // portData in name order even if sortDistance reorders its argument.
        if (userSet != null && userSet.getLatitude() != 0
                && userSet.getLongitude() != 0) {

            List<PortInfo> info = new ArrayList<PortInfo>();
            info.addAll(portData);
            distancePortData = UtilityList.sortDistance(info,
                    userSet.getLatitude(), userSet.getLongitude());
            distanceAdapter = new PortsListAdapter(PortsListActivity.this,
                    distancePortData);
        } else {
            // With no position both orderings share one list and one adapter, so switching buttons
            // only changes their styling.
            distancePortData = portData;
            distanceAdapter = nameAdapter;
        }

        if (isReflash) {

            portsList.setAdapter(nameAdapter);
        } else {

            portsList.setAdapter(distanceAdapter);
        }

    }

    /**
     * Runs on every resume, so coming back from the tide screen reloads the ports and empties the
     * search box.
     */
    @Override
    protected void onResume() {
        setPortsAdapter();
        super.onResume();
    }

    private void initseek() {
        seekEdit = (EditText) findViewById(R.id.port_seek_edit);
        seekCancel = (Button) findViewById(R.id.port_seek_cancel);
        seekEdit.clearFocus();
        seekEdit.setOnFocusChangeListener(seekEditFocusChange);
        seekEdit.addTextChangedListener(this);
        seekEdit.setOnKeyListener(onKey);
        seekCancel.setOnClickListener(seekCancelOnClick);
    }

    private long lastClickTime;

    /**
     * Returns true for a tap within 1500 ms of the last accepted tap. lastClickTime moves only on
     * accepted taps: accepted at 0 ms, a tap at 1000 ms is rejected and one at 1600 ms is
     * accepted. The first tap compares against 0 and is always accepted.
     */
    private boolean isFastDoubleClick() {
        boolean flag = false;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            flag = true;
        } else {
            lastClickTime = time;
        }
        return flag;
    }

    /**
     * Consumes Enter so the search box gets no default Enter handling; every other key passes
     * through.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            return keyCode == KeyEvent.KEYCODE_ENTER;
        }
    };
    /**
     * Ends the search and restores the full list in the current ordering.
     */
    View.OnClickListener seekCancelOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // keyboardClose() takes the window token from the search box, so it works whether or
            // not the box still has focus.
            keyboardClose();
            seekEdit.clearFocus();
            seekFlag = false;
            // Empty text also runs onTextChanged, which clears both search lists.
            seekEdit.setText("");
            if (flag) {
                portsList.setAdapter(nameAdapter);
            } else {
                portsList.setAdapter(distanceAdapter);
            }
        }
    };

    /**
     * Only gaining focus changes seekFlag; losing focus leaves it set.
     */
    View.OnFocusChangeListener seekEditFocusChange = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)

                seekFlag = true;
        }
    };
    /**
     * REORDER_TO_FRONT brings an existing CountryPortListActivity instance forward instead of
     * stacking a new one.
     */
    private View.OnClickListener backOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PortsListActivity.this,
                    CountryPortListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    };
    /**
     * The row position is looked up in whichever list is showing: search results when any exist,
     * otherwise the full list for the current ordering.
     */
    AdapterView.OnItemClickListener portsListOnItemClick = new AdapterView.OnItemClickListener() {//列表点击事件

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            /** time is too short **/
            if (isFastDoubleClick())
                return;

            Intent mIntent = new Intent(PortsListActivity.this,
                    NewTideActivity_.class);
            Bundle mBundle = new Bundle();
            if (flag) {
                // An empty ArrayList prints as "[]", so this tests for no search results.
                if (searchInfo == null || searchInfo.toString().equals("[]")) {
                    mBundle.putSerializable("tide", portData.get(position));
                } else {
                    mBundle.putSerializable("tide", searchInfo.get(position));
                    // In name mode the results are dropped after a pick.
                    searchInfo.clear();
                }

            } else {
                if (searchDistanceInfo == null
                        || searchDistanceInfo.toString().equals("[]")) {
                    mBundle.putSerializable("tide",
                            distancePortData.get(position));// 获取响应的对象
                } else {
                    mBundle.putSerializable("tide",
                            searchDistanceInfo.get(position));// 获取响应的对象
                }
            }

            mBundle.putSerializable("isMapGoto", false);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }
    };

    /**
     * 返回ID监听后退建
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key does the same as the back image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, CountryPortListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }

        // Returns false for every key, including back after finish().
        return false;
    }

    /**
     * Styles the two segment buttons from flag and copies flag into isReflash; called at init and
     * on each switch.
     */
    private void btnbg() {
        if (flag) {
            isReflash = true;
            name.setBackgroundResource(R.drawable.left_on);
            distance.setBackgroundResource(R.drawable.right_off);
            name.setTextColor(getResources().getColor(R.color.white));
            distance.setTextColor(getResources().getColor(R.color.ports_btn));

        } else {
            isReflash = false;
            name.setBackgroundResource(R.drawable.left_off);
            distance.setBackgroundResource(R.drawable.right_on);

            name.setTextColor(getResources().getColor(R.color.ports_btn));
            distance.setTextColor(getResources().getColor(R.color.white));
        }

    }

    private void keyboardClose() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search box is always attached to this window, so its token is used even when no
        // view holds focus.
        inputMethodManager.hideSoftInputFromWindow(seekEdit
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Built in setPortsAdapter; both point to the same adapter when no position is stored.
     */
    private PortsListAdapter nameAdapter, distanceAdapter;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Search matches in query order for the name view, and their distance-ordered form, which is
     * the same list when isLoc() is false.
     */
    private List<PortInfo> searchInfo = new ArrayList<PortInfo>();
    private List<PortInfo> searchDistanceInfo = new ArrayList<PortInfo>();

    /**
     * Reads the whole box text and queries again on every change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String edit = seekEdit.getText().toString();
        if (!StringUtil.isStringNull(edit)) {
            // Empties the previous result list, which searchDistanceInfo also references when
            // isLoc() was false.
            searchInfo.clear();
            searchInfo = PortData.getLikeQueryCountryPorts(edit, cid);
            searchInfo = UtilityList.fillData(searchInfo, userSet.getLatitude(),
                    userSet.getLongitude());
            // Search results are distance-sorted when isLoc() is true, while the full list depends
            // on nonzero coordinates.
            if (userSet != null && userSet.isLoc()) {

                List<PortInfo> info = new ArrayList<PortInfo>();
                info.addAll(searchInfo);
                searchDistanceInfo = UtilityList.sortDistance(info,
                        userSet.getLatitude(), userSet.getLongitude());
            } else {
                searchDistanceInfo = searchInfo;
            }

            Log.i(tag, "flag:" + flag);
            if (flag) {
                setAdapter(searchInfo);
            } else {
                setAdapter(searchDistanceInfo);
            }
        } else {
            searchInfo.clear();
            searchDistanceInfo.clear();
            if (flag) {
                portsList.setAdapter(nameAdapter);
            } else {
                portsList.setAdapter(distanceAdapter);
            }
        }

    }

    /**
     * Wraps the given list in a fresh adapter each call; the parameter hides the portData field.
     */
    private void setAdapter(List<PortInfo> portData) {
        PortsListAdapter ad = new PortsListAdapter(PortsListActivity.this,
                portData);
        portsList.setAdapter(ad);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Acts only when the ordering actually changes. It shows search results in the new ordering if
     * a search is active and has matches, else the full list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.ports_name:
                if (!flag) {
                    flag = true;
                    btnbg();
                    if (seekFlag && searchInfo != null && searchInfo.size() > 0) {

                        setAdapter(searchInfo);
                    } else {
                        portsList.setAdapter(nameAdapter);
                    }

                }
                break;
            case R.id.ports_distance:
                if (flag) {
                    flag = false;
                    btnbg();
                    if (seekFlag && searchDistanceInfo != null
                            && searchDistanceInfo.size() > 0) {
                        setAdapter(searchDistanceInfo);
                    } else {
                        portsList.setAdapter(distanceAdapter);
                    }
                }
                break;

        }

    }
}
