/*
 * Runs an update check for one activity. checkForUpdate fetches a small JSON description on the IO
 * dispatcher. When its version_code is above the installed BuildConfig.VERSION_CODE, it shows a
 * dialog that cannot be dismissed. The dialog's Update button downloads the APK into app storage
 * while posting percent progress back to the main thread, then hands the file to the system
 * installer through FileProvider. Exit closes the app's whole task. All coroutines run in the
 * activity's lifecycleScope, so they end with it.
 */
package com.dradevan.app.util

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.dradevan.app.BuildConfig
import com.dradevan.app.databinding.DialogAppUpdateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Checks the update info and, when a newer version exists, offers to download and install it.
 */
class AppUpdateManager(private val activity: AppCompatActivity) {

    /**
     * One client serves both the check and the download.
     */
    private val client = OkHttpClient()

    internal data class UpdateInfo(val versionCode: Int, val message: String, val apkUrl: String)

    /**
     * Strictly greater: an equal code, such as remote 12 with installed 12, shows nothing.
     */
    internal fun isNewer(remoteVersionCode: Int) = remoteVersionCode > BuildConfig.VERSION_CODE

    fun checkForUpdate() {
        activity.lifecycleScope.launch {
            // The network call blocks, so it runs on IO; a null result ends the check without any
            // message to the user.
            val info = withContext(Dispatchers.IO) { fetchUpdateInfo() } ?: return@launch
            // The isFinishing check avoids showing a dialog on an activity that began closing
            // while the check ran.
            if (isNewer(info.versionCode) && !activity.isFinishing) showUpdateDialog(info)
        }
    }

    /** Null when the check fails in any way: network error, non-2xx answer or bad JSON. */
    private fun fetchUpdateInfo(): UpdateInfo? = try {
        val request = Request.Builder()
            .url(SecurityUtils.CLOUDFLARE_WORKER_URL)
            .header(SecurityUtils.AUTH_HEADER_KEY, SecurityUtils.AUTH_HEADER_VALUE)
            .build()
        // use closes the response on every path, including the early null returns, which leave the
        // whole function because use is inline.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val json = JSONObject(response.body?.string() ?: return null)
            // getInt and getString throw on a missing or mistyped field, which the catch below
            // turns into null; only message is optional, becoming "" when absent.
            UpdateInfo(json.getInt("version_code"), json.optString("message"), json.getString("apk_url"))
        }
    } catch (e: Exception) {
        null
    }

    private fun showUpdateDialog(info: UpdateInfo) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogAppUpdateBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Example: on a screen 1080 pixels wide the dialog is 972 pixels wide.
        dialog.window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.90).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Not cancelable, so back and outside taps do nothing; the user must choose Update or
        // Exit.
        dialog.setCancelable(false)

        binding.tvUpdateMessage.text = info.message
        binding.btnExit.setOnClickListener { activity.finishAffinity() }
        binding.btnUpdate.setOnClickListener {
            // Disabled so repeated taps cannot start parallel downloads into the same file; the
            // failure path enables it again.
            binding.btnUpdate.isEnabled = false
            binding.llDownloadProgress.visibility = View.VISIBLE
            showProgress(binding, 0)
            activity.lifecycleScope.launch {
                try {
                    val file = withContext(Dispatchers.IO) { downloadApk(info.apkUrl, binding) }
                    // installApk runs inside the same try, so an error starting the installer also
                    // shows the download-failed toast.
                    installApk(file)
                } catch (e: Exception) {
                    Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show()
                    binding.btnUpdate.isEnabled = true
                }
            }
        }
        dialog.show()
    }

    private suspend fun downloadApk(url: String, binding: DialogAppUpdateBinding): File {
        // Falls back to internal files when external storage is unavailable; the fixed name means
        // each download overwrites the last one.
        val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "update.apk")
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("Empty body")
            // contentLength is -1 when the server sends no length; that skips the per-chunk
            // updates below, so the bar jumps from 0 to 100.
            val total = body.contentLength()
            var read = 0L
            var lastPercent = 0
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        if (total > 0) {
                            // read is a Long, so read * 100 stays exact for large files; example:
                            // 4,194,304 of 20,971,520 bytes gives 20.
                            val percent = (read * 100 / total).toInt()
                            // Only a change of whole percent hops to the main thread, so a large
                            // file makes about a hundred UI updates rather than one per 8 KB
                            // chunk.
                            if (percent != lastPercent) {
                                lastPercent = percent
                                withContext(Dispatchers.Main) { showProgress(binding, percent) }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after the streams are closed, so 100 means the file is fully written.
        withContext(Dispatchers.Main) { showProgress(binding, 100) }
        return file
    }

    private fun showProgress(binding: DialogAppUpdateBinding, percent: Int) {
        binding.pbDownload.progress = percent
        binding.tvProgressStatus.text = "Downloading… $percent%"
    }

    private fun installApk(file: File) {
        // The authority must equal the FileProvider authority declared in the manifest, and the
        // file must sit in a directory that provider exposes, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, "com.dradevan.app.provider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI, which it could not read
            // otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }
}
