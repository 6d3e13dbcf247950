package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.main.act.WelcomeActivity;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/** The startup screen's routes: consent first, then the welcome guide, login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // the preference statics outlive a test's application: read this test's (empty) files
        SharedDataJobsTest.restartPreferences();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        SharedDataJobsTest.toBackground();
        backend.close();
    }

    private static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String next(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void acceptingLeadsThroughTheWelcomeGuideToLogin() {
        Activity start = Robolectric.buildActivity(LoginStartActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree));
        idle(2);
        assertEquals(WelcomeActivity.class.getName(), next(start));
        assertTrue(start.isFinishing());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().windowFocusChanged(true).get();
        ViewPager pager = welcome.findViewById(R.id.guide_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(1);
        View page = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View begin = pager.getChildAt(i).findViewById(R.id.beginTv);
            if (begin.getVisibility() == View.VISIBLE) page = pager.getChildAt(i);
        }
        HomeBackend.tap(page.findViewById(R.id.beginTv));
        assertEquals(LoginHomeActivity.class.getName(), next(welcome));
    }

    @Test
    public void decliningThenLeavingClosesTheApp() {
        Activity start = Robolectric.buildActivity(LoginStartActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDisagree));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvGuestExit));
        assertTrue(start.isFinishing());
        assertEquals(null, next(start));
        assertTrue(!MyPreferences.isShowedPrivacyDialog());
    }

    @Test
    public void aNewerPolicyAsksAgainInUpdateMode() {
        MyPreferences.setShowedPrivacyDialog(true);
        MyPreferences.setLocalAppPrivacyPolicy(1);
        MyPreferences.setAppPrivacyPolicy(2);
        Robolectric.buildActivity(LoginStartActivity.class).setup().windowFocusChanged(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.tvTitle);
        assertEquals(dialog.getContext().getString(R.string.login_privacy_update_title), title.getText().toString());
    }

    @Test
    public void aSignedInUserGoesHomeWhenNoSplashAdIsServed() {
        MyPreferences.setShowedPrivacyDialog(true);
        MyPreferences.setFirstFlag(false);
        MyPreferences.setAccessToken("token-1");
        Activity start = Robolectric.buildActivity(LoginStartActivity.class).setup().windowFocusChanged(true).get();
        idle(5);
        assertEquals(HomeAct.class.getName(), next(start));
    }

    @Test
    public void aUserWithoutAUsableProfileIsSentToCompleteIt() {
        // phone login lands here for an account without a QQ/WeChat alias; skipping binding
        // goes on with the stored profile, which has no region yet
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10002,\"accessToken\":\"token-2\",\"nickname\":\"\",\"hasc\":\"\"}}");
        Activity bind = Robolectric.buildActivity(LoginBindThirdActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(bind.findViewById(R.id.tvSkip));
        Intent next = Shadows.shadowOf(bind).getNextStartedActivity();
        assertEquals(AccountInfoAct.class.getName(), next.getComponent().getClassName());
        assertTrue(bind.isFinishing());

        Activity profile = Robolectric.buildActivity(AccountInfoAct.class, next).setup().visible().windowFocusChanged(true).get();
        idle(1);
        assertTrue(!profile.isFinishing());
    }

    @Test
    public void theConsentLinksItsFourTermsAndTheAgreementOpensItsPage() {
        Activity start = Robolectric.buildActivity(LoginStartActivity.class).setup().windowFocusChanged(true).get();
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.tvPrivacy);
        assertTrue(HomeBackend.shown(body));
        Spanned text = (Spanned) body.getText();
        String agreement = start.getString(R.string.Main_Privacy_Text_2);
        String[] terms = {agreement, start.getString(R.string.Main_Privacy_Text_3),
                start.getString(R.string.login_privacy_minor_rules),
                start.getString(R.string.login_privacy_summary_format, start.getString(R.string.public_general_privacy_2))};
        ClickableSpan agreementLink = null;
        for (String term : terms) {
            int at = text.toString().indexOf(term);
            assertTrue("the consent text names " + term + ": " + text, at >= 0);
            ClickableSpan[] links = text.getSpans(at, at + term.length(), ClickableSpan.class);
            assertEquals("one link on " + term, 1, links.length);
            assertEquals(at, text.getSpanStart(links[0]));
            assertEquals(at + term.length(), text.getSpanEnd(links[0]));
            if (term.equals(agreement)) agreementLink = links[0];
        }

        agreementLink.onClick(body);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PublicWebViewAct.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.vendor.example/agreement" + LanguageUtil.getInstance().getWebLanguage(),
                next.getStringExtra("url"));
    }
}
