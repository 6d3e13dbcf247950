package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.act.user.LoginActivity;
import com.selralix.model.im.OfficialNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The special web page opened with a plain url: its page's location request and the column broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OfficalSpecialWebPageTest {

    private static final String PAGE = "https://news.hookline.example/special/12";

    /** Records the answer the page gets to its location request. */
    private static final class Answer implements GeolocationPermissions.Callback {
        String origin;
        Boolean allow;
        Boolean retain;

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            this.origin = origin;
            this.allow = allow;
            this.retain = retain;
        }
    }

    private OfficalSpecialWebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficalSpecialWebActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("title", "Spring season");
        return Robolectric.buildActivity(OfficalSpecialWebActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private static WebChromeClient chromeOf(OfficalSpecialWebActivity page) {
        WebView web = page.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getWebChromeClient();
    }

    @Test
    public void aPagesLocationRequestWaitsForTheUserAndIsGrantedOnlyWhenAllowed() {
        OfficalSpecialWebActivity page = open();
        WebChromeClient chrome = chromeOf(page);

        Answer answer = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("https://news.hookline.example", answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the page gets no answer before the user chooses", answer.allow);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(asked);
        assertTrue(asked.isShowing());

        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://news.hookline.example", answer.origin);
        assertEquals(Boolean.TRUE, answer.allow);
        assertEquals(Boolean.FALSE, answer.retain);

        Answer refused = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("https://news.hookline.example", refused);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog askedAgain = ShadowAlertDialog.getLatestAlertDialog();
        askedAgain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, refused.allow);
        assertEquals(Boolean.FALSE, refused.retain);
    }

    @Test
    public void aPageOpenedByUrlStaysOpenWhenTheColumnBroadcastArrives() {
        OfficalSpecialWebActivity page = open();

        page.sendBroadcast(new Intent("the.columnist"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Opens the page of a news item, types the comment and taps send. */
    private static OfficalSpecialWebActivity sendComment(String comment) {
        OfficialNews news = new OfficialNews();
        news.setNewsId("news-81");
        news.setThemeHref(PAGE);
        news.setThemeContent("Spring season");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficalSpecialWebActivity.class);
        intent.putExtra("object", news);
        OfficalSpecialWebActivity page = Robolectric.buildActivity(OfficalSpecialWebActivity.class, intent).setup().windowFocusChanged(true).get();

        EditText enter = page.findViewById(R.id.chat_sendmessage);
        assertTrue(HomeBackend.shown(enter));
        enter.requestFocus();
        shadowOf(page).setCurrentFocus(enter);
        enter.setText(comment);
        HomeBackend.tap(page.findViewById(R.id.chat_send));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aCommentSentWithoutSigningInAsksForTheLoginAndKeepsTheText() throws Exception {
        BackendServer backend = MyJobs.start(null);
        try {
            OfficalSpecialWebActivity page = sendComment("Carp at dawn");
            EditText enter = page.findViewById(R.id.chat_sendmessage);

            assertEquals(LoginActivity.class.getName(), MyJobs.next(page));
            assertEquals("Carp at dawn", enter.getText().toString());
            assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            MyJobs.stop(backend);
        }
    }

    @Test
    public void aCommentTheServerFailsOnIsPutBackAndTheDialogGoes() throws Exception {
        BackendServer backend = MyJobs.start(null);
        SharedPreferences signedIn = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
        try {
            signedIn.edit().putString("uid", "10001").putString("login_sessionid", "token-1").commit();
            OfficalSpecialWebActivity page = sendComment("Pike by the reeds");
            EditText enter = page.findViewById(R.id.chat_sendmessage);

            MyJobs.waitUntil(() -> "Pike by the reeds".contentEquals(enter.getText()));
            assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            signedIn.edit().clear().commit();
            MyJobs.stop(backend);
        }
    }
}
