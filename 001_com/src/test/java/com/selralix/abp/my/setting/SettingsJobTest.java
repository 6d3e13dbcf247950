package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.act.LoginHomeActivity;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.setting.adapter.BlockListAdapter;
import com.selralix.abp.my.setting.act.AboutActivity;
import com.selralix.abp.my.setting.act.BlacklistAct;
import com.selralix.abp.my.setting.act.BlockListAct;
import com.selralix.abp.my.setting.act.ContactUsAct;
import com.selralix.abp.my.setting.act.MapLayerSettingAct;
import com.selralix.abp.my.setting.act.MessageRemindAct;
import com.selralix.abp.my.setting.act.MinePrivateActivity;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.my.setting.act.SelectLanguageAct;
import com.selralix.abp.my.setting.act.SendMeMessageAct;
import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.abp.my.setting.act.SettingGeneralAct;
import com.selralix.abp.my.setting.act.TextSizeSetAct;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** The settings screens, each reached from settings -> general as the user taps through. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private BackendServer backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // screens left open would still take the answers of their requests in the next test
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        MyJobs.stop(backend);
    }

    /** The screen started (and shown) with the intent, closed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true);
        opened.add(controller);
        return controller.get();
    }

    /** Settings -> general -> the row {@code row}: the screen it opens, started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openFromGeneral(int row) {
        SettingAct settings = open(SettingAct.class, null);
        HomeBackend.tap(settings.findViewById(R.id.layGeneral));
        Intent general = shadowOf(settings).getNextStartedActivity();
        SettingGeneralAct generalScreen = open(SettingGeneralAct.class, general);
        HomeBackend.tap(generalScreen.findViewById(row));
        Intent next = shadowOf(generalScreen).getNextStartedActivity();
        try {
            return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aChosenLanguageIsApplied() {
        SelectLanguageAct languages = openFromGeneral(R.id.layLanguage);
        ListView list = languages.findViewById(R.id.lvSetting);
        HomeBackend.tapRow(list, 4);
        HomeBackend.tap(languages.findViewById(R.id.rightText));

        assertEquals("ja", MyPreferences.getAppLanguage());
        assertEquals("ja", languages.getResources().getConfiguration().locale.getLanguage());
        assertTrue(languages.isFinishing());
    }

    @Test
    public void aChosenMapLayerIsAppliedAndHomeRestarts() {
        MyPreferences.setIsInChina(false);
        MapLayerSettingAct layers = openFromGeneral(R.id.layMap);
        HomeBackend.tap(layers.findViewById(R.id.rlMapLibre));
        HomeBackend.tap(layers.findViewById(R.id.tvApply));

        assertEquals(2, MyPreferences.getMapService());
        assertEquals(HomeAct.class.getName(), shadowOf(layers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBlacklistListsBlockedAnglersAndOpensTheirPages() throws Exception {
        BlacklistAct blacklist = openFromGeneral(R.id.layBlackList);
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        MyJobs.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Spam Caster", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.userName)).getText().toString());

        HomeBackend.tap(HomeBackend.row(list, 1));
        Intent page = shadowOf(blacklist).getNextStartedActivity();
        assertEquals(CenterAct.class.getName(), page.getComponent().getClassName());
        assertEquals("50006", page.getStringExtra("id"));
    }

    @Test
    public void homeRecommendationsAreTurnedOffInPrivacy() {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"mySettings\":{\"privacy\":{\"friendCheck\":0,\"usernoSearch\":1,\"mobileSearch\":1,\"commendContacts\":1}}}}");
        MinePrivateActivity privacy = openFromGeneral(R.id.layPrivateProtectPolicy);
        ToggleButton recommend = privacy.findViewById(R.id.tbHomeRecommend);
        assertTrue(recommend.isChecked());
        HomeBackend.tap(recommend);

        assertFalse(MyPreferences.getHomeRecommend());
    }

    @Test
    public void aChangedReminderIsSentAndKept() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"messageSettings\":{\"receive\":1,\"display\":1,\"warning\":1}}}");
        MessageRemindAct reminders = openFromGeneral(R.id.layPushNotice);
        ToggleButton shake = reminders.findViewById(R.id.shake);
        assertFalse(shake.isChecked());
        // voice was on: with shake as well, both warn
        HomeBackend.tap(shake);

        MyJobs.waitUntil(() -> MyPreferences.getMyInformationData().getMessageSettings().getWarning() == 3);
        assertEquals(1, MyPreferences.getMyInformationData().getMessageSettings().getReceive());
        MessageRemindAct again = openFromGeneral(R.id.layPushNotice);
        assertTrue(((ToggleButton) again.findViewById(R.id.shake)).isChecked());
    }

    @Test
    public void aPrivacyFlagIsSentAndKept() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"mySettings\":{\"privacy\":{\"friendCheck\":0,\"usernoSearch\":1,\"mobileSearch\":1,\"commendContacts\":1}}}}");
        MinePrivateActivity privacy = openFromGeneral(R.id.layPrivateProtectPolicy);
        // friends must now be confirmed
        HomeBackend.tap(privacy.findViewById(R.id.tbNeedToIdenty));

        MyJobs.waitUntil(() -> MyPreferences.getMyInformationData().getMySettings().getPrivacy().getFriendCheck() == 1);
        assertEquals(1, MyPreferences.getMyInformationData().getMySettings().getPrivacy().getUsernoSearch());
        MinePrivateActivity again = openFromGeneral(R.id.layPrivateProtectPolicy);
        assertTrue(((ToggleButton) again.findViewById(R.id.tbNeedToIdenty)).isChecked());
    }

    @Test
    public void whoMaySendMeMessagesIsSentAndKept() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"mySettings\":{\"privacy\":{\"privateChat\":0}}}}");
        SendMeMessageAct senders = openFromGeneral(R.id.laySendMessage);
        RecyclerView choices = senders.findViewById(R.id.rvSendMessage);
        MyJobs.waitUntil(() -> choices.getChildCount() == 4);
        // the second choice: my fans
        HomeBackend.tap(choices.getChildAt(1));
        HomeBackend.tap(senders.findViewById(R.id.tvApply));

        MyJobs.waitUntil(senders::isFinishing);
        // what posting a second-hand item reads before it warns
        assertEquals(1, MyPreferences.getMyInformationData().getMySettings().getPrivacy().getPrivateChat());
    }

    @Test
    public void anUnblockedAnglerLeavesTheBlockList() throws Exception {
        BlockListAct blocked = openFromGeneral(R.id.layBlockList);
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        MyJobs.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Bait Thief", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.userName)).getText().toString());

        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.cancel));
        MyJobs.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cheap Lures Shop", ((BlockListAdapter) list.getAdapter()).getData().get(0).getTargetData().getName());
    }

    @Test
    public void loggingOutSignsTheAnglerOutAndOpensLogin() {
        SettingAct settings = open(SettingAct.class, null);
        HomeBackend.tap(settings.findViewById(R.id.layLoginOut));
        shadowOf(Looper.getMainLooper()).idle();
        TextView ok = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mTvBtnRight");
        HomeBackend.tap(ok);

        assertFalse(MyPreferences.isLogin());
        assertEquals(LoginHomeActivity.class.getName(), MyJobs.next(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theBusinessNumberIsCopiedFromContactUs() {
        SettingAct settings = open(SettingAct.class, null);
        HomeBackend.tap(settings.findViewById(R.id.layAbout));
        AboutActivity about = open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        HomeBackend.tap(about.findViewById(R.id.layThanks));
        ContactUsAct contact = open(ContactUsAct.class, shadowOf(about).getNextStartedActivity());
        LinearLayout business = contact.findViewById(R.id.linBusiness);
        HomeBackend.tap(business.getChildAt(0).findViewById(R.id.ll_root));

        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+86 100 5550 0199", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withdrawingConsentErasesTheAppsData() {
        SettingAct settings = open(SettingAct.class, null);
        HomeBackend.tap(settings.findViewById(R.id.llAgree5));
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm);
        // confirming is possible only after a ten-second count
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(confirm.isClickable());
        HomeBackend.tap(confirm);

        ShadowApplicationPackageManager packages = Shadow.extract(settings.getPackageManager());
        assertEquals(List.of(settings.getPackageName()), packages.getClearedApplicationUserDataPackages());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anUnlinkedAccountLeavesTheBoundAccounts() throws Exception {
        MyJobs.stop(backend);
        backend = MyJobs.start(Paths.get(getClass().getResource("unlinked").toURI()));
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"coreInfo\":{\"alias\":[{\"domain\":\"QQ\",\"loginname\":\"qq-angler\",\"displayName\":\"Angler on QQ\"},"
                + "{\"domain\":\"Wechat\",\"loginname\":\"wx-angler\",\"displayName\":\"Angler on WeChat\"}]}}}");
        SettingAct settings = open(SettingAct.class, null);
        RecyclerView accounts = settings.findViewById(R.id.recyclerView);
        MyJobs.waitUntil(() -> accounts.getChildCount() == 3);
        // the QQ row's swipe menu: delete
        HomeBackend.tap(((ViewGroup) accounts.getChildAt(0).findViewById(R.id.swipe_right)).getChildAt(0));

        // the back end forgets the alias; the angler's information, fetched again, lists the rest
        MyJobs.waitUntil(() -> MyPreferences.getMyInformationData().getCoreInfo().getAlias().size() == 1);
        MyJobs.waitUntil(() -> accounts.getChildCount() == 2);
        assertEquals("Angler on WeChat", ((TextView) accounts.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void helpOpensTheCommonQuestionsPage() {
        SettingAct settings = open(SettingAct.class, null);
        HomeBackend.tap(settings.findViewById(R.id.layHelp));
        PublicWebViewAct help = open(PublicWebViewAct.class, shadowOf(settings).getNextStartedActivity());

        assertEquals(help.getString(R.string.Settings_HelpNFeedback_CommonQues), ((TextView) help.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Url.NOTE_URL + "help/angler/help.html", shadowOf((WebView) help.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void theTextSizeSnapsToAStepAndIsSaved() {
        TextSizeSetAct textSize = open(TextSizeSetAct.class, null);
        SeekBar bar = textSize.findViewById(R.id.seekbar);
        // the finger lets go at 55: the bar snaps to the 60 step, the fourth scale
        bar.setProgress(55);
        ((SeekBar.OnSeekBarChangeListener) textSize).onStopTrackingTouch(bar);

        assertEquals(60, bar.getProgress());
        assertEquals(1.2f, MyPreferences.getTextSize(), 0.001f);
    }
}
