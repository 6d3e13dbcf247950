/*
 * Lets the user pick a brand for the equipment type given in the intent's "type" extra, or enter a
 * new one, and returns the name to the caller as RESULT_OK with a "broadName" extra. On creation,
 * every brand of that type is read from the database. Entries with no name in the current language
 * are dropped, and the rest get an initial letter and are sorted. A Handler message then binds
 * this list to the main ListView with a letter side bar. Each edit of the search box runs a filter
 * query and shows either the matches or an "add" line offering the typed text as a new brand.
 * Emptying the box posts the message again to bring back the full list.
 */
package com.selralix.act.tide;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.act.user.EquipAddActivity;
import com.selralix.adapter.BroadListAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.EquipBroad;
import com.selralix.util.CursorUtility;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.PinyinBroadComparator;
import com.prinenor.view.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 品牌选择
 *
 */
public class BroadSelectsActivity extends Activity  implements View.OnClickListener, TextWatcher{
    private String                        tag        = "BroadSelectsActivity";

    private CharacterParser characterParser;
    /**
     * Full sorted list behind the main list's adapter; countryListListener indexes into it by
     * click position.
     */
    private List<EquipBroad> countryCodesList;

    private TextView confirm,add;
    private EditText countryCodeEdit;
    Button selectCancel;

    private ListView countryList, countrySelectList;
    private TextView dialog;
    private BroadListAdapter adapter;
    private String language;
    /**
     * Message code telling the handler to bind countryCodesList to the main list and show it.
     */
    private final int HANDLER_KEY_VCODE = 1;
    /**
     * Result of the latest filter query, shown in countrySelectList and emptied when the search
     * box is cleared.
     */
    List<EquipBroad> selectList;
    RelativeLayout selectRel;
    ImageView selevtImage;
    private PinyinBroadComparator pinyinComparator;

    private SideBar sideBar;

    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView and setFeatureInt after it, or
        // the custom title cannot be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.broad_select);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);

        type=getIntent().getStringExtra("type");

