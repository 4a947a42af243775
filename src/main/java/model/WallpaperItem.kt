package model

import org.json.JSONObject

/**
 * One wallpaper; type 2 marks a native-ad slot.
 */
data class WallpaperItem(val type: Int, val imageUrl: String?) {
    /**
     * Missing keys give type 0 and an empty image, never null.
     */
    constructor(json: JSONObject) : this(json.optInt("type"), json.optString("image"))
}
