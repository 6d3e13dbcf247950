/*
 * Contact screen. After the views are looked up, it registers a local "SEND_FRIENDS" receiver and
 * then loads stored friends. When friends exist, each friend gets a sort letter, the list is
 * sorted with the pinyin comparator and shown in a ListView; the SideBar jumps to a letter's first
 * row and a tap opens ChatAct. When there are none, the friend layout is hidden and a paged
 * recommendation list from RecommendModule is shown instead, with pull-to-refresh and load-more.
 * The receiver removes a recommended user once a request to them is sent, and it is unregistered
 * in onDestroyView.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.others.act.AddFriendsFindAct;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.abp.message.others.adapter.FriendsListAdapter;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.RecommendActAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.LanguageUtil;
import com.selralix.util.SortListUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人
 */
public class FriendsFragment extends Fragment {
    //用户
    FriendsListAdapter adapter;
    List<FriendInfo> listUser;
    private ListView lvContact;
    private SideBar sideBar;
    /**
     * Created in init. It is an inner class, so it is built through an outer PinyinNewComparator
     * instance.
     */
    private PinyinNewComparator.PinyinNewComparatorUser pinyinComparator;
    private CardView searchLay;
    private RecyclerView rvRecommend;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout friendLay, recommendLay;
    /**
     * Sent as the request limit. It is also the threshold for deciding that no more pages remain.
     */
    private static final int RECOMMEND_PAGE_SIZE = 20;
    /**
     * Holds the adapter's item count after each successful load and is used as the next load-more
     * offset. Example: the first page returns 20 items, so size is 20 and the next request sends
     * offset 20.
     */
    int size;
    RecommendActAdapter recommendActAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friends, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered on every onViewCreated and paired with the unregister in onDestroyView, so
        // each view lifetime registers the receiver exactly once.
        registerBoradcastReceiver();
        init();
    }

    private void initView(View parent) {
        lvContact = (ListView) parent.findViewById(R.id.lvContact);
        sideBar = (SideBar) parent.findViewById(R.id.sideBar);
        searchLay = (CardView) parent.findViewById(R.id.searchLay);
        friendLay = parent.findViewById(R.id.friendLay);
        rvRecommend = parent.findViewById(R.id.rvRecommend);
        mSwipeRefreshLayout = parent.findViewById(R.id.mSwipeRefreshLayout);
        recommendLay = parent.findViewById(R.id.recommendLay);
    }

    public void init() {
        pinyinComparator = (new PinyinNewComparator()).new PinyinNewComparatorUser();
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);
        // Loads stored friends from DBFriendInfoHelper and chooses between friend mode and
        // recommend mode.
        initTestdata();
        searchLay.setOnClickListener(v -> startActivity(new Intent(getActivity(), AddFriendsFindAct.class)));
    }

    private void initTestdata() {
        listUser = DBFriendInfoHelper.getInstance().getUserFriendInfos();
        if (listUser != null && listUser.size() > 0) {
            // fillData sets sortLetters in place on these same objects before the sort runs.
            // Anything that reads sortLetters during sorting or in the adapter therefore sees the
            // new values.
            fillData(listUser);
            Collections.sort(listUser, pinyinComparator);
            adapter = new FriendsListAdapter(getActivity(), listUser, false);
            lvContact.setAdapter(adapter);

            lvContact.setOnItemClickListener((parent, view, position, id) -> {
                // The position indexes listUser, the same sorted list instance that was given to
                // the adapter.
                FriendInfo mFriend = listUser.get(position);

                //聊天
                Intent intent = new Intent(getActivity(), ChatAct.class);
                Bundle bund = new Bundle();
                bund.putSerializable("object", mFriend);
                // chatType 0 marks a one-to-one chat. The group fragments send 1.
                bund.putInt("chatType", 0);
                intent.putExtras(bund);
                requireActivity().startActivity(intent);
            });
        } else addRecommend();
    }

    private void addRecommend() {
        friendLay.setVisibility(View.GONE);
        recommendLay.setVisibility(View.VISIBLE);
        // Starts with no data. requestDataGet(0) below fills it.
        recommendActAdapter = new RecommendActAdapter(null);
        recommendActAdapter.setAddFriend(true);
        recommendActAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            StoriesBean.RecommendBean recommend = (StoriesBean.RecommendBean) recommendActAdapter.getData().get(position);
            long userno = recommend.getUserno();
            // Only the btSubscribe child opens the friend-request screen, passing userno as a
            // string. Any other child click opens CenterAct, with the same userno under the key
            // "id".
            if (view.getId() == R.id.btSubscribe) {
                Intent intent = new Intent(getActivity(), SendFriendRequestAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("userno", String.valueOf(userno));
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            } else {
                //进入个人资料详情
                Intent intent = new Intent(getActivity(), CenterAct.class);
                Bundle bund = new Bundle();
                bund.putString("id", String.valueOf(userno));
                intent.putExtras(bund);
                requireActivity().startActivity(intent);
            }
        });

        // The lambda reads the size field when load-more fires, not when it is registered, so it
        // always uses the latest item count.
        recommendActAdapter.setOnLoadMoreListener(() -> requestDataGet(size), rvRecommend);

        // Refresh asks for offset 0, which makes onSuccess replace the data rather than append to
        // it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> requestDataGet(0));

        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecommend.setAdapter(recommendActAdapter);
        requestDataGet(0);
    }

    /**
     * pageNow is sent as the item offset, not as a page index. Offset 0 also selects replace
     * rather than append when results arrive.
     */
    private void requestDataGet(int pageNow) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", RECOMMEND_PAGE_SIZE);
        params.put("offset", pageNow);
        params.put("type", 1);

        RecommendModule.getInstance().recommendGet(params, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommend) {
                // Offset 0 means a first load or a refresh, so the data is replaced. Any other
                // offset appends the new items.
                if (pageNow == 0) {
                    recommendActAdapter.setNewData(recommend);
                }else{
                    recommendActAdapter.addData(recommend);
                }
                size = recommendActAdapter.getData().size();
                // Paging ends when the result is null, empty or shorter than a full page. Example:
                // 13 items is fewer than 20, so loadMoreEnd is called. A full page of 20 only
                // completes the current load.
                if (recommend == null || recommend.isEmpty() || recommend.size() < RECOMMEND_PAGE_SIZE) {
                    recommendActAdapter.loadMoreComplete();
                    recommendActAdapter.loadMoreEnd(true);
                } else {
                    recommendActAdapter.loadMoreComplete();
                }
                // Stops the refresh spinner whether or not this load came from a swipe.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail() {
                // On failure the load-more footer is ended as well as completed.
                recommendActAdapter.loadMoreEnd(true);
                recommendActAdapter.loadMoreComplete();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Jumps the list to the first friend whose section matches the touched letter. A result of -1
     * means no such friend, and the list stays where it is.
     */
    SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                lvContact.setSelection(position);
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SEND_FRIENDS");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SEND_FRIENDS".equals(action)) {
                //获取参数
                long userno = StringUtils.toLong(intent.getExtras().getString("userno"));
                // Null in friend mode, because addRecommend never ran, so the broadcast is then
                // ignored.
                if (recommendActAdapter != null) {
                    List<StoriesBean.RecommendBean> list = recommendActAdapter.getData();
                    if (!list.isEmpty())
                        for (int i = 0; i < list.size(); i++) {
                            long mUserno = list.get(i).getUserno();
                            // Removes only the first matching row and returns, so at most one
                            // entry leaves per broadcast.
                            if (userno == mUserno) {
                                recommendActAdapter.remove(i);
                                return;
                            }
                        }
                }
            }
        }
    };

    /**
     * Sets each friend's sortLetters according to the app language. For Chinese, the first letter
     * of the nickname's pinyin from CharacterParser.cn2FirstSpell is used; for English, the
     * nickname's first character is used. In both cases it is uppercased and kept only if it is
     * A–Z, otherwise "#" is used. For any other language, the uppercased and trimmed first
     * character is kept as it is and also collected for the side bar index.
     */
    private void fillData(List<FriendInfo> individualsList) {
        List<String> letters = new ArrayList<String>();
        for (FriendInfo mUser : individualsList) {
            if (LanguageUtil.getInstance().isChina()) {
                if (StringUtils.isStringNull(mUser.getNickname()))
                    mUser.setSortLetters("#");
                else {
                    //第一级排序拼音
                    String pinyin = CharacterParser.cn2FirstSpell(mUser.getNickname());
                    // Both the isStringNull check and an empty result fall back to "#".
                    if (StringUtils.isStringNull(pinyin) || pinyin.isEmpty()) {
                        mUser.setSortLetters("#");
                    } else {
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            mUser.setSortLetters(sortString.toUpperCase());
                        } else {
                            mUser.setSortLetters("#");
                        }
                    }
                }
            } else if (LanguageUtil.getInstance().isEnSetting()) {
                String nickname = mUser.getNickname();
                String sortString = StringUtils.isStringNull(nickname) ? "#" : nickname.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    mUser.setSortLetters(sortString.toUpperCase());
                } else {
                    mUser.setSortLetters("#");
                }
            } else {
                String nickname = mUser.getNickname();
                // No A–Z filter is applied here. For example, a nickname "émile" gives the sort
                // letter "É".
                String sortString = StringUtils.isStringNull(nickname) ? "#" : nickname.substring(0, 1).toUpperCase().trim();
                mUser.setSortLetters(sortString);
                letters.add(sortString);
            }
        }
        // Letters are collected only in the other-language branch, so only that case changes the
        // index. The deduplicated letters replace the static SideBar.indexLetters, which is shared
        // by every SideBar.
        if (!letters.isEmpty()) {
            List<String> letters2 = SortListUtil.removeDuplicate(letters);
            SideBar.indexLetters = Utility.singString(letters2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerBoradcastReceiver in onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }
}