         init();
        // init() may already have posted the bind message, but the message is only handled after
        // onCreate returns. Hiding the list here means it stays hidden until the handler shows it.
        // It also stays hidden if the type has no named brands, because then no message is posted.
        goneList();

    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.more_texts).setVisibility(View.GONE);
        TextView titleView = (TextView) this.findViewById(R.id.title);
        confirm=(TextView) this.findViewById(R.id.title_right);
        add=(TextView)this.findViewById(R.id.tv_add);
        titleView.setText(R.string.broad_select);
        confirm.setText(R.string.create_tag);
        confirm.setOnClickListener(this);
        confirm.setVisibility(View.VISIBLE);
        // Read once; every brand name lookup uses this to choose the language.
        language = Utility.getLanguageEnv();

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinBroadComparator();

        countryList = (ListView) findViewById(R.id.countryList);
        countrySelectList = (ListView) findViewById(R.id.countrySelectList);
        countrySelectList.setOnItemClickListener(onCountrySelectListClick);

        countryCodeEdit = (EditText) findViewById(R.id.txtfind);
        countryCodeEdit.addTextChangedListener(this);

        selectRel = (RelativeLayout) findViewById(R.id.select_lin);
        selevtImage = (ImageView) findViewById(R.id.select_image);
        selectCancel = (Button) findViewById(R.id.select_cancel);
        selectCancel.setOnClickListener(OnSelectCancelClick);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

        // Runs last because it needs the parser, comparator and language set above.
        searchBroadData(type);
    }
    private void goneList() {
        sideBar.setVisibility(View.GONE);
        countryList.setVisibility(View.GONE);
    }

    private void visibleList() {
        sideBar.setVisibility(View.VISIBLE);
        countryList.setVisibility(View.VISIBLE);
        countryCodeEdit.setVisibility(View.VISIBLE);
        selectRel.setVisibility(View.VISIBLE);
        selevtImage.setVisibility(View.VISIBLE);
        selectCancel.setVisibility(View.VISIBLE);
    }
    private  void   searchBroadData(String type){
        Log.i(tag, "接受type:" + type);
        // The cursor is closed in the finally block even if reading rows throws.
        Cursor cursor1 = TableHandleQuery.getInstance().likeTypeBroad(type);
        try {
            countryCodesList = CursorUtility.listBroadCodes(cursor1);
        } finally {
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        // A null or empty result posts nothing, so the handler never touches countryCodesList
        // while it is empty.
        if (countryCodesList != null) {
            if (countryCodesList.size() > 0) {
                // fillData returns a new list without nameless entries and sets the section letter
                // on each kept entry. Sorting happens only after that filtering.
                countryCodesList = fillData(countryCodesList);
                Collections.sort(countryCodesList, pinyinComparator);
                handler.obtainMessage();
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_KEY_VCODE;
                handler.sendMessage(msg);
            }
        }
    }
    ;

    /**
     * 为ListView填充数据
     */
    private List<EquipBroad> fillData(List<EquipBroad> data) {
        List<EquipBroad> SelectData = new ArrayList<EquipBroad>();
        for (EquipBroad countryLanguage : data) {
            String Contry = Utility.getBroadName(countryLanguage, language);
            // An entry with no name in the current language is left out; the loop goes on with
            // the next one.
            if (StringUtil.isStringNull(Contry)) {
                continue;
            }
            SelectData.add(countryLanguage);

            // Only the first character of the converted name is used. For example, a spelling
            // "abc" gives "A", and one starting with "7" fails the [A-Z] test and is filed under
            // "#".
            String pinyin = characterParser.getSelling(Contry);
            String sortString = null;
            if (!StringUtil.isStringNull(pinyin)) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            if (sortString != null && sortString.matches("[A-Z]")) {
                countryLanguage.setSortLetters(sortString.toUpperCase());
            } else {
                countryLanguage.setSortLetters("#");
            }

        }
        return SelectData;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SystemTool.keyboardClose(this);
                finish();
                break;
            case R.id.title_right:
                // The button reads "create" while the box is empty and "ok" once text is typed.
                // With an empty box it focuses the field and toggles the soft keyboard instead of
                // returning a result.
                String str=countryCodeEdit.getText().toString();
                if(StringUtil.isStringNull(str)){
                    countryCodeEdit.setFocusable(true);
                    countryCodeEdit.requestFocus();
                    InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    String broad = countryCodeEdit.getText().toString();

                    if(StringUtil.isStringNull(broad)){
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.broadname_null), Toast.LENGTH_SHORT);
                        return;
                    }
                    // This intent only carries the result back to the caller through setResult;
                    // its target class starts nothing.
                    Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
                    intent.putExtra("broadName", broad);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * Upper bound on the input, measured by StringUtil.getStringLength after enters and tabs are
     * removed.
     */
    private int MAX=40;
    @Override
    public void afterTextChanged(Editable s) {
        final String changingStr = countryCodeEdit.getText().toString();


        if (changingStr!= null && changingStr.length() > 0) {
            confirm.setText(R.string.general_button_ok);
            // Every edit runs a new database query for the current text.
            selectList = getSelectCountry(changingStr);
            if (selectList != null && selectList.size() > 0) {
                // This local adapter is separate from the adapter field, which keeps serving the
                // full list for side-bar lookups.
                BroadListAdapter adapter = new BroadListAdapter(this, selectList);
                countrySelectList.setAdapter(adapter);
                countrySelectList.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                countryList.setVisibility(View.GONE);
                Log.i(tag, "selectList:" + selectList.size() + "    " + changingStr);
            } else {
                Log.i(tag, "selectList:  null");
                sideBar.setVisibility(View.GONE);
                countrySelectList.setVisibility(View.GONE);
                countryList.setVisibility(View.GONE);
                // The add line's listener captures this edit's text, so tapping it returns the
                // text at the last edit that had no matches.
                add.setVisibility(View.VISIBLE);
                String sInfoFormat = getResources().getString(R.string.broadselect_brand1);
                String sFinalInfo = String.format(sInfoFormat, changingStr);
                add.setText(sFinalInfo);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
                        intent.putExtra("broadName", changingStr);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }

        }else{
            confirm.setText(R.string.create_tag);
            // Clearing the box restores the side bar and posts the bind message, so the handler
            // rebuilds the full list's adapter and shows it again.
            if(selectList!=null){
                selectList.clear();
            }
            add.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            handler.obtainMessage();
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_KEY_VCODE;
            handler.sendMessage(msg);
        }

        // The length limit is checked after the list update. With MAX 40, a 43-long entry gives
        // remain -3 and is cut to 40. That setText fires this watcher again with the shorter text,
        // which is within the limit, so the cut happens only once.
        String temp= StringUtil.replaceEnterAndTab(s.toString());
        int leng= StringUtil.getStringLength(temp);
        int remain=MAX- leng;
        if(remain<0) {
            countryCodeEdit.setText(StringUtil.cutString(temp, MAX));
            // Moves the cursor to the end so typing continues after the truncated text.
            countryCodeEdit.setSelection(countryCodeEdit.getText().toString().length());  //后面追加输入焦点
        }

    }

    /**
     * 根据输入框中的值来过滤数据
     *@param str
     *            品牌
     */
    private List<EquipBroad> getSelectCountry(String str) {
        Log.i(tag, "需要筛选的 ：" + str);
        List<EquipBroad> listCountryCodes = new ArrayList<EquipBroad>();

        Cursor cursor = TableHandleQuery.getInstance().likeBroad(str,true, type);
        Log.i(tag, "cursor" + cursor.getCount());
        try {
            // An empty cursor gives an empty list, not null, which makes afterTextChanged show the
            // add line.
            if(cursor.getCount()>0) {
                listCountryCodes = CursorUtility.listBroadCodes(cursor);
            } else {
                listCountryCodes.clear();
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listCountryCodes;

    }

    /**
     * The side bar is only visible after the handler has set the adapter field. A position of -1
     * means no brand starts with the touched letter, and the list is left where it is.
     */
    SideBar.OnTouchingLetterChangedListener LetterChangedListener=new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                countryList.setSelection(position);
            }
        }
    };
     /**
      * Created with the activity on the main thread, so bind messages run on the UI thread after
      * the current callback ends. Each message builds a new adapter over the current
      * countryCodesList.
      */
     Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_VCODE:
                    Log.i(tag, "countryCodesList:" + countryCodesList.size());
                    adapter = new BroadListAdapter(getApplicationContext(), countryCodesList);
                    countryList.setAdapter(adapter);
                    countryList.setOnItemClickListener(countryListListener);
                    visibleList();
                    break;
                default:
                    break;

            }
        };
    };

    AdapterView.OnItemClickListener countryListListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is used directly on countryCodesList, so this relies on the
            // adapter showing that list in the same order.
            EquipBroad info = countryCodesList.get(position);
            Log.i(tag, "info:" + info.toString());
            Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
            // The returned name is the one for the current language, the same one shown in the
            // list.
            intent.putExtra("broadName",Utility.getBroadName( info, language));
            setResult(RESULT_OK, intent);
            finish();
        }
    };
    AdapterView.OnItemClickListener onCountrySelectListClick=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Guards against an emptied selectList when an item is clicked after the box was
            // cleared.
            if (selectList != null && selectList.size() > 0) {
                EquipBroad Infos = selectList.get(position);
                Log.i(tag, "info:sssss" + Infos.toString());
                Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
                intent.putExtra("broadName", Utility.getBroadName(Infos, language));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    View.OnClickListener OnSelectCancelClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SystemTool.keyboardClose(BroadSelectsActivity.this);
            countryCodeEdit.clearFocus();
            // Setting empty text fires afterTextChanged, which clears the filter and brings back
            // the full list.
            countryCodeEdit.setText("");
        }
    };
}
