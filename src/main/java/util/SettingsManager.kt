package util

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the day's token and the date it was read on, so the splash reads it once a day.
 */
class SettingsManager private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("settings_manager", Context.MODE_PRIVATE)
    /**
     * In-memory copy of the String entries only. It is empty until load runs, so getString answers
     * the default before that.
     */
    private val values = HashMap<String, String>()

    fun load() {
        values.clear()
        for ((key, value) in preferences.all) {
            if (value is String) values[key] = value
        }
    }

    fun getString(key: String, defaultValue: String): String? = values[key] ?: defaultValue

    fun putString(key: String, value: String) {
        values[key] = value
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        /**
         * Each call makes a new instance with its own copy; a value put through one shows in
         * another only after it loads again.
         */
        fun getInstance(context: Context): SettingsManager = SettingsManager(context.applicationContext)

        fun dateKey() = "token_date"

        fun tokenKey() = "token"
    }
}
