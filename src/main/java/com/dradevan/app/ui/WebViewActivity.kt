/*
 * Shows one web page in a WebView inside a small browser frame. The title and start URL come from
 * the launching intent's extra_title and extra_url, and the toolbar buttons drive the WebView's
 * own history. The chrome client copies load progress into the progress bar, which is shown before
 * the first load and hidden once a page reports 100. The system back action walks web history
 * first and closes the screen only when there is nothing left to go back to.
 */
package com.dradevan.app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.dradevan.app.databinding.ActivityWebviewBinding

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing title extra leaves the title blank rather than null.
        binding.tvTitle.text = intent.getStringExtra("extra_title") ?: ""

        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps every navigation inside this WebView.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }

        // Unlike system back, this button closes the screen at once, whatever the web history
        // holds.
        binding.btnBack.setOnClickListener { finish() }
        binding.btnBackWeb.setOnClickListener { if (binding.webView.canGoBack()) binding.webView.goBack() }
        binding.btnForwardWeb.setOnClickListener { if (binding.webView.canGoForward()) binding.webView.goForward() }
        binding.btnRefreshWeb.setOnClickListener { binding.webView.reload() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Example: after two link taps, two back presses return to the start page and a
                // third finishes the activity.
                if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
            }
        })

        binding.progressBar.visibility = View.VISIBLE
        intent.getStringExtra("extra_url")?.let { binding.webView.loadUrl(it) }
    }
}
