package com.wellerex.bizhii

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.wellerex.bizhii.presentation.settings.SettingsActivity
import com.wellerex.bizhii.presentation.web.WebViewActivity
import legal.LegalUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun confirmInstallDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun legalRowsOpenTheirPagesInTheWebView() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().windowFocusChanged(true).get()
        assertEquals("Version 1.0.2", settings.findViewById<TextView>(R.id.settingsText).text.toString())

        settings.findViewById<View>(R.id.settingsLayout1).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().windowFocusChanged(true).get()
        assertEquals(settings.getString(R.string.Settings_Privacy), web.findViewById<TextView>(R.id.webviewText).text.toString())
        assertEquals(LegalUrls.privacyPolicyUrl(), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        settings.findViewById<View>(R.id.settingsLayout2).performClick()
        assertEquals(LegalUrls.termsOfServiceUrl(), shadowOf(settings).nextStartedActivity.getStringExtra("extra_url"))
    }

    @Test
    fun webViewRefusesOtherSchemes() {
        val intent = WebViewActivity.createIntent(appContext, "file:///etc/hosts", "x")

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().windowFocusChanged(true).get()

        assertTrue(web.isFinishing)
    }

    @Test
    fun installFromFileAsksForThePermissionThenPicksAndOpensTheApk() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().windowFocusChanged(true).get()
        val app = shadowOf(settings)
        shadowOf(settings.packageManager).setCanRequestPackageInstalls(false)

        settings.findViewById<View>(R.id.settingsLayout3).performClick()
        confirmInstallDialog()

        val permission = app.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.intent.action)
        assertEquals("package:" + settings.packageName, permission.intent.dataString)

        shadowOf(settings.packageManager).setCanRequestPackageInstalls(true)
        app.receiveResult(permission.intent, Activity.RESULT_OK, null)
        idle()
        val picker = app.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

        val apk = Uri.parse("content://downloads/app.apk")
        app.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(apk))
        idle()
        val install = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(apk, install.data)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun installWithoutThePermissionStopsAfterTheSystemScreen() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().windowFocusChanged(true).get()
        val app = shadowOf(settings)
        shadowOf(settings.packageManager).setCanRequestPackageInstalls(false)

        settings.findViewById<View>(R.id.settingsLayout3).performClick()
        confirmInstallDialog()
        val permission = app.nextStartedActivityForResult
        app.receiveResult(permission.intent, Activity.RESULT_CANCELED, null)
        idle()

        assertEquals(null, app.nextStartedActivityForResult)
    }
}
