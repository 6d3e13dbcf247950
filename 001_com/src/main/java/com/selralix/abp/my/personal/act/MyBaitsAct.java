/*
 * Shows a list of baits in one of two modes, chosen in init. When the requested user id matches
 * the signed-in user, rows come from the local MY_BAIT collection, a title-bar button opens
 * BaitClassAct to add more, and a long press asks to delete a row. Otherwise rows are built from
 * the "BAITS" string list in the intent and deletion is hidden. getData, the delete dialog and the
 * event handler each replace or edit mCollections and then hand it to the adapter, after which
 * isNodata switches between the list and an empty-state message. The screen registers with
 * EventBus in init and unregisters in onDestroy.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.selralix.R;
import com.selralix.abp.my.personal.adapter.MyBaitAdapter;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.abp.my.personal.view.GuideView;
import com.selralix.abp.my.personal.view.SlideCutListView;
import com.selralix.util.SpannableStringUtils;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.AppCache;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBaitsAct extends BasicActivity {
    Context mContext;
    @Bind(R.id.mListView)
    SlideCutListView mListView;
    @Bind(R.id.tvDataLoading)
    TextView tvDataLoading;
    GuideView guideView;
    @Bind(R.id.textCatalog)
    TextView textCatalog;

    /**
     * Defaults to the signed-in user's number as text, so with no intent extras the screen opens
     * in the owner's editable mode.
     */
    private String mUserno = String.valueOf(AppCache.getInstance().getUserno());
    MyBaitAdapter adapter;

    /**
     * Read from the "type" extra and passed to the adapter unchanged; it stays 0 when there are no
     * extras.
     */
    int mType;
    boolean isMyself;
    ArrayList<String> mList;
    /**
     * Null until loaded, and it can stay null when another user's screen gets no "BAITS" list,
     * which isNodata treats as empty.
     */
    List<Collection> mCollections;


    @Override
    protected int getContentView() {
        return R.layout.act_mybait;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must happen first because isNodata and the adapter setup below use mListView and
        // tvDataLoading.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getInt("type");
            // Bundle.getString with a default falls back to the signed-in user when "id" is absent
            // or mapped to null.
            mUserno = getIntent().getExtras().getString("id", String.valueOf(AppCache.getInstance().getUserno()));
            mList = getIntent().getExtras().getStringArrayList("BAITS");
        }
        // isMyself is set only when the id is non-empty. Otherwise it stays false and the screen
        // takes the read-only path.
        if (!TextUtils.isEmpty(mUserno)) {
            isMyself = mUserno.equals(String.valueOf(AppCache.getInstance().getUserno()));
        }
        mContext = this;
        setTitle(StringUtils.getString(R.string.Mine_Equip_EquipCase));
        if (isMyself) {
            mCollections = DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.MY_BAIT);
            setRight(R.drawable.weather_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaitClassAct.startAc(MyBaitsAct.this, BaitClassAct.class, null);
                }
            });
        } else {
            getData();
            // Other users' baits are read-only, so the list's delete slide is turned off and no
            // long-press handler is set below.
            mListView.setShowDel(false);
        }
        // Runs before the adapter exists; it only touches the two views.
        isNodata();
        adapter = new MyBaitAdapter(mContext, mType);
        adapter.setValue(mCollections);
        if (isMyself) {
            adapter.setmOnLongClickBack(new MyBaitAdapter.OnLongClickBack() {
                @Override
                public void onLongClickBack(int pos) {
                    showDelDialog(pos);
                }
            });
        }
        mListView.setAdapter(adapter);
    }

    /**
     * Empty state for the owner: a two-line prompt whose first line is 1.4 times larger, with an
     * add icon above it. Tapping the text opens BaitClassAct, just as the title-bar button does.
     */
    public void showGuideView() {
        tvDataLoading.setVisibility(View.VISIBLE);
        addTopBg();
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Mine_Equip_BaitA))
                .setForegroundColor(ContextCompat.getColor(this, R.color.black))
                .setProportion(1.4f)
                .append("\n" + StringUtils.getString(R.string.Mine_Equip_BaitB)).setForegroundColor(ContextCompat.getColor(this, R.color.black))
                .create();
        tvDataLoading.setText(builder);

        tvDataLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, BaitClassAct.class);
                startActivity(it);
            }
        });
    }
    private void addTopBg() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mybait_add);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would not be shown.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvDataLoading.setCompoundDrawables(null, drawable, null, null);
    }

    void showDelDialog(final int pos) {
        final NormalDialog dialog = new NormalDialog(this);

        dialog.content(StringUtils.getString(R.string.Mine_Equip_DeleteBaitConfirm))
                .style(NormalDialog.STYLE_TWO)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        // The first listener belongs to the "No" button and only closes the dialog; the second,
        // "Yes", performs the delete.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The key is read before remove(pos) below; reversing these steps would
                        // delete the row that shifted into pos instead.
                        DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.MY_BAIT, mCollections.get(pos).getKey());
                        SyncUtil.getInstance().updateMyBait(true);
                        mCollections.remove(pos);
                        isNodata();
                        adapter.setValue(mCollections);
                        adapter.notifyDataSetChanged();
                        mListView.turnToNormal();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Receives every posted event but reacts only to BaitBean. The owner reloads from the
     * database, while the read-only view rebuilds from the same intent list, so its contents stay
     * unchanged.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof BaitBean) {
            if (isMyself) {
                mCollections = DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.MY_BAIT);
            }else {
                getData();
            }
            isNodata();
            adapter.setValue(mCollections);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns each key string from the intent into a Collection with only its key set; with no list,
     * mCollections is left as it was.
     */
    void getData() {
        if (mList != null) {
            mCollections = new ArrayList<>();
            for (String str : mList) {
                Collection collection = new Collection();
                collection.setKey(str);
                mCollections.add(collection);
            }
        }
    }

    /**
     * Empty means null or size zero. The message depends on the mode: the owner gets the guide
     * prompt and other users get a plain "no bait" text.
     */
    void isNodata() {
        if (mCollections == null || mCollections.size() == 0) {
            tvDataLoading.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            if (isMyself) {
                showGuideView();
            } else {
                tvDataLoading.setText(StringUtils.getString(R.string.Mine_Equip_UserHasNoBait));
            }
        } else {
            tvDataLoading.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }


}
