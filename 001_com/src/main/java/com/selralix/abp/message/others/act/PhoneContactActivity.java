/*
 * Lists the contacts that PhoneContactStore returns, with a letter index bar, after asking for
 * contact permission. onCreate binds the views, builds the store and a floating letter overlay,
 * and asks the store for data only once permission is granted. The store answers through
 * myEmitStoreChange, which fills the list. fillData tags each contact with an index letter, and
 * when neither isChina nor isEnSetting holds it also replaces the shared sidebar letters. Touching
 * a letter scrolls to its first entry, and tapping a row opens that contact's profile by user
 * number.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.message.others.adapter.PhoneContactAdapter;
import com.selralix.model.PhoneInfo;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.stores.PhoneContactStore;
import com.selralix.util.DensityUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.SortListUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.widget.SideBar;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactActivity extends Activity implements PhoneContactStore.PhoneContactEvent {
    @Bind(R.id.ivBack)
    ImageView back;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @Bind(R.id.tvTitle)
    TextView title;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.ivRightImage)
    ImageView rightImage;
    @Bind(R.id.main_title_lay)
    RelativeLayout mainTitleLay;
    @Bind(R.id.laySearch)
    LinearLayout laySearch;
    @Bind(R.id.lvContact)
    ListView lvContact;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    /**
     * Created in init before the permission request, because the permission callback calls it.
     */
    PhoneContactStore store;
    private CharacterParser characterParser;
    private PinyinNewComparator.PinyinNewComparatorUser pinyinComparator;
    PhoneContactAdapter adapter;
    /**
     * This is the same list object the adapter shows, so a row position indexes into it directly.
     */
    List<PhoneInfo> friends;
    /**
     * Floating letter shown over the window while the sidebar is touched. It is added in init and
     * removed in onDestroy.
     */
    private TextView mDialogText;
    private WindowManager mWindowManager;
    /**
     * Deduplicated section letters last given to the sidebar. They are set only in the locale
     * branch that collects sections.
     */
    private String[] sses;
    String tag = "PhoneContactActivity";
    LoadingDialog loading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_contact_act);
        // Must run after setContentView and before init, which uses title and sideBar.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout mSlidingLayout = new SlidingLayout(this);
            mSlidingLayout.bindActivity(this);
        }
        loading=new LoadingDialog(this);
        // Shown before the permission request. The INIT_DATA, MATCHING_NODATA and MATCHING_FAILURE
        // replies each dismiss it, and so does a refused permission.
        loading.show();
        init();

        PermissionUtil.getInsatance().requestPermission(this, PermissionUtil.PermissionEnum.READ_CONTACTS, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                // Data is requested only after permission is granted, and the reply arrives in
                // myEmitStoreChange.
                store.getInitData(1);
            }

            @Override
            public void onFail() {
                // With permission refused, no data is requested and the list stays empty.
                loading.dismiss();
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.laySearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.laySearch:
                Intent search=new Intent(this, AddFriendsFindAct.class);
                startActivity(search);
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    private void init() {
        store = new PhoneContactStore(this, this);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinNewComparator().new PinyinNewComparatorUser();
        title.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_MobileContact));

        mDialogText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.friends_list_position_dialog, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // The overlay is a 100dp square that cannot take focus or touches, so it does not block
        // the list beneath it.
        int size = DensityUtils.dip2px(getApplication(), 100);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) getWindowManager();
        // Because it is added straight to the window manager, it must be paired with the
        // removeView call in onDestroy.
        mWindowManager.addView(mDialogText, lp);
        sideBar.setTextView(mDialogText);
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWindowManager.removeView(mDialogText);
    }

    @Override
    public void myEmitStoreChange(String response, Object object) {
        // valueOf throws for a name that is not in PhoneContactStore.Event; names without a case
        // are ignored.
        switch (PhoneContactStore.Event.valueOf(response)) {
            case INIT_DATA:
                loading.dismiss();
                // Kept in friends because the row click listener looks up contacts in it by
                // position.
                friends= (List<PhoneInfo>) object;

                addAdapter(friends);
                break;
            case MATCHING_NODATA:
                loading.dismiss();

                break;
            case MATCHING_FAILURE:
                loading.dismiss();
                String message= (String) object;
                break;

        }
    }


    /**
     * Builds a new adapter on each call, replacing any earlier one, and attaches the row click
     * listener.
     */
    private void addAdapter(List<PhoneInfo> members) {
        List<PhoneInfo> listData = fillData(members);

        adapter =new PhoneContactAdapter(this,listData);
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener(onItemClickListener);
    }

    SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Touches that come before data arrives are ignored, because adapter is still null.
            if (adapter != null) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no contact has that letter, so the list stays where it is.
                if (position != -1) {
                    lvContact.setSelection(position);
                }

            }

        }
    };
    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Works because fillData returns the list it was given, so rows and friends share
            // positions.
            PhoneInfo phoneInfo=friends.get(position);
            Loger.i(tag,"phoneInfo:"+phoneInfo.toString());
            Intent center=new Intent(PhoneContactActivity.this,CenterAct.class);
            Bundle mBundle=new Bundle();
            // The user number is sent as a string under the key id.
            mBundle.putString("id",""+phoneInfo.getUserno());
            center.putExtras(mBundle);
            startActivity(center);
        }
    };

    /**
     * 为ListView填充数据
     */
    private List<PhoneInfo> fillData(List<PhoneInfo> date) {
        // Filled only in the branch where neither isChina nor isEnSetting holds. The other
        // branches leave the sidebar letters as they were.
        List<String> mSections = new ArrayList<String>();
        String pinyin = "#";
        for (PhoneInfo sortModel : date) {
            if (LanguageUtil.getInstance().isChina()) {
                if (!StringUtils.isStringNull(sortModel.getPhoneName())) {
                    // Only the first letter of this spelling is kept below. Anything outside A to
                    // Z, or an empty spelling, becomes #.
                    pinyin = CharacterParser.cn2FirstSpell(sortModel.getPhoneName());

                    if (StringUtils.isStringNull(pinyin) || pinyin.length() <= 0) {
                        pinyin = "#";
                    } else {

                        //取出首字母
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母

                        if (sortString.matches("[A-Z]")) {
                            pinyin = sortString.toUpperCase();
                        } else {
                            pinyin = "#";
                        }
                    }
                } else {
                    pinyin = "#";
                }
            } else {
                if (LanguageUtil.getInstance().isEnSetting()) {
                    // Example: a name starting with b gives B, while one starting with 3 or an
                    // accented letter gives #, and an empty name gives #.
                    pinyin = StringUtils.isStringNull(sortModel.getPhoneName()) ? "#" : sortModel.getPhoneName().substring(0, 1).toUpperCase();
                    if (pinyin.matches("[A-Z]")) {
                        pinyin = pinyin.toUpperCase();
                    } else {
                        pinyin = "#";
                    }

                } else {
                    // There is no A to Z check here, so any first character becomes the letter:
                    // Émile gives É, and a name starting with a space trims to an empty letter.
                    // The continue skips the shared setSortLetters below, since the letter is
                    // already set.
                    pinyin = StringUtils.isStringNull(sortModel.getPhoneName()) ? "#" : sortModel.getPhoneName().substring(0, 1).toUpperCase().trim();
                    sortModel.setSortLetters(pinyin);
                    mSections.add(pinyin);
                    continue;
                }
            }
            sortModel.setSortLetters(pinyin);
        }
        if (mSections != null && mSections.size() > 0) {

            // Duplicates are removed before the sidebar gets the sections. SideBar.indexLetters is
            // static, so this changes the letters for every SideBar.
            sses = Utility.singString(SortListUtil.removeDuplicate(mSections));
            SideBar.indexLetters = sses;

        }
        // Returns the same list it received, now with sort letters set; the order is not changed.
        return date;
    }
    /**
     * Subclasses can return false so that onCreate skips creating the SlidingLayout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
