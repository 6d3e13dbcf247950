package com.fenvirio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.fenvirio.act.LoginStartActivity;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.LanguageUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/** The startup screen's privacy consent: its text names the four terms as links, and a link opens its page. */
@RunWith(RobolectricTestRunner.class)
public class LoginPrivacyJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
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
