/*
 * Lists the phone's contacts, each with an invite button that opens an SMS addressed to that
 * contact. The message text is an invitation string followed by the user number held in AppCache.
 * init requests READ_CONTACTS and, on success, shows a loading dialog and asks a PhoneContactStore
 * for data with argument 0. The store replies through myEmitStoreChange. A non-empty INIT_DATA
 * list gets section letters from fillData and is shown through a new InviteAdapter; a failure
 * shows a toast, and no-data or empty results leave the list as it was.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.contact.adapter.InviteAdapter;
import com.selralix.model.PhoneInfo;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.androidFlux.stores.PhoneContactStore;
import com.selralix.preferences.AppCache;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteFragment  extends Fragment  implements PhoneContactStore.PhoneContactEvent{
    @Bind(R.id.rvInvite)
    RecyclerView rvInvite;

    private InviteAdapter adapter;
    /**
     * Fully qualified class name, e.g. "com.selralix.abp.message.contact.fragment.InviteFragment".
     */
    private String tag=getClass().getName();
    private List<PhoneInfo> friends=new ArrayList<>();
    private PhoneContactStore store;
    private LoadingDialog loading;



    /**
     * Makes a new fragment on every call, with an empty arguments bundle attached.
     */
    public static InviteFragment getInstance() {
        InviteFragment iv = new InviteFragment();
        iv.setArguments(new Bundle());
        return iv;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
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
        // The dialog is only created here; unlike in ContactsFragment it is shown only once
        // permission is granted.
        loading=new LoadingDialog(getActivity());
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInvite.setLayoutManager(layoutManager);
        PermissionUtil.getInsatance().requestPermission(getActivity(), PermissionUtil.PermissionEnum.READ_CONTACTS, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                Loger.i(tag,"---------------onSuccess");
                loading.show();
                store.getInitData(0);

            }

            @Override
            public void onFail() {
                Loger.i(tag,"---------------onFail");
                // On refusal no adapter is ever set, so the list stays empty.
                loading.dismiss();
            }
        });

    }
    private void sendSMS(String phoneNumber){
        // 创建Uri
        Loger.i(tag,"----------sendSMS------");
        // ACTION_SENDTO with an smsto: URI addresses the message to phoneNumber and offers it only
        // to apps that handle that scheme.
        Uri smsToUri = Uri.parse("smsto:"+phoneNumber);
        // 创建Intent
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        // 设置短信内容
        intent.putExtra("sms_body", StringUtils.getString(R.string.Chat_Contact_InviteMsg)+AppCache.getInstance().getUserno());
        // 启动
        startActivity(intent);
    }

    @Override
    public void myEmitStoreChange(String eventName, Object object) {
        // valueOf throws IllegalArgumentException for a name that is not an Event constant.
        switch (PhoneContactStore.Event.valueOf(eventName)) {
            case INIT_DATA:{
                loading.dismiss();
                friends= (List<PhoneInfo>) object;
                // A null or empty list sets no adapter, and this screen has no empty view to show.
                if(friends!=null&&friends.size()>0)
                {
                    Loger.i(tag,"---size---"+friends.size());
                    addAdapter(friends);
                }
            }
            break;
            case MATCHING_FAILURE:{
                loading.dismiss();
                String error= (String) object;
                ToastHelper.getInstance().showToast(error);
            }
            break;
            case MATCHING_NODATA:{
                // No data only closes the dialog; the list is left as it was.
                loading.dismiss();
            }
            break;
        }
    }
    private void addAdapter(List<PhoneInfo> data){
        friends=fillData(data);
        // Each result builds a new adapter over the list fillData returns, which is the same list
        // the click handler indexes.
        adapter=new InviteAdapter(friends);
        rvInvite.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tvInvite:{
                        // The tapped contact's mobile number becomes the SMS recipient.
                        sendSMS(friends.get(position).getMobile());
                    }
                    break;
                }
            }
        });
    }
    /**
     * Sets a section letter on each contact in place and returns the same list, as
     * ContactsFragment.fillData does, except that a missing or empty name gives "#" in the English
     * and the other-language branches. With the Chinese setting a first-spell string "lm" gives
     * "L".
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
                        // Only a capital A to Z passes; digits, symbols and accented letters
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
                // A missing or empty name gives "#", "bob" gives "B" and "7up" gives "#".
                String name = list.get(i).getPhoneName();
                sortString = (name == null || name.isEmpty()) ? "#" : name.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortString = sortString.toUpperCase();
                } else {
                    sortString = "#";
                }
            }else{
                // Other languages keep the trimmed first character; only a missing or empty name
                // gives "#".
                String name = list.get(i).getPhoneName();
                // With no A-Z check here, " Ann" gives an empty letter, since its first character
                // is a space.
                sortString = (name == null || name.isEmpty()) ? "#" : name.substring(0, 1).toUpperCase().trim();
                list.get(i).setSortLetters(sortString);
                sortArr.add(sortString);
                // continue skips the shared setSortLetters below, because the letter is already
                // set.
                continue;
            }
            list.get(i).setSortLetters(sortString);

        }

        return list;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
