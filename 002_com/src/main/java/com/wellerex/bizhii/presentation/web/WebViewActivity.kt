/*
 * Shows one http or https page in an in-app WebView with a title bar, back handling, a loading
 * overlay and an error panel with a retry button. The URL and title arrive only through
 * createIntent's extras. onCreate rejects other schemes, restores saved WebView state when it can,
 * and otherwise calls loadPage. The WebViewClient then switches between the three views: loadPage
 * and onPageStarted show loading, the error callbacks call showErrorState, and the errorShown flag
 * stops onPageFinished from hiding the error panel. The lifecycle overrides forward pause, resume,
 * state saving and teardown to the WebView.
 */
package com.wellerex.bizhii.presentation.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.isVisible

import com.wellerex.bizhii.databinding.ActivityWebviewBinding
import com.wellerex.bizhii.platform.SystemBarsHelper

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebviewBinding
    /**
     * Kept so Retry reloads the same address that onCreate validated.
     */
    private var currentUrl: String = ""
    /**
     * Set by showErrorState and cleared whenever a load starts. onPageFinished reads it because it
     * still fires after a failed main-frame load.
     */
    private var errorShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.applyEdgeToEdge(this)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemBarsHelper.topPadding(binding.linearLayout2, applyBottom = false)
        SystemBarsHelper.bottomPadding(binding.webView, applyBottom = true)

        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        binding.textView.text = title

        binding.imageView.setOnClickListener { goBackOrFinish() }
        binding.button.setOnClickListener { loadPage() }

        // System back follows the same path as the header arrow: it steps back in WebView history,
        // or closes the screen when there is no history.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackOrFinish()
            }
        })

        configureWebView()

        currentUrl = intent.getStringExtra(EXTRA_URL).orEmpty()

        // 只允许打开 http/https 地址
        val scheme = currentUrl.toUri().scheme
        // A missing or empty extra parses to a null scheme and fails this check too. For example,
        // a file: or javascript: URL closes the screen before anything is loaded.
        if (scheme !in listOf("https", "http")) {
            finish()
            return
        }

        // restoreState returns null when the bundle holds no WebView state, and then the page is
        // loaded fresh. A successful restore skips loadPage.
        if (savedInstanceState != null && binding.webView.restoreState(savedInstanceState) != null) return

        loadPage()
    }

    private fun configureWebView() {
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = false
                domStorageEnabled = true
                allowFileAccess = false
                allowContentAccess = false
                cacheMode = WebSettings.LOAD_DEFAULT
                // A wide viewport with overview mode fits desktop-width pages to the screen, and
                // pinch zoom works without on-screen zoom buttons.
                useWideViewPort = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                safeBrowsingEnabled = true
            }

            webViewClient = object : WebViewClient() {

                // Every navigation, including link clicks and back steps, clears any earlier error
                // and shows the loading overlay over a visible WebView.
                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    errorShown = false
                    binding.linearLayout.isVisible = false
                    binding.webView.isVisible = true
                    binding.progressBar.isVisible = true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    binding.progressBar.isVisible = false
                    if (!errorShown) {
                        binding.linearLayout.isVisible = false
                        binding.webView.isVisible = true
                    }
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // Only main-frame failures switch to the error panel. A failed image or script
                    // inside an otherwise loaded page is ignored.
                    if (request.isForMainFrame) {
                        showErrorState()
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    // For example, a 404 or 500 for the page itself shows the error panel, while a
                    // 404 for a subresource does not.
                    if (request.isForMainFrame && errorResponse.statusCode >= 400) {
                        showErrorState()
                    }
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Cancelling refuses the certificate, so the page never loads after a failed
                    // TLS check, and the error panel appears instead.
                    handler.cancel()
                    showErrorState()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Returning true stops the WebView from loading the URL, and nothing else
                    // handles it, so links such as mailto: or intent: are dropped. http and https
                    // links load in place.
                    val scheme = request.url.scheme
                    return scheme != "http" && scheme != "https"
                }
            }
        }
    }

    private fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    private fun loadPage() {
        errorShown = false
        binding.linearLayout.isVisible = false
        binding.webView.isVisible = true
        binding.progressBar.isVisible = true
        binding.webView.loadUrl(currentUrl)
    }

    /**
     * Hides both the loading overlay and the WebView, leaving only the error panel and its Retry
     * button.
     */
    private fun showErrorState() {
        errorShown = true
        binding.progressBar.isVisible = false
        binding.webView.isVisible = false
        binding.linearLayout.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView history is saved before super, so that restoreState in onCreate can bring
        // the page back after the activity is recreated.
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The WebView is removed from its parent before stopLoading and destroy, so it is no
        // longer in the view tree when it is destroyed.
        binding.webView.apply {
            (parent as? ViewGroup)?.removeView(this)
            stopLoading()
            destroy()
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * The extra keys are private, so this is the only shown way to supply the URL and title
         * that onCreate reads. onCreate still checks the URL's scheme.
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
        }
    }
}
