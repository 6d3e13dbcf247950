/*
 * Shows privacy options for a post and returns the chosen one as a SelectPrivacyModel over
 * EventBus. The option rows come from PrivacyModel.addData(type, ismore), where ismore picks the
 * short or the full list. selectIndex tracks the chosen row. Rows 3 and 4 carry their own friend
 * lists, filled through SelFriendListAct, and the chosen nicknames are appended to those rows'
 * titles. Done looks up the option id at selectIndex and posts it with the type and the matching
 * friend list.
 */
package com.selralix.abp.news.addnotes.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.news.addnotes.adapter.SelectPrivacyAdapter;
import com.selralix.abp.news.addnotes.model.PrivacyModel;
import com.selralix.abp.news.addnotes.model.SelectPrivacyModel;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Global;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectPrivacyAct extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.layout_news_label;
    }

    private ListView labelListView;
    /**
     * Row index into mDataBeans; only 3 and 4 have friend lists attached.
     */
    private int selectIndex;
    private int type;
    /**
     * When false, the adapter shows the short list plus one extra row that expands it; when true,
     * the full list is shown.
     */
    private boolean ismore;
    /**
     * Remembers which row opened the friend picker, so the result is applied to that row.
     */
    private int pickIndex;

    /**
     * Friends attached to option 3; it is replaced by the picker result and cleared when a plain
     * option is chosen.
     */
    private ArrayList<FriendInfo> mNoAboutFriendInfos = new ArrayList<>();
    private ArrayList<FriendInfo> mAboutFriendInfos = new ArrayList<>();

    private ArrayList<PrivacyModel> mDataBeans = new ArrayList<>();

    SelectPrivacyAdapter mAdapter;
    SelectPrivacyModel mSelectPrivacyModel;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        if (getIntent().getExtras() != null) {
            mSelectPrivacyModel = (SelectPrivacyModel) getIntent().getExtras().getSerializable("object");
            if (mSelectPrivacyModel != null) {
                selectIndex = mSelectPrivacyModel.selectIndex;
                // Only the list that belongs to the incoming option is restored; the other stays
                // empty.
                if (selectIndex == 3) {
                    mNoAboutFriendInfos = mSelectPrivacyModel.mFriendInfos;
                } else if (selectIndex == 4) {
                    mAboutFriendInfos = mSelectPrivacyModel.mFriendInfos;
                }
            }
            type = getIntent().getExtras().getInt("type");
        }
        setLeft(StringUtils.getString(R.string.public_General_Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        ivLeft.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        setTitle(StringUtils.getString(R.string.Mine_AccountEdit_PrivacySet));
        setRight(StringUtils.getString(R.string.Home_General_Done), view -> {
            // The list is rebuilt only to read the id, so selectIndex must lie within the list for
            // the current ismore.
            ArrayList<PrivacyModel> mPrivacyModels = PrivacyModel.addData(type, ismore);
            int id = mPrivacyModels.get(selectIndex).getId();
            if (selectIndex == 3) {
                EventBus.getDefault().post(new SelectPrivacyModel(type, id, mNoAboutFriendInfos));
            } else if (selectIndex == 4) {
                EventBus.getDefault().post(new SelectPrivacyModel(type, id, mAboutFriendInfos));
            } else {
                EventBus.getDefault().post(new SelectPrivacyModel(type, id, new ArrayList<>()));
            }
            finish();
        });

        mDataBeans = PrivacyModel.addData(type, ismore);
        // An incoming selection past the end of the short list forces the full list. For example,
        // selectIndex 4 with a three-row short list expands it and shows the friend names on row
        // 4.
        if (mDataBeans.size() <= selectIndex) {
            ismore = true;
            mDataBeans = PrivacyModel.addData(type, ismore);
            addData();
        }
        mAdapter = new SelectPrivacyAdapter(this);
        mAdapter.setmDataBeans(mDataBeans, selectIndex, ismore, type);
        labelListView.setAdapter(mAdapter);
        labelListView.setOnItemClickListener((arg0, arg1, pos, arg3) -> {
            // The row after the last item expands to the full option list
            if (!ismore && pos == mDataBeans.size()) {
                ismore = true;
                mDataBeans = PrivacyModel.addData(type, ismore);
                mAdapter.setmDataBeans(mDataBeans, selectIndex, ismore, type);
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Friend rows do not change the selection here; selectIndex moves only when the picker
            // returns at least one friend.
            if (mDataBeans.get(pos).isAddFriend()) {
                pickIndex = pos;
                Intent intent = new Intent(this, SelFriendListAct.class);
                Bundle bundle = new Bundle();
                if (mDataBeans.get(pos).getId() == 3) {
                    bundle.putSerializable("liststring", mNoAboutFriendInfos);
                } else if (mDataBeans.get(pos).getId() == 4) {
                    bundle.putSerializable("liststring", mAboutFriendInfos);
                }
                intent.putExtras(bundle);
                // SEL_FRIENDS is the request code matched in onActivityResult.
                startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
            } else {
                // Choosing a plain option drops both friend lists, and rebuilding mDataBeans
                // clears any names from the titles.
                selectIndex = pos;
                mNoAboutFriendInfos.clear();
                mAboutFriendInfos.clear();
                mDataBeans = PrivacyModel.addData(type, ismore);
                mAdapter.setmDataBeans(mDataBeans, selectIndex, ismore, type);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        labelListView = (ListView) findViewById(R.id.labelListView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data or with nobody chosen leaves everything as it was. A result
        // rebuilds the full list so the titles show the new names only once.
        if (data != null) {
            switch (requestCode) {
                case Global.REQUESRCODE.SEL_FRIENDS:
                    ArrayList<FriendInfo> friendInfos = (ArrayList<FriendInfo>) data.getSerializableExtra("object");
                    if (friendInfos == null || friendInfos.isEmpty())
                        break;
                    // Rows other than 3 and 4 are not handled below, but selectIndex already
                    // points at the picked row.
                    selectIndex = pickIndex;
                    if (selectIndex == 3) {
                        mNoAboutFriendInfos = friendInfos;
                        ismore = true;
                        mDataBeans = PrivacyModel.addData(type, ismore);
                        addData();
                        mAdapter.setmDataBeans(mDataBeans, selectIndex, ismore, type);
                        mAdapter.notifyDataSetChanged();
                    } else if (selectIndex == 4) {
                        mAboutFriendInfos = friendInfos;
                        ismore = true;
                        mDataBeans = PrivacyModel.addData(type, ismore);
                        addData();
                        mAdapter.setmDataBeans(mDataBeans, selectIndex, ismore, type);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }

    }

    /**
     * Appends the nicknames to the title of the selected row. For example, "A" and "B" give
     * "A,B,"; the trailing comma is cut and the title gets "(A,B)". An empty list leaves the title
     * unchanged. It appends to the existing title, so it is only called right after mDataBeans is
     * rebuilt.
     */
    private void addData() {
        if (selectIndex == 3) {
            StringBuilder nickName = new StringBuilder();
            for (FriendInfo model : mNoAboutFriendInfos) {
                nickName.append(model.getNickname()).append(",");
            }
            StringBuilder content;
            if (!TextUtils.isEmpty(nickName.toString())) {
                content = new StringBuilder("(" + nickName.substring(0, nickName.length() - 1) + ")");
            } else {
                content = nickName;
            }
            mDataBeans.get(3).setTitle(mDataBeans.get(3).getTitle() + content);
        } else if (selectIndex == 4) {
            StringBuilder nickName = new StringBuilder();
            for (FriendInfo model : mAboutFriendInfos) {
                nickName.append(model.getNickname()).append(",");
            }
            StringBuilder content;
            if (!TextUtils.isEmpty(nickName.toString())) {
                content = new StringBuilder("(" + nickName.substring(0, nickName.length() - 1) + ")");
            } else {
                content = nickName;
            }
            mDataBeans.get(4).setTitle(mDataBeans.get(4).getTitle() + content);
        }
    }
}
