/*
 * Shows and edits the current user's settings for one other user, whose number arrives in the
 * "userno" extra. init reads the intent extras and looks up the local FriendInfo row; that shared
 * friendInfo field decides whether the friend or non-friend layout is shown, and it is the record
 * the HTTP edits update and save. init then uses the selected shop to decide whether the
 * rule-activation row applies. Blacklisting and friend deletion go through RequestChatService
 * socket calls with OnDataHandler replies, while alias and story-visibility edits use Retrofit
 * calls. Blacklist, alias and story edits all finish by re-running initFriend or initNotFriend so
 * the toggles match the stored state.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OthersSettingAct extends BasicActivity {


    /**
     * Kept as a string and converted with StringUtils.toLong or Long.parseLong wherever a number
     * is needed.
     */
    private String otherUserNo;
    private String nickname;
    /**
     * 1 means the rule is already active for this user; read from the "IsRuler" extra (default 0)
     * and set to 1 after a successful activation.
     */
    private int isRuler;

    private TextView tvNickName;
    private ToggleButton tbSeeMycircle;
    private ToggleButton tbSeeOthercircle;
    private ToggleButton tbAddBlacklist;
    private TextView btnCommit;
    /**
     * Null when the other user has no row in the local friend table; the null check picks
     * initNotFriend over initFriend everywhere.
     */
    private FriendInfo friendInfo;
    private LinearLayout friendslay;
    private View view2;
    private LinearLayout layActiveRule;
    private TextView tvActiveRule;
    private TextView tvActived;
    private LinearLayout layAddBlacklist;
    /**
     * The shop from the cached profile whose shopno matches the selected shop; stays null when
     * none matches or when init returns early, and its activation-code count is decremented after
     * each successful activation.
     */
    private MyInformation.DataBean.MerchantInfoBean.ShopsBean currentShop;
    private final String tag = "OthersDetailsSetAct";
    /**
     * Shown before each blacklist, alias or story request and dismissed when that request
     * completes or fails.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.act_others_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loadingDialog = new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.MessagesHome_FriendProfileSet_Settings));
        Bundle bd = getIntent().getExtras();
        otherUserNo = bd.getString("userno");
        // -1 is the default when no "ShopNo" extra was passed, and it marks the screen as not
        // opened from a shop account.
        long shopNo = bd.getLong("ShopNo", -1);
        nickname = bd.getString("Nickname");
        isRuler = bd.getInt("IsRuler", 0);
        DBFriendInfoHelper friendService = DBFriendInfoHelper.getInstance();
        friendInfo = friendService.getFriendInfo(StringUtils.toLong(otherUserNo));
        // A missing local row means the user is not a friend, so the friend-only rows are hidden
        // and the button offers adding instead of deleting.
        if (friendInfo == null) {
            initNotFriend();
        } else {
            initFriend();
        }

        //店铺账号进来不显示 屏蔽好友按钮
        if (shopNo != -1) {
            layActiveRule.setVisibility(View.GONE);
            layAddBlacklist.setVisibility(View.GONE);
            // Returning here skips the shop lookup below, so currentShop stays null on this path.
            return;
        }

        layAddBlacklist.setVisibility(View.VISIBLE);

        long merchantNo = MyPreferences.getSelectedShopNo();
        // A negative selected shop number means no shop is selected, which hides the activation
        // row in the else branch.
        if (merchantNo >= 0) {
            MyInformation.DataBean myInfo = MyPreferences.getMyInformationData();
            if (myInfo != null) {
                MyInformation.DataBean.MerchantInfoBean merchantInfoBean = myInfo.getMerchantInfo();
                if (merchantInfoBean != null) {
                    List<MyInformation.DataBean.MerchantInfoBean.ShopsBean> shopsBeans = merchantInfoBean.getShops();
                    // Scans the profile's shops for the selected one; its ruleActiveCodeCount
                    // decides if activation is possible, e.g. a count of 2 enables the row unless
                    // isRuler is 1.
                    for (int i = 0; i < shopsBeans.size(); i++) {
                        MyInformation.DataBean.MerchantInfoBean.ShopsBean bean = shopsBeans.get(i);
                        if (merchantNo == bean.getShopno()) {
                            currentShop = bean;
                            setLayActiveRuleEnable(bean.getRuleActiveCodeCount() > 0 ? true : false);
                            break;
                        }
                    }
                } else {
                    layActiveRule.setVisibility(View.GONE);
                }
            }
            // Covers both a null cached profile and a shop list with no matching shopno.
            if (currentShop == null) {
                layActiveRule.setVisibility(View.GONE);
            }
        } else {
            layActiveRule.setVisibility(View.GONE);
        }

    }

    private void initView() {
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tbSeeMycircle = (ToggleButton) findViewById(R.id.tbSeeMycircle);
        tbSeeOthercircle = (ToggleButton) findViewById(R.id.tbSeeOthercircle);
        tbAddBlacklist = (ToggleButton) findViewById(R.id.tbAddBlacklist);
        btnCommit = (TextView) findViewById(R.id.btnCommit);
        friendslay = (LinearLayout) findViewById(R.id.friendslay);
        view2 = findViewById(R.id.view2);
        layActiveRule = (LinearLayout) findViewById(R.id.layActiveRule);
        tvActiveRule = (TextView) findViewById(R.id.tvActiveRule);
        tvActived = (TextView) findViewById(R.id.tvActived);
        layAddBlacklist = (LinearLayout) findViewById(R.id.layAddBlacklist);
        tbSeeMycircle.setOnClickListener(view -> {
            editFriendStoriesSettings(friendInfo, 0);
        });
        layActiveRule.setOnClickListener(view -> {
            showActiveUserDialog();
        });
        tbSeeOthercircle.setOnClickListener(view -> {
            editFriendStoriesSettings(friendInfo, 1);
        });
        tbAddBlacklist.setOnClickListener(view -> {
            // A user already in the cached blacklist is removed (type 1); otherwise they are added
            // (type 0).
            if (AppCache.getInstance().isBlicklist(StringUtils.toLong(otherUserNo))) {
                creatGroup(1);
            } else {
                creatGroup(0);
            }
            // This refresh runs before the server replies, so the toggle first snaps back to the
            // cached state; the handler refreshes again once the request finishes.
            if (friendInfo == null) {
                initNotFriend();
            } else {
                initFriend();
            }
        });


        // The same button opens the friend request screen for a non-friend and asks for delete
        // confirmation for a friend.
        btnCommit.setOnClickListener(view -> {
            if (friendInfo == null) {
                Bundle bundle = new Bundle();
                bundle.putString("userno", String.valueOf(otherUserNo));
                Intent intent = new Intent(OthersSettingAct.this, SendFriendRequestAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                MaterialDialogDefault();
            }

        });
        findViewById(R.id.layNickName).setOnClickListener(view -> {
            Intent intent = new Intent(OthersSettingAct.this, OthersDetailsSetAliasAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("string", ChatNameUtil.getFriendName(friendInfo));
            intent.putExtras(bundle);
            // The child activity must return SET_FRIENDALIAS as its result code, because
            // onActivityResult checks resultCode, not requestCode.
            startActivityForResult(intent, Global.REQUESRCODE.SET_FRIENDALIAS);
        });
        findViewById(R.id.laySendCard).setOnClickListener(view -> {
            Intent intent = new Intent(OthersSettingAct.this, SelFriendListAct.class);
            Bundle bundle = new Bundle();
            bundle.putInt("maxsize", 1);
            bundle.putLong("userno", friendInfo.getUserno());
            intent.putExtras(bundle);
            // Same rule as above: the picker must return SEL_FRIENDS as its result code.
            startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
        });
        findViewById(R.id.layReport).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "user");
            bundle.putString("id", String.valueOf(otherUserNo));
            Intent intent = new Intent(OthersSettingAct.this, AddReportAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    /**
     * Hides the friend-only rows; the nickname text is left as it is here.
     */
    private void initNotFriend() {
        friendslay.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        tbAddBlacklist.setChecked(AppCache.getInstance().isBlicklist(StringUtils.toLong(otherUserNo)));
        btnCommit.setText(StringUtils.getString(R.string.Chat_Contact_AddTo));
        btnCommit.setBackgroundResource(R.drawable.text_bg_blue);
    }

    /**
     * Each stories flag is stored as an int where any non-zero value means the restriction is on,
     * so it shows as checked.
     */
    private void initFriend() {
        tvNickName.setText(ChatNameUtil.getFriendName(friendInfo));
        tbSeeMycircle.setChecked(friendInfo.getFriendStoriesNotBeSee() != 0);
        tbSeeOthercircle.setChecked(friendInfo.getFriendStoriesNotSee() != 0);
        tbAddBlacklist.setChecked(AppCache.getInstance().isBlicklist(friendInfo.getUserno()));
        btnCommit.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_DeleteFriend));
        btnCommit.setBackgroundResource(R.drawable.text_bg_red);
    }

    /**
     * Three outcomes: no codes left gives a disabled grey row; codes left and isRuler 1 gives a
     * disabled row with the activated label; codes left and not yet a ruler gives an enabled row.
     */
    private void setLayActiveRuleEnable(boolean isShow) {
        if (isShow) {
            if (isRuler == 1) {
                tvActived.setVisibility(View.VISIBLE);
                layActiveRule.setEnabled(false);
                tvActiveRule.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            } else {
                tvActived.setVisibility(View.GONE);
                layActiveRule.setEnabled(true);
                tvActiveRule.setTextColor(getResources().getColor(R.color.text_common));
            }
        } else {
            tvActived.setVisibility(View.GONE);
            layActiveRule.setEnabled(false);
            tvActiveRule.setTextColor(getResources().getColor(R.color.color_CCCCCC));
        }
    }

    private void showActiveUserDialog() {
        String tip = String.format(StringUtils.getString(R.string.public_General_activation), nickname);
        final MaterialDialog dialog = new MaterialDialog(OthersSettingAct.this);
        dialog.title(StringUtils.getString(R.string.public_General_Notice))
                .content(tip)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_Active))
                .show();
        // The first button only closes the dialog; the second closes it and sends the activation
        // for the selected shop.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    // Long.parseLong throws NumberFormatException if otherUserNo is not a plain
                    // number.
                    activeRule(MyPreferences.getSelectedShopNo(), Long.parseLong(otherUserNo));
                });
    }

    private void activeRule(long shopno, long targetUserno) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopno", shopno);
        map.put("targetUserno", targetUserno);
        MyModule.getInstance().activeRule(map, new MyModule.ActiveRuleCallback() {
            @Override
            public void onSuccess() {
                isRuler = 1;
                // Uses up one activation code locally, e.g. a count of 1 becomes 0, and
                // setLayActiveRuleEnable then disables the row.
                int count = currentShop.getRuleActiveCodeCount();
                currentShop.setRuleActiveCodeCount(--count);
                setLayActiveRuleEnable(currentShop.getRuleActiveCodeCount() > 0);

                MyInformation.DataBean myInfo = MyPreferences.getMyInformationData();
                // The cached profile's own ruler flag is updated only when the activated user is
                // the logged-in user.
                if (targetUserno == MyPreferences.getUserNo() && myInfo != null) {
                    myInfo.setIsRuler(1);
                }
                MyInformation myInformation = new MyInformation();
                // If no profile is cached, myInfo is null and the saved JSON carries null data.
                myInformation.setData(myInfo);
                MyPreferences.setMyInformation(new Gson().toJson(myInformation));

                // The local broadcast with action "ACTIVE_USER" and the target number as a long
                // extra lets receivers inside the app react to the activation.
                Intent intent = new Intent();
                intent.setAction("ACTIVE_USER");
                intent.putExtra("USER_NO", targetUserno);
                LocalBroadcastManager.getInstance(OthersSettingAct.this).sendBroadcast(intent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Pocket_BoatTicketDetails_ActiveSucc));
            }

            @Override
            public void onFail(String errorMsg) {
                ToastHelper.getInstance().showToast(errorMsg);
            }
        });
    }


    private void MaterialDialogDefault() {
        final NormalDialog dialog = new NormalDialog(OthersSettingAct.this);
        dialog.isTitleShow(false)
                .content(StringUtils.getString(R.string.MessagesHome_FriendProfileSet_DeleteConfirmTip))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.MessagesHome_AddFriend_DeleteFriend))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"))
                .show();
        dialog.setOnBtnClickL(
                dialog::dismiss,
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The local chat session, the chat records (second argument 0) and the
                        // chat files are removed at once, before delFriends sends the server
                        // request.
                        DBChatSessionHelper.getInstance().remove(friendInfo.getUserno());
                        DBChatRecordDaoHelper.getInstance().remove(friendInfo.getUserno(), 0);
                        FileUtils.deleteChatFile(friendInfo.getUserno() + "");
                        delFriends();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 删除好友
     */
    private void delFriends() {
        // Runs when the server replies: only code 200 removes the local friend row and closes this
        // screen, and any other code leaves the screen open with no message.
        OnDataHandler request = message -> {
            JSONObject json = message.getBodyJson();
            PublicRetCode retBean = JsonParserHelper.getInstance().gsonObj(json.toString(), PublicRetCode.class);
            if (retBean.getCode() == 200) {
                DBFriendInfoHelper.getInstance().delFriend(friendInfo.getUserno());
                finish();
            }
        };
        try {
            RequestChatService.getInstance().delFriend(friendInfo.getUserno(), request);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(e));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branching is on resultCode, and the new alias comes back under the "string" extra.
        if (resultCode == Global.REQUESRCODE.SET_FRIENDALIAS && data != null) {
            String stringResult = data.getExtras().getString("string");
            editTargetAliasMessageDnd(friendInfo, stringResult);
        }
        if (resultCode == Global.REQUESRCODE.SEL_FRIENDS && data != null) {
            // The picker returns a serialized list under "object"; since it was opened with
            // maxsize 1, only the first entry is used.
            List<FriendInfo> friendInfos = (List<FriendInfo>) data.getExtras().getSerializable("object");
            if (friendInfos != null && !friendInfos.isEmpty()) {
                FriendInfo friendInfo1 = friendInfos.get(0);
                // The chat helper is addressed to the picked friend, and the card it builds
                // describes friendInfo, the user this screen is about.
                ChatActUtil util = new ChatActUtil(OthersSettingAct.this, friendInfo1.getUserno(), 0, friendInfo1, null);
                ChatRecord message = util.createCard(friendInfo);
                util.sendMsg(message, friendInfo1);
                // The toast is shown as soon as sendMsg returns, without waiting for any delivery
                // result.
                Toast.makeText(OthersSettingAct.this, StringUtils.getString(R.string.public_SysTip_NoteSendSucc), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * The message code that makes the handler dismiss the loading dialog and refresh the views.
     */
    final int UPDATA = 0;
    /**
     * Bound to the main looper, so the dialog dismissal and view refresh run on the UI thread
     * whichever thread posts UPDATA.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == UPDATA) {
                loadingDialog.dismiss();
                if (friendInfo == null) {
                    initNotFriend();
                } else {
                    initFriend();
                }
            }
        }
    };

    /**
     * Type 0 adds the other user to the blacklist and any other value removes them; the loading
     * dialog shown here is dismissed by the handler.
     */
    private void creatGroup(final int type) {
        loadingDialog.show();
        OnDataHandler request = msg -> {
            JSONObject json = msg.getBodyJson();
            PublicRetCode retBean = JsonParserHelper.getInstance().gsonObj(json.toString(), PublicRetCode.class);
            // The cache changes only on code 200; a non-friend is stored as a placeholder
            // FriendInfo that holds just the user number, and only that branch calls updata.
            if (retBean.getCode() == 200) {
                if (type == 0) {
                    if (friendInfo == null) {
                        FriendInfo friend = new FriendInfo();
                        friend.setUserno(StringUtils.toLong(otherUserNo));
                        AppCache.getInstance().addBlicklist(friend);
                        AppCache.getInstance().updata();
                    } else {
                        AppCache.getInstance().addBlicklist(friendInfo);
                    }
                } else {
                    AppCache.getInstance().removeBliclList(StringUtils.toLong(otherUserNo));
                }
            }
            // Posted whatever the reply code, so the loading dialog always closes and the toggle
            // is redrawn from the cache once a reply arrives.
            SendMessageUtil.sendMessage("", handler, UPDATA);
        };

        try {
            if (type == 0) {
                RequestChatService.getInstance().addBlack(StringUtils.toLong(otherUserNo), 0, request);
            } else {
                RequestChatService.getInstance().removeBlack(StringUtils.toLong(otherUserNo), request);
            }
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            // A failure while sending also posts UPDATA, so the loading dialog does not stay open.
            SendMessageUtil.sendMessage("", handler, UPDATA);
        }


    }


    private void editTargetAliasMessageDnd(FriendInfo info, final String alias) {
        loadingDialog.show();
        // The key joins the two numbers as text with no separator, e.g. own number 100 and friend
        // 200 give "100200".
        String friendKey = MyPreferences.getUserNo() + "" + info.getUserno();
        Map<String, Object> map = new HashMap<>();
        map.put("friendKey", friendKey);
        map.put("targetUserAlias", alias);
        HttpUtil.getInstance().apiNews().editTargetAliasMessageDnd(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                loadingDialog.dismiss();
                Log.i(tag, "别名--dndresponse.code():" + response.code());
                // Success needs HTTP 200, a non-null body and a body code of 0, unlike the socket
                // replies, which check for code 200.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    // The alias is stored locally only after the server accepts it.
                    info.setFriendAlias(alias);
                    DBFriendInfoHelper.getInstance().saveFriendInfos(info);
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
                // Refreshing in both branches rewrites the nickname from the saved record.
                initFriend();
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Log.i(tag, "别名--失败");
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                loadingDialog.dismiss();
                initFriend();
            }
        });
    }

    private void editFriendStoriesSettings(FriendInfo info, final int type) {
        loadingDialog.show();
        // Built the same way as in editTargetAliasMessageDnd, by joining the two user numbers as
        // text.
        String friendKey = MyPreferences.getUserNo() + "" + info.getUserno();
        Map<String, Object> map = new HashMap<>();
        map.put("friendKey", friendKey);
        if (type == 0) {
            // Sends the opposite of the stored flag: a stored 0 sends 1 and any non-zero value
            // sends 0.
            map.put("notBeSee", info.getFriendStoriesNotBeSee() != 0 ? 0 : 1);
        } else {
            map.put("notSee", info.getFriendStoriesNotSee() != 0 ? 0 : 1);
        }


        HttpUtil.getInstance().apiNews().editFriendStoriesSettings(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                loadingDialog.dismiss();
                Log.i(tag, "朋友圈权限response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (type == 0) {
                        // The same inversion is applied locally only after the server confirms, so
                        // the saved flag matches what was sent.
                        info.setFriendStoriesNotBeSee(info.getFriendStoriesNotBeSee() != 0 ? 0 : 1);
                    } else {
                        info.setFriendStoriesNotSee(info.getFriendStoriesNotSee() != 0 ? 0 : 1);
                    }

                    DBFriendInfoHelper.getInstance().saveFriendInfos(info);
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
                // Refreshing in both branches resets the toggle to the stored flag, which undoes
                // the ToggleButton's own flip when the request fails.
                initFriend();
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Log.i(tag, "朋友圈权限--失败");
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                loadingDialog.dismiss();
                // Restores the toggle to the stored flag after a network failure.
                initFriend();
            }
        });
    }
}
