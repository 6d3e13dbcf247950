/*
 * Shows the phone's contacts as a list under a search header, once the contacts permission is
 * granted. onActivityCreated runs init, which sets up the list with an empty adapter, shows a
 * loading dialog and, on permission, asks a PhoneContactStore for data with argument 1. The store
 * answers through myEmitStoreChange. A non-empty INIT_DATA list gets section letters in fillData
 * and is shown through a new adapter, whose row taps open a profile or a friend request screen.
 * Empty results show the empty view, and failures show a toast.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.contact.adapter.ContactsFragmentAdapter;
import com.selralix.abp.message.others.act.AddFriendsFindAct;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.model.PhoneInfo;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.stores.PhoneContactStore;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment implements PhoneContactStore.PhoneContactEvent {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.noData)
    LinearLayout noData;

    ContactsFragmentAdapter adapter;
    /**
     * The list the current adapter shows and the one the row-click handler indexes; it starts
     * empty and is replaced by the store's result, and fillData returns that same list object.
     */
    List<PhoneInfo> friends=new ArrayList<>();
    PhoneContactStore store;
    LoadingDialog loading;
    String tag="ContactsFragment";
    private PinyinNewComparator.PinyinNewComparatorUser pinyinComparator;
    private CharacterParser characterParser;
    /**
     * Header holding the search card; inflated once in init and moved onto each new adapter by
     * addAdapter.
     */
    View header;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must happen here because init, run later from onActivityCreated, uses
        // mRecyclerView and noData.
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init(){
        store=new PhoneContactStore(getActivity(),this);
        loading=new LoadingDialog(getActivity());
        // Shown before the permission request; the refusal callback and each store event handled
        // below dismiss it.
        loading.show();
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinNewComparator().new PinyinNewComparatorUser();
        header=View.inflate(getActivity(),R.layout.fragment_favorite_head,null);


        // The first adapter wraps the still-empty list so the header and its search card show
        // while contacts load.
        adapter=new ContactsFragmentAdapter(friends);
        adapter.addHeaderView(header);
        mRecyclerView.setAdapter(adapter);

        CardView searchLay = (CardView) header.findViewById(R.id.searchLay);
        searchLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(getActivity(), AddFriendsFindAct.class);
                startActivity(mIntent);
            }
        });
        // Contacts are requested only after READ_CONTACTS is granted, with argument 1 where
        // InviteFragment passes 0.
        PermissionUtil.getInsatance().requestPermission(getActivity(), PermissionUtil.PermissionEnum.READ_CONTACTS, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                store.getInitData(1);

            }

            @Override
            public void onFail() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void myEmitStoreChange(String eventName, Object object) {
        // Event.valueOf throws IllegalArgumentException for a name that is not an Event constant,
        // so the store must emit only Event names.
        switch (PhoneContactStore.Event.valueOf(eventName)) {
            case INIT_DATA:{
                loading.dismiss();
                // Unchecked cast of the payload; a null or empty list falls to the else branch and
                // shows the empty view.
                friends= (List<PhoneInfo>) object;
                if(friends!=null&&friends.size()>0)
                {
                    Loger.i(tag,"---size---"+friends.size());
                    addAdapter(friends);
                    noData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            }
            break;
            case MATCHING_FAILURE:{
                loading.dismiss();
                // The failure payload is a String message; the list and the empty view keep their
                // current visibility.
                String error= (String) object;
                ToastHelper.getInstance().showToast(error);
            }
            break;
            case MATCHING_NODATA:{
                loading.dismiss();
                noData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void addAdapter(List<PhoneInfo> data){
        friends=fillData(data);
        // The header must leave the old adapter before the new one adds it, since a view can have
        // only one parent and adding it while still attached would throw.
        adapter.removeAllHeaderView();
        adapter=new ContactsFragmentAdapter(friends);
        adapter.addHeaderView(header);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The avatar opens the profile screen with the user number under "id"; the action
                // button opens the friend request screen with it under "userno". Both read friends
                // at the given position.
                switch (view.getId()){
                    case R.id.ivHeader:{
                        Intent intent=new Intent(getActivity(), CenterAct.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",""+friends.get(position).getUserno());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                    break;
                    case R.id.btAction:{
                        Intent intent=new Intent(getActivity(), SendFriendRequestAct.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("userno",""+friends.get(position).getUserno());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        // An exit animation of 0 gives the current screen none while the request
                        // screen pushes in from the bottom.
                        getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);

                    }
                    break;
                }
            }
        });
    }

    /**
     * Sets a section letter on each contact in place and returns the same list. With the Chinese
     * setting the letter is the first letter of the name's first-spell string, upper-cased, so
     * "zs" gives "Z"; a name StringUtils.isStringNull flags, an empty first-spell string or a
     * first letter outside A-Z gives "#".
     */
    private List<PhoneInfo> fillData( List<PhoneInfo> list) {
        List<String> sortArr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String sortString=null;
            if(LanguageUtil.getInstance().isChina()){
                if (StringUtils.isStringNull(list.get(i).getPhoneName())) {
                    sortString = "#";
                }else{
                    String pinyin =
                            CharacterParser.cn2FirstSpell(list.get(i).getPhoneName());

                    if (!StringUtils.isStringNull(pinyin)&&pinyin.length() > 0) {
                        sortString = pinyin
                                .substring(0, 1).toUpperCase();
                        // Only a capital A to Z passes; digits, symbols and accented letters all
                        // become "#".
                        if (sortString.matches("[A-Z]")) {
                            // 正则表达式，判断首字母是否是英文字母

                            sortString = sortString.toUpperCase();
                        } else {
                            sortString = "#";
                        }
                    } else {
                        sortString = "#";
                    }
                }
            }else if(LanguageUtil.getInstance().isEnSetting()){
                // "alice" gives "A", while "1abc" and an empty name give "#".
                sortString = list.get(i).getPhoneName().substring(0, Math.min(1, list.get(i).getPhoneName().length())).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortString = sortString.toUpperCase();
                } else {
                    sortString = "#";
                }
            }else{
                // This branch has no A-Z check, so any first character stands as the letter; a
                // name starting with a space trims to an empty letter, as does an empty name.
                sortString = list.get(i).getPhoneName().substring(0, Math.min(1, list.get(i).getPhoneName().length())).toUpperCase().trim();
                list.get(i).setSortLetters(sortString);
                sortArr.add(sortString);
                continue;
            }
            list.get(i).setSortLetters(sortString);

        }
        return list;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views along with the view hierarchy; onCreateView binds them again if
        // the view is recreated.
        ButterKnife.unbind(this);
    }
}
