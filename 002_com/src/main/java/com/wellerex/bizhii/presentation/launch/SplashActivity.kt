/*
 * Gates app entry behind a privacy consent dialog, then plays a short progress animation and
 * routes to onboarding or home. Navigation happens only in navigateIfReady, which needs three
 * independent events: the animation has ended, the launch has been requested after consent, and
 * the activity is resumed. Each event calls it, so whichever comes last triggers the switch. The
 * navigated flag limits the switch to one run, and onDestroy sets it so late callbacks do nothing.
 */
package com.wellerex.bizhii.presentation.launch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.wellerex.bizhii.R
import com.wellerex.bizhii.databinding.ActivitySplashBinding
import com.wellerex.bizhii.databinding.DialogPrivacyBinding
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.presentation.gallery.HomeActivity
import com.wellerex.bizhii.presentation.web.WebViewActivity
import legal.LegalUrls
import consent.ConsentManager
import ads.AdManager

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private var animator: ObjectAnimator? = null
    private var privacyDialog: AlertDialog? = null
    /**
     * Guards startSplashAnimation so the animator and ad SDK setup run once even if it is called
     * twice.
     */
    private var animationStarted = false
    private var animationEnded = false
    /**
     * Set only once the consent path reaches startSplashAnimation, and required by the navigation
     * gate.
     */
    private var launchRequested = false
    private var navigated = false
    /**
     * Tracks onResume and onPause so navigation never starts while the activity is in the
     * background; onResume retries it.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.applyEdgeToEdge(this)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (isConsentGiven()) {
            startSplashAnimation()
        } else {
            showPrivacyDialog()
        }
    }

    override fun onDestroy() {
        // Setting navigated first blocks navigation during teardown, and listeners are removed
        // before cancel because cancelling an animator also fires onAnimationEnd.
        navigated = true
        animator?.removeAllListeners()
        animator?.cancel()
        privacyDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        navigateIfReady()
    }

    private fun isConsentGiven(): Boolean {
        return ConsentManager(this).hasConsent()
    }

    private fun showPrivacyDialog() {
        val dialogBinding = DialogPrivacyBinding.inflate(layoutInflater)
        dialogBinding.thirdText.apply {
            text = buildPrivacyText()
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = android.graphics.Color.TRANSPARENT
        }

        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create()
        privacyDialog = dialog

        // Neither Back nor an outside touch closes the dialog, so the user must pick one of its
        // two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialogBinding.secondText.setOnClickListener {
            dialog.dismiss()
            // Declining closes every activity in the task, not just the splash.
            finishAffinity()
        }
        dialogBinding.firstText.setOnClickListener {
            // Consent is saved before the animation starts, so the next launch skips the dialog.
            ConsentManager(this).saveConsent()
            dialog.dismiss()
            startSplashAnimation()
        }

        dialog.setOnShowListener {
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                setDimAmount(0.62f)
                // The dialog is 88% of the screen width; for example, a 1080 px screen gives
                // 950.4, truncated to 950 px.
                setLayout(
                    (resources.displayMetrics.widthPixels * 0.88f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        dialog.show()
    }

    private fun buildPrivacyText(): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append(getString(R.string.privacy_intro))
            appendLink(
                this,
                getString(R.string.privacy_link_text),
                LegalUrls.privacyPolicyUrl(),
                getString(R.string.privacy_title)
            )
            append(getString(R.string.privacy_and))
            appendLink(
                this,
                getString(R.string.terms_link_text),
                LegalUrls.termsOfServiceUrl(),
                getString(R.string.terms_title)
            )
            append(getString(R.string.privacy_suffix))
        }
    }

    private fun appendLink(
        builder: SpannableStringBuilder,
        text: String,
        url: String,
        title: String
    ) {
        // The span covers exactly the appended text: start is the length before appending and end
        // is the length after. EXCLUSIVE_EXCLUSIVE keeps later appends from widening it.
        val start = builder.length
        builder.append(text)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(WebViewActivity.createIntent(this@SplashActivity, url, title))
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.link)
                    ds.isUnderlineText = false
                }
            },
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun startSplashAnimation() {
        if (animationStarted) return
        animationStarted = true
        animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100).apply {
            duration = SPLASH_DURATION_MS
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationEnded = true
                    navigateIfReady()
                }
            })
            start()
        }

        // Ad SDK init runs while the animation plays. The navigateIfReady call below returns early
        // unless the animation has already ended.
        AdManager.initSdk(this)
        launchRequested = true
        navigateIfReady()
    }

    private fun navigateIfReady() {
        if (!resumed || isDestroyed || !animationEnded || !launchRequested || navigated || isFinishing) return

        navigated = true
        val prefs = getSharedPreferences("keer_wallpaper_preferences", MODE_PRIVATE)
        // A missing key defaults to true, so a fresh install goes to onboarding until
        // OnboardingActivity writes false.
        val isFirstLaunch = prefs.getBoolean("is_first_launch", true)

        if (isFirstLaunch) {
            startActivity(Intent(this, OnboardingActivity::class.java))
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }

        finish()
    }

    private companion object {
        /**
         * Animation length in milliseconds. Progress climbs linearly from 0 to 100, about one step
         * every 6.5 ms.
         */
        const val SPLASH_DURATION_MS = 650L
    }
}
