package model

import org.json.JSONObject

/**
 * One video of the backend's lists; type 2 marks a native-ad slot.
 */
data class MediaItem(val type: Int, val title: String?, val imageUrl: String?, val videoUrl: String?) {
    /**
     * optInt gives 0 and optString an empty string for a missing key, never null.
     */
    constructor(json: JSONObject) : this(
        json.optInt("type"), json.optString("title"), json.optString("image"), json.optString("video")
    )
}
