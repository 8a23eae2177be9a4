/*
 * Keeps a user's saved playlist entries as a JSON array string in SharedPreferences and shows them
 * in a list. Entries are added three ways: Xtream server details turned into a get.php URL, a
 * typed URL, or a picked file copied into app storage. The `playlists` list is shared with
 * PlaylistAdapter, and every change goes through the list, then persistPlaylists, then an adapter
 * notification and updateEmptyState. Opening an entry passes its title and URL to
 * CategoryChannelsActivity.
 */
package com.dradevan.app.ui

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradevan.app.R
import com.dradevan.app.data.network.M3uParser
import com.dradevan.app.databinding.ActivityPlaylistBinding
import com.dradevan.app.ui.adapter.PlaylistAdapter
import org.json.JSONArray
import org.json.JSONObject

class PlaylistActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlaylistBinding
    private lateinit var prefs: SharedPreferences
    private lateinit var adapter: PlaylistAdapter
    private val m3uParser = M3uParser()
    /**
     * Newest entries are at index 0. The adapter holds this same list instance, so every change
     * here must be followed by a matching notify call.
     */
    private val playlists = mutableListOf<PlaylistItem>()

    companion object {
        // Name of the private SharedPreferences file. KEY_PLAYLISTS inside it holds the entire
        // list as one JSON array string.
        private const val PREFS_KEY = "playlists_prefs"
        private const val KEY_PLAYLISTS = "saved_playlists"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge display is enabled before super.onCreate and before any content view is
        // set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityPlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = getSharedPreferences(PREFS_KEY, MODE_PRIVATE)

        // These calls must stay in this order. loadPlaylists calls adapter.notifyDataSetChanged,
        // so setupRecyclerView must create the lateinit adapter first, or an
        // UninitializedPropertyAccessException is thrown.
        setupToolbar()
        setupRecyclerView()
        setupFab()
        loadPlaylists()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnRefresh.setOnClickListener {
            // Clears the in-memory list and rebuilds it from SharedPreferences.
            loadPlaylists()
            Toast.makeText(this, "Refreshed", Toast.LENGTH_SHORT).show()
        }
        binding.btnSearch.setOnClickListener {
            Toast.makeText(this, "Search coming soon!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupRecyclerView() {
        // The first callback opens a tapped entry and the second deletes it. Both receive the
        // PlaylistItem from the shared list.
        adapter = PlaylistAdapter(
            playlists,
            { openPlaylist(it) },
            { deletePlaylist(it) }
        )
        binding.rvPlaylists.adapter = adapter
        binding.rvPlaylists.layoutManager = LinearLayoutManager(this)
    }

    private fun setupFab() {
        binding.fabAdd.setOnClickListener {
            showAddPlaylistMenu()
        }
    }

    private fun showAddPlaylistMenu() {
        val popup = android.widget.PopupMenu(this, binding.fabAdd)
        // The menu item ids 0, 1 and 2 are what the when block below switches on.
        popup.menu.add(0, 0, 0, "Xtream Codes")
        popup.menu.add(0, 1, 1, "Add From Url")
        popup.menu.add(0, 2, 2, "Pick Playlist File")
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                0 -> showXtreamCodesDialog()
                1 -> showAddFromUrlDialog()
                2 -> filePickerLauncher.launch("*/*")
            }
            true
        }
        popup.show()
    }

    private fun showXtreamCodesDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_xtream_codes)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is 92% of the screen width, truncated to an int. For example, 1080 px gives
        // 993.6, which becomes 993.
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.92).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(true)

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val etTitle = dialog.findViewById<EditText>(R.id.etXtreamTitle)
        val etServer = dialog.findViewById<EditText>(R.id.etXtreamServer)
        val etUsername = dialog.findViewById<EditText>(R.id.etXtreamUsername)
        val etPassword = dialog.findViewById<EditText>(R.id.etXtreamPassword)

        dialog.findViewById<android.widget.ImageButton>(R.id.btnPasteTitle)?.setOnClickListener {
            // Takes the first clipboard item as text, or an empty string when the clipboard is
            // empty. setText replaces whatever the field held.
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this) ?: ""
            etTitle.setText(text)
        }
        dialog.findViewById<android.widget.ImageButton>(R.id.btnPasteServer)?.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this) ?: ""
            etServer.setText(text)
        }
        dialog.findViewById<android.widget.ImageButton>(R.id.btnPasteUsername)?.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this) ?: ""
            etUsername.setText(text)
        }
        dialog.findViewById<android.widget.ImageButton>(R.id.btnPastePassword)?.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this) ?: ""
            etPassword.setText(text)
        }

        dialog.findViewById<android.widget.Button>(R.id.btnCancelXtream)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<android.widget.Button>(R.id.btnAddXtream)?.setOnClickListener {
            val title = etTitle.text.toString().trim()
            var server = etServer.text.toString().trim()
            val username = etUsername.text.toString().trim()
            val password = etPassword.text.toString().trim()

            // All four fields are required after trimming, so input of only spaces counts as
            // empty.
            if (title.isEmpty() || server.isEmpty() || username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Build Xtream M3U URL
            if (!server.startsWith("http")) server = "http://$server"
            val url = "$server/get.php?username=${java.net.URLEncoder.encode(username, "UTF-8")}&password=${java.net.URLEncoder.encode(password, "UTF-8")}&type=m3u_plus"

            // The id is the current time in milliseconds. deletePlaylist matches entries by this
            // id.
            savePlaylist(PlaylistItem(
                id = System.currentTimeMillis().toString(),
                title = title,
                url = url,
                type = "xtream"
            ))
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showAddFromUrlDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_from_url)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.92).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(true)

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val etTitle = dialog.findViewById<EditText>(R.id.etUrlTitle)
        val etUrl = dialog.findViewById<EditText>(R.id.etPlaylistUrl)

        dialog.findViewById<android.widget.ImageButton>(R.id.btnPasteUrlTitle)?.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this) ?: ""
            etTitle.setText(text)
        }
        dialog.findViewById<android.widget.ImageButton>(R.id.btnPastePlaylistUrl)?.setOnClickListener {
            val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(this) ?: ""
            etUrl.setText(text)
        }

        dialog.findViewById<android.widget.Button>(R.id.btnCancelUrl)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<android.widget.Button>(R.id.btnAddUrl)?.setOnClickListener {
            val title = etTitle.text.toString().trim()
            val url = etUrl.text.toString().trim()
            if (title.isEmpty() || url.isEmpty()) {
                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The URL is stored exactly as typed, after trimming.
            savePlaylist(PlaylistItem(
                id = System.currentTimeMillis().toString(),
                title = title,
                url = url,
                type = "url"
            ))
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The launcher is registered in a property initializer, so registration happens while the
     * activity is being constructed, as the Activity Result API requires. A null Uri means the
     * picker was cancelled.
     */
    private val filePickerLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            handlePickedFile(uri)
        }
    }

    private fun handlePickedFile(uri: Uri) {
        val fileName = getFileName(uri) ?: "Playlist File"
        // Only the suffix matching exactly is removed. "news.m3u8" passes the ".m3u" step
        // unchanged and then becomes "news". "NEWS.M3U" stays as it is.
        val title = fileName.removeSuffix(".m3u").removeSuffix(".m3u8")

        // Copy the picked file into the app's files and store that copy's file: URL, which
        // M3uParser's java.net.URL reads after the content URI's read grant has ended
        val id = System.currentTimeMillis().toString()
        // Putting the id in the file name gives each pick its own file. If openInputStream returns
        // null, nothing is copied, but the entry is still saved.
        val file = java.io.File(filesDir, "playlist_$id.m3u")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        val playlist = PlaylistItem(
            id = id,
            title = title,
            url = file.toURI().toString(),
            type = "file"
        )
        savePlaylist(playlist)
    }

    private fun getFileName(uri: Uri): String? {
        return try {
            // A null projection asks for all columns. If the query returns null, `use` is skipped
            // and the method returns null. Any exception also becomes null, and handlePickedFile
            // then falls back to "Playlist File".
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                cursor.getString(nameIndex)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun savePlaylist(playlist: PlaylistItem) {
        // The list is persisted before the adapter is notified, so the stored copy already
        // includes the entry by the time the row appears.
        playlists.add(0, playlist)
        persistPlaylists()
        adapter.notifyItemInserted(0)
        binding.rvPlaylists.scrollToPosition(0)
        updateEmptyState()
    }

    private fun deletePlaylist(playlist: PlaylistItem) {
        // Entries are found by id, not by object identity, and only the first match is removed. An
        // id that is not found leaves everything unchanged.
        val index = playlists.indexOfFirst { it.id == playlist.id }
        if (index >= 0) {
            playlists.removeAt(index)
            persistPlaylists()
            adapter.notifyItemRemoved(index)
            updateEmptyState()
        }
    }

    private fun persistPlaylists() {
        val arr = JSONArray()
        playlists.forEach { p ->
            arr.put(JSONObject().apply {
                put("id", p.id)
                put("title", p.title)
                put("url", p.url)
                put("type", p.type)
            })
        }
        // The whole list is rewritten on every change. apply() commits to memory at once and
        // writes to disk in the background.
        prefs.edit().putString(KEY_PLAYLISTS, arr.toString()).apply()
    }

    private fun loadPlaylists() {
        playlists.clear()
        // "[]" is the default when nothing has been saved yet, which gives an empty list.
        val json = prefs.getString(KEY_PLAYLISTS, "[]")
        try {
            val arr = JSONArray(json ?: "[]")
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                playlists.add(PlaylistItem(
                    id = obj.optString("id", System.currentTimeMillis().toString()),
                    title = obj.optString("title"),
                    url = obj.optString("url"),
                    type = obj.optString("type", "url")
                ))
            }
        } catch (_: Exception) {}
        // A full refresh is needed because the list was cleared and rebuilt, not changed item by
        // item.
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    private fun updateEmptyState() {
        binding.emptyState.visibility = if (playlists.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openPlaylist(playlist: PlaylistItem) {
        // The url may be a remote http(s) address or the file: URL of a copied playlist.
        val intent = Intent(this, CategoryChannelsActivity::class.java).apply {
            putExtra("category_name", playlist.title)
            putExtra("api_url", playlist.url)
        }
        startActivity(intent)
    }
}
