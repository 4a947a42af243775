/*
 * Wraps a Volley request that sends form fields and parses the body as a JSON object. fetchList
 * builds on it: it adds the app id and the day's token to the caller's fields, posts them to
 * baseUrl plus path, turns each entry of "data" into a T with the given factory, and hands the
 * list to onList through Volley's delivery. Network errors and parse errors reach only an empty
 * error listener, so onList is not called at all in those cases.
 */
package utils

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.HashMap

/**
 * A request that sends the given form fields and reads the answer as a JSON object.
 */
open class AppJsonRequest(
    method: Int,
    url: String?,
    private val params: HashMap<String?, String?>?,
    private val listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) : Request<JSONObject>(method, url, errorListener) {

    /**
     * The nullable key and value types come from the constructor. Volley sends this map as the
     * POST form body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getParams(): MutableMap<String, String>? = params as MutableMap<String, String>?

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
        return try {
            // Uses the charset named in the response headers, or UTF-8 if none is named. For
            // example, a JSON body sent without a charset is decoded as UTF-8.
            val charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))
            // Cache headers are parsed, but fetchList turns caching off for its requests.
            Response.success(JSONObject(String(response.data, charset)), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JSONException) {
            // A body that is not a JSON object goes to the error listener instead of the listener.
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: JSONObject) {
        listener?.onResponse(response)
    }

    companion object {
        /**
         * Posts application_id and secure_token_key (and the extra fields) to a backend path and
         * hands on the items of the answer's "data" array; a malformed entry ends the list there.
         */
        fun <T> fetchList(
            context: Context, path: String, extra: Map<String, String>,
            item: (JSONObject) -> T, onList: (List<T>) -> Unit
        ) {
            val params: HashMap<String?, String?> = HashMap()
            params["application_id"] = AppConfig.applicationId()
            params["secure_token_key"] = AppConfig.secureTokenKey()
            // The extra fields are added last, so one named application_id or secure_token_key
            // replaces the value set above.
            params.putAll(extra)
            val request = AppJsonRequest(Method.POST, AppConfig.baseUrl() + path, params, { response ->
                val items = ArrayList<T>()
                try {
                    val data = response.getJSONArray("data")
                    // Entries are converted in order. The first entry that is not an object
                    // throws, and the catch keeps the items made so far. An answer without "data"
                    // gives an empty list.
                    for (i in 0 until data.length()) items.add(item(data.getJSONObject(i)))
                } catch (e: JSONException) {
                }
                onList(items)
            }, { })
            // With no cache, every call reaches the backend.
            request.setShouldCache(false)
            // A new queue is made for each call, on the given context.
            Volley.newRequestQueue(context).add(request)
        }
    }
}
