/*
 * Collects a stream URL plus optional Cookie, Referer, Origin, user-agent and DRM license input
 * from a form, packs them into an M3uChannel and opens TvPlayerActivity with it. The two popup
 * menus store the chosen user-agent label and DRM type in activity fields. The play button's click
 * handler reads those fields, together with the text fields, when it is tapped. Each paste button
 * copies the text of the first clipboard item into one field. The binding must be inflated before
 * any setup method runs, because every listener reaches its views through it.
 */
package com.dradevan.app.ui

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.databinding.ActivityNetworkStreamBinding
import android.content.Intent

/**
 * Network Stream Activity - Allows users to enter a direct video URL with custom headers and DRM.
 */
class NetworkStreamActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNetworkStreamBinding

    /**
     * Labels here double as keys into userAgentValues, and their indexes become popup item ids, so
     * the two collections must stay in step. "Default" and "Custom" map to an empty string, which
     * means no User-Agent header is added.
     */
    private val userAgentOptions = arrayOf("Default", "Chrome(Android)", "Chrome(PC)", "IE(PC)", "Firefox(PC)", "Iphone", "Nokia", "Custom")
    private val userAgentValues = mapOf(
        "Default" to "",
        "Chrome(Android)" to "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36",
        "Chrome(PC)" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36",
        "IE(PC)" to "Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko",
        "Firefox(PC)" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:123.0) Gecko/20100101 Firefox/123.0",
        "Iphone" to "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1",
        "Nokia" to "Mozilla/5.0 (Series40; Nokia305/14.81; Profile/MIDP-2.0 Configuration/CLDC-1.1) Nokiabrowser/7.1.1.16 Mobile Safari/533.4",
        "Custom" to ""
    )

    /**
     * The chosen name is lowercased when it becomes drmScheme, so "PlayReady" is sent as
     * "playready".
     */
    private val drmTypeOptions = arrayOf("ClearKey", "Widevine", "PlayReady")
    /**
     * Both start at the first entry of their option arrays, matching what the popups list first.
     */
    private var selectedUserAgent = "Default"
    private var selectedDrmType = "ClearKey"

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityNetworkStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupDropdowns()
        setupClipboardButtons()
        setupPlayButton()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun setupDropdowns() {
        binding.btnUserAgent.setOnClickListener {
            val popup = PopupMenu(this, binding.btnUserAgent)
            // Each item id is the array index, so the click listener can map item.itemId straight
            // back to the label.
            userAgentOptions.forEachIndexed { index, name ->
                popup.menu.add(0, index, index, name)
            }
            popup.setOnMenuItemClickListener { item ->
                selectedUserAgent = userAgentOptions[item.itemId]
                binding.tvUserAgent.text = selectedUserAgent
                // Hiding the custom field does not clear its text. The play handler ignores that
                // text unless "Custom" is still selected.
                if (selectedUserAgent == "Custom") {
                    binding.layoutCustomUserAgent.visibility = View.VISIBLE
                } else {
                    binding.layoutCustomUserAgent.visibility = View.GONE
                }
                true
            }
            popup.show()
        }

        binding.btnDrmType.setOnClickListener {
            val popup = PopupMenu(this, binding.btnDrmType)
            drmTypeOptions.forEachIndexed { index, name ->
                popup.menu.add(0, index, index, name)
            }
            popup.setOnMenuItemClickListener { item ->
                selectedDrmType = drmTypeOptions[item.itemId]
                binding.tvDrmType.text = selectedDrmType
                true
            }
            popup.show()
        }
    }

    private fun setupClipboardButtons() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        binding.btnPasteUrl.setOnClickListener {
            // A missing clip or missing item gives an empty string, so the field is cleared rather
            // than left unchanged.
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString() ?: ""
            binding.etStreamUrl.setText(text)
        }
        binding.btnPasteCookie.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString() ?: ""
            binding.etCookie.setText(text)
        }
        binding.btnPasteReferer.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString() ?: ""
            binding.etReferer.setText(text)
        }
        binding.btnPasteOrigin.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString() ?: ""
            binding.etOrigin.setText(text)
        }
        binding.btnPasteDrm.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString() ?: ""
            binding.etDrmLicense.setText(text)
        }
    }

    private fun setupPlayButton() {
        binding.fabPlay.setOnClickListener {
            val url = binding.etStreamUrl.text.toString().trim()
            // The URL is trimmed first, so input made only of spaces counts as empty and stops
            // here.
            if (url.isEmpty()) {
                Toast.makeText(this, "Please enter a Stream URL", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Build custom headers map
            val headers = mutableMapOf<String, String>()

            val cookie = binding.etCookie.text.toString().trim()
            val referer = binding.etReferer.text.toString().trim()
            val origin = binding.etOrigin.text.toString().trim()

            // Blank fields are left out instead of being sent as empty header values.
            if (cookie.isNotEmpty()) headers["Cookie"] = cookie
            if (referer.isNotEmpty()) headers["Referer"] = referer
            if (origin.isNotEmpty()) headers["Origin"] = origin

            // User-Agent
            val customUa = binding.etCustomUserAgent.text.toString().trim()
            // If "Custom" is selected but no text is typed, this falls through to
            // userAgentValues["Custom"], which is empty, so no User-Agent header is set.
            val finalUa = if (selectedUserAgent == "Custom" && customUa.isNotEmpty()) {
                customUa
            } else {
                userAgentValues[selectedUserAgent] ?: ""
            }
            if (finalUa.isNotEmpty()) headers["User-Agent"] = finalUa

            // DRM
            val drmLicense = binding.etDrmLicense.text.toString().trim()

            // An empty header map is passed as null. The DRM scheme and license are set together,
            // and only when license text is present, so picking a DRM type with no license has no
            // effect.
            val channel = M3uChannel(
                name = "Network Stream",
                url = url,
                headers = if (headers.isNotEmpty()) headers else null,
                drmScheme = if (drmLicense.isNotEmpty()) selectedDrmType.lowercase() else null,
                drmLicense = if (drmLicense.isNotEmpty()) drmLicense else null
            )

            val intent = Intent(this, TvPlayerActivity::class.java)
            // putExtra only accepts the channel if M3uChannel is Parcelable or Serializable.
            intent.putExtra("extra_channel", channel)
            startActivity(intent)
        }
    }
}
