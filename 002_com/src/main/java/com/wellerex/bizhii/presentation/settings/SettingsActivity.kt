/*
 * Settings screen whose three rows open two legal pages and start an APK install from a chosen
 * file. The legal rows pass a URL from LegalUrls and a title to WebViewActivity. The install path
 * runs from a confirmation dialog to a permission check, then (only if needed) the system
 * unknown-sources screen via unknownSourcesLauncher, then the document picker via
 * openDocumentLauncher, and finally installApk, which hands the chosen URI to an installer with
 * ACTION_VIEW. Both launchers are registered as property initializers, so they exist before the
 * activity is started, as the Activity Result API requires.
 */
package com.wellerex.bizhii.presentation.settings

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.wellerex.bizhii.R
import com.wellerex.bizhii.databinding.ActivitySettingsBinding
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.platform.isItemActiveIndicatorEnabled
import com.wellerex.bizhii.presentation.navigation.GalleryNavigation
import com.wellerex.bizhii.presentation.web.WebViewActivity

import legal.LegalUrls

class SettingsActivity : AppCompatActivity() {

    /**
     * The picker returns null when the user backs out, so installation only proceeds for a
     * document that was actually chosen.
     */
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { installApk(it) }
    }

    /**
     * The result code is ignored and the permission is checked again, so returning from settings
     * without granting it ends the flow without opening the picker.
     */
    private val unknownSourcesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (packageManager.canRequestPackageInstalls()) {
            openDocumentLauncher.launch(arrayOf("application/vnd.android.package-archive"))
        }
    }

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.applyEdgeToEdge(this)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navigationView.isItemActiveIndicatorEnabled = false

        // The scroll view takes only the top inset and the bottom navigation only the bottom
        // inset, so content clears both system bars without double padding.
        SystemBarsHelper.topPadding(binding.scrollView, applyBottom = false)
        SystemBarsHelper.bottomPadding(binding.navigationView, applyBottom = true)

        // 设置版本号
        binding.textView.text = getString(R.string.About_App_Version, "1.0.2")

        // 设置底部导航
        setupBottomNavigation()

        // 隐私政策点击
        binding.linearLayout.setOnClickListener {
            openWebPage(LegalUrls.privacyPolicyUrl(), getString(R.string.Settings_Privacy))
        }

        // 服务条款点击
        binding.linearLayout2.setOnClickListener {
            openWebPage(LegalUrls.termsOfServiceUrl(), getString(R.string.Settings_Terms))
        }

        // 从文件安装 APK
        binding.linearLayout3.setOnClickListener {
            showInstallConfirmDialog()
        }
    }

    private fun setupBottomNavigation() {
        GalleryNavigation.bind(this, binding.navigationView, R.id.nav_settings)
    }

    /**
     * Confirm goes straight to the picker when the app may already request installs, and otherwise
     * detours through requestInstallPermission first; Cancel only dismisses the dialog.
     */
    private fun showInstallConfirmDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.Setting_Dialog_Install_Title)
            .setMessage(R.string.Setting_Dialog_Install_Message)
            .setNegativeButton(R.string.Setting_Dialog_Install_Cancel, null)
            .setPositiveButton(R.string.Setting_Dialog_Install_Confirm) { _, _ ->
                if (packageManager.canRequestPackageInstalls()) {
                    openDocumentLauncher.launch(arrayOf("application/vnd.android.package-archive"))
                } else {
                    requestInstallPermission()
                }
            }
            .show()
    }

    private fun requestInstallPermission() {
        // Any Throwable from building or launching the settings intent, such as no activity
        // handling ACTION_MANAGE_UNKNOWN_APP_SOURCES, falls back to a dialog saying installation
        // is unavailable.
        try {
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                "package:$packageName".toUri()
            )
            unknownSourcesLauncher.launch(intent)
        } catch (_: Throwable) {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.Setting_Dialog_Install_No_Way)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun installApk(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the receiving installer open the picked content URI, and putting
            // the same URI in clipData gives the grant an entry to attach to when the activity
            // starts.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            clipData = ClipData.newRawUri("apk", uri)
        }
        // If no app accepts the intent or launching fails, the same unavailable-install dialog is
        // shown instead of the activity crashing.
        try {
            startActivity(intent)
        } catch (_: Throwable) {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.Setting_Dialog_Install_No_Way)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun openWebPage(url: String, title: String) {
        startActivity(WebViewActivity.createIntent(this, url, title))
    }
}
