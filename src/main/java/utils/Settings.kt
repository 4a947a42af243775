package utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The main menu's stored counters: disclaimer accepted, rate prompt counter and "rated".
 */
class Settings private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Reads the stored values that the static getters answer with.
     */
    fun init() {
        // Kept in companion fields, so the static getters answer without a context, with what the
        // last init read.
        disclaimer = preferences.getInt(KEY_DISCLAIMER, 0)
        storedRateCount = preferences.getInt(KEY_RATE_COUNT, 0)
        rated = preferences.getBoolean(KEY_RATE_NOW, false)
    }

    fun putInt(key: String, value: Int) {
        // apply updates the in-memory preferences at once, so init reads the new value before the
        // disk write ends.
        preferences.edit().putInt(key, value).apply()
        init()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
        init()
    }

    companion object {
        const val KEY_RATE_COUNT = "rate_count"
        const val KEY_RATE_NOW = "rate_now"
        const val KEY_DISCLAIMER = "disclaimer"

        /**
         * Zero and false until some instance runs init.
         */
        private var disclaimer = 0
        private var storedRateCount = 0
        private var rated = false

        fun getInstance(context: Context): Settings = Settings(context.applicationContext)

        fun disclaimerCount(): Int = disclaimer

        fun rateCount(): Int = storedRateCount

        // The rate prompt is due until RATE NOW was pressed.
        fun shouldShowRate(): Boolean? = !rated
    }
}
