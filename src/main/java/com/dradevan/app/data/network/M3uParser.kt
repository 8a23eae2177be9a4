/*
 * Downloads a playlist over HTTP and turns it into channel entries, accepting either M3U text or a
 * JSON list of channel objects. parse picks the format from the content, then parseM3u or
 * parseJson extract name, logo, URL and request headers. Both send pipe-suffixed URLs through
 * parseUrlWithPipe and Base64 &data= payloads through parseHeaderString, which fill a caller-owned
 * header map in place. Entries whose title hits the block list are dropped by shouldFilter. Errors
 * are logged, not thrown: a failed download gives an empty list, and a JSON error keeps the
 * entries read before it.
 */
package com.dradevan.app.data.network

import android.util.Base64
import android.util.Log
import com.dradevan.app.data.model.M3uChannel
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class M3uParser {

    /**
     * Runs on the IO dispatcher because the connection read blocks; the returned list is never
     * null.
     */
    suspend fun parse(url: String): List<M3uChannel> = withContext(Dispatchers.IO) {
        val channels = mutableListOf<M3uChannel>()
        try {
            val connection = URL(url).openConnection()
            // Browser User-Agent
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36")
            // Both limits are in milliseconds, 10 seconds each for connecting and for reading.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            
            // The whole response is read into memory; Kotlin's bufferedReader decodes it as UTF-8.
            val content = connection.getInputStream().bufferedReader().use { it.readText() }
            val trimmedContent = content.trim()
            
            // JSON may be preceded by other text; start at whichever bracket comes first
            val objectStart = trimmedContent.indexOf('{')
            val arrayStart = trimmedContent.indexOf('[')
            // Order matters: an #EXTM3U header wins even if brackets appear later, otherwise the
            // earlier bracket decides. For "note: [{...}]" arrayStart is 6 and objectStart 7, so
            // it parses as an array. Text with neither bracket falls back to M3U.
            when {
                trimmedContent.startsWith("#EXTM3U") -> channels.addAll(parseM3u(trimmedContent))
                arrayStart != -1 && (objectStart == -1 || arrayStart < objectStart) -> channels.addAll(parseJson(trimmedContent.substring(arrayStart)))
                objectStart != -1 -> channels.addAll(parseJson(trimmedContent.substring(objectStart)))
                else -> channels.addAll(parseM3u(trimmedContent))
            }
        } catch (e: Exception) {
            Log.e("M3uParser", "Error parsing $url: ${e.message}")
        }
        channels
    }

    /**
     * Accepts a top-level array, or an object whose channels or data array holds the entries; an
     * object with neither yields an empty list. Non-object elements are skipped, and a malformed
     * document is logged and returns what was collected.
     */
    private fun parseJson(content: String): List<M3uChannel> {
        val list = mutableListOf<M3uChannel>()
        try {
            val json = if (content.startsWith("{")) {
                val obj = JSONObject(content)
                obj.optJSONArray("channels") ?: obj.optJSONArray("data") ?: JSONArray()
            } else {
                JSONArray(content)
            }

            for (i in 0 until json.length()) {
                val obj = json.optJSONObject(i) ?: continue
                // Each field takes the first key present in priority order, so name beats title;
                // when no key is present the field is an empty string.
                val name = if (obj.has("name")) obj.optString("name") else if (obj.has("title")) obj.optString("title") else ""
                val logo = if (obj.has("logo")) obj.optString("logo") else if (obj.has("image")) obj.optString("image") else ""
                val rawUrl = if (obj.has("Playing url")) obj.optString("Playing url") else if (obj.has("link")) obj.optString("link") else if (obj.has("url")) obj.optString("url") else ""
                
                // Objects with no URL key, or an empty URL, produce no channel.
                if (rawUrl.isNotEmpty()) {
                    // A var so the &data= suffix can be cut off below.
                    var (baseUrl, headers) = parseUrlWithPipe(rawUrl)
                    val mutableHeaders = headers.toMutableMap()

                    // Header fields given directly on the JSON object
                    val headerMappings = mapOf(
                        "cookie" to "Cookie",
                        "user_agent" to "User-Agent",
                        "user-agent" to "User-Agent",
                        "referer" to "Referer",
                        "origin" to "Origin"
                    )
                    
                    // These run after the pipe headers, so a JSON field overwrites a same-named
                    // header taken from the URL.
                    headerMappings.forEach { (jsonKey, headerKey) ->
                        if (obj.has(jsonKey)) {
                            mutableHeaders[headerKey] = obj.optString(jsonKey)
                        }
                    }

                    // Parse &data= param if present
                    if (baseUrl.contains("&data=")) {
                        // Everything after the marker is decoded, so &data= must be the last
                        // parameter. Decoded headers override earlier ones. A decode failure
                        // leaves the headers unchanged, but the suffix is still stripped.
                        val dataParam = baseUrl.substringAfter("&data=")
                        try {
                            val headerString = String(Base64.decode(dataParam, Base64.DEFAULT))
                            parseHeaderString(headerString, mutableHeaders)
                        } catch (e: Exception) {}
                        baseUrl = baseUrl.substringBefore("&data=")
                    }

                    // Filter block
                    if (shouldFilter(name, baseUrl)) continue

                    // Headers stay null, not an empty map, when none were found.
                    list.add(M3uChannel(
                        name = name,
                        logoUrl = logo,
                        url = baseUrl,
                        headers = if (mutableHeaders.isNotEmpty()) mutableHeaders else null
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e("M3uParser", "JSON parse error: ${e.message}")
        }
        return list
    }

    /**
     * Single pass over the lines. Directive lines before a URL build up name, logo, group, DRM
     * fields and headers, and each URL line emits one channel from them. All of that state is then
     * reset, so metadata never carries into the next entry. Lines matching no branch, such as
     * #EXTM3U or comments, are ignored.
     */
    private fun parseM3u(content: String): List<M3uChannel> {
        val list = mutableListOf<M3uChannel>()
        var currentMetadata = mutableMapOf<String, String>()
        var currentName = ""
        var currentLogo: String? = null
        var currentGroup: String? = null
        var currentDrmScheme: String? = null
        var currentDrmLicense: String? = null
        
        val lines = content.lines()
        for (line in lines) {
            val trimmedLine = line.trim()
            if (trimmedLine.isEmpty()) continue
            
            when {
                trimmedLine.startsWith("#EXTINF:") -> {
                    val info = trimmedLine.substringAfter("#EXTINF:")
                    // The name is the text after the last comma, e.g. '-1 tvg-logo="a.png",News
                    // HD' gives 'News HD'; a missing tvg-logo or group-title leaves that field
                    // null.
                    currentName = info.substringAfterLast(",").trim()
                    val logoMatch = Regex("tvg-logo=\"([^\"]*)\"").find(info)
                    currentLogo = logoMatch?.groupValues?.get(1)
                    val groupMatch = Regex("group-title=\"([^\"]*)\"").find(info)
                    currentGroup = groupMatch?.groupValues?.get(1)
                }
                // Kodi Props
                trimmedLine.startsWith("#KODIPROP:") -> {
                    val prop = trimmedLine.substringAfter("#KODIPROP:")
                    // Only license_type and license_key are read, each taking everything after the
                    // first '='; a later line of the same kind replaces the earlier value.
                    if (prop.contains("license_type=")) currentDrmScheme = prop.substringAfter("=").trim()
                    else if (prop.contains("license_key=")) currentDrmLicense = prop.substringAfter("=").trim()
                }
                // Header props as a JSON object
                trimmedLine.startsWith("#EXTHTTP:") -> {
                    // Each key of the object becomes a header, with common spellings normalised; a
                    // line that is not valid JSON is skipped as a whole.
                    val json = trimmedLine.substringAfter("#EXTHTTP:").trim()
                    try {
                        val obj = JSONObject(json)
                        obj.keys().forEach { key ->
                            var headerKey = key
                            val value = obj.getString(key)
                            // Normalize common keys
                            when (key.lowercase()) {
                                "user-agent", "user_agent" -> headerKey = "User-Agent"
                                "cookie" -> headerKey = "Cookie"
                                "referer", "referrer" -> headerKey = "Referer"
                                "origin" -> headerKey = "Origin"
                            }
                            currentMetadata[headerKey] = value
                        }
                    } catch (e: Exception) {}
                }
                // Only user-agent, referrer and origin options become headers; other VLC options
                // are dropped.
                trimmedLine.startsWith("#EXTVLCOPT:") -> {
                     val opt = trimmedLine.substringAfter("#EXTVLCOPT:")
                     val key = when {
                         opt.startsWith("http-user-agent=") -> "User-Agent"
                         opt.startsWith("http-referrer=") || opt.startsWith("http-referer=") -> "Referer"
                         opt.startsWith("http-origin=") -> "Origin"
                         else -> null
                     }
                     if (key != null) {
                         currentMetadata[key] = opt.substringAfter("=").trim()
                     }
                }
                // URL line
                trimmedLine.startsWith("http") || (trimmedLine.contains("://") && !trimmedLine.startsWith("#")) -> {
                    // Pipe headers are added after the directive headers, so they win on duplicate
                    // names; &data= headers then override both.
                    val (baseUrl, urlHeaders) = parseUrlWithPipe(trimmedLine)
                    val mergedHeaders = currentMetadata.toMutableMap()
                    mergedHeaders.putAll(urlHeaders)
                    
                    var finalUrl = baseUrl
                    // Headers may also be Base64-encoded in a &data= parameter
                    if (finalUrl.contains("&data=")) {
                        val dataParam = finalUrl.substringAfter("&data=")
                        try {
                            val headerString = String(Base64.decode(dataParam, Base64.DEFAULT))
                            parseHeaderString(headerString, mergedHeaders)
                        } catch (e: Exception) {}
                        finalUrl = finalUrl.substringBefore("&data=")
                    }
                    
                    // Filter block
                    if (!shouldFilter(currentName, finalUrl)) {
                        // The fallback uses the count of kept channels, so with two already in the
                        // list an unnamed entry becomes Channel 3.
                        val channelName = if (currentName.isNotEmpty()) currentName else "Channel ${list.size + 1}"
                        
                        list.add(M3uChannel(
                            name = channelName,
                            logoUrl = currentLogo,
                            url = finalUrl,
                            group = currentGroup,
                            headers = if (mergedHeaders.isNotEmpty()) mergedHeaders.toMap() else null,
                            drmScheme = currentDrmScheme,
                            drmLicense = currentDrmLicense
                        ))
                    }
                    
                    // The reset also runs when the channel was filtered out, so its metadata does
                    // not reach the next entry.
                    currentMetadata = mutableMapOf()
                    currentName = ""
                    currentLogo = null
                    currentGroup = null
                    currentDrmScheme = null
                    currentDrmLicense = null
                }
            }
        }
        return list
    }
    
    /**
     * A channel is dropped when its lowercased title contains any block-list word, e.g. 'Falcon
     * Sports' matches falcon.
     */
    private fun shouldFilter(title: String, url: String): Boolean {
        val blockList = listOf("playz", "falcon", "sportzfy")
        val lowerTitle = title.lowercase()
        return blockList.any { lowerTitle.contains(it) }
    }

    /**
     * Splits 'base|h1=v1|h2=v2' at every pipe. The first part is the URL, and each later part is
     * parsed into one map, with later parts overwriting earlier ones on the same key. A URL
     * without a pipe comes back with an empty map.
     */
    private fun parseUrlWithPipe(url: String): Pair<String, Map<String, String>> {
        if (!url.contains("|")) return url to emptyMap()
        val parts = url.split("|")
        val baseUrl = parts[0]
        val headers = mutableMapOf<String, String>()
        for (i in 1 until parts.size) {
            parseHeaderString(parts[i], headers)
        }
        return baseUrl to headers
    }

    private fun parseHeaderString(headerString: String, headers: MutableMap<String, String>) {
        // A new header starts at & or , only where a header name follows (capitalised, hyphenated or a
        // known alias), so a user agent's commas and a referer's query stay in their values.
        headerString.split(Regex("[&,](?=\\s*(?:[A-Z][\\w-]*|\\w+-[\\w-]*|cookie|origin|referer)\\s*[=:])")).forEach { h ->
            // The separator is whichever of = and : comes first, so a value may hold the other.
            val separator = if (h.substringBefore(":").contains("=")) "=" else ":"
            val parts = h.split(separator)
            // Pieces without a separator are skipped.
            if (parts.size >= 2) {
                val key = parts[0].trim()
                val value = parts.drop(1).joinToString(separator).trim()
                // Known aliases map case-insensitively to canonical names; any other key is kept
                // as written.
                val finalKey = when (key.lowercase()) {
                    "http-user-agent" -> "User-Agent"
                    "http-referrer", "http-referer" -> "Referer"
                    "http-origin" -> "Origin"
                    "cookie" -> "Cookie"
                    "origin" -> "Origin"
                    "user-agent" -> "User-Agent"
                    "referer" -> "Referer"
                    else -> key
                }
                headers[finalKey] = value
            }
        }
    }
}
