package model

import org.json.JSONObject

/**
 * One text status; type 2 marks a native-ad slot.
 */
data class QuoteItem(val type: Int, val text: String?) {
    /**
     * Missing keys give type 0 and empty text, never null.
     */
    constructor(json: JSONObject) : this(json.optInt("type"), json.optString("text"))
}
