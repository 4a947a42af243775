/*
 * Gives each Robolectric test a local HTTP server on a free port. The server starts before each
 * test and stops after it, and the backend.url and firebase.database.url system properties point
 * at it. Every request is logged in requests, then served by the handler registered for its exact
 * path, or answered with 404. Helpers build canned JSON lists, run the main looper until a
 * condition holds, and reach rows, clicks and started intents.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AppConfig
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts a small HTTP server on this machine in place of the backend and the Firebase database,
 * and points the app's settings at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Port 0 lets the system choose a free port, and url reads the one it chose.
     */
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"

    // "METHOD path form", one for each request received
    val requests: MutableList<String> = CopyOnWriteArrayList()
    /**
     * Keyed by exact request path. The test thread writes it and the server thread reads it, which
     * is why it is a concurrent map.
     */
    private val routes = ConcurrentHashMap<String, (HttpExchange) -> Unit>()

    @Before
    fun startBackend() {
        server.createContext("/") { exchange ->
            val form = URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            requests.add("${exchange.requestMethod} ${exchange.requestURI.path} $form")
            val route = routes[exchange.requestURI.path]
            if (route == null) exchange.sendResponseHeaders(404, -1) else route(exchange)
            // Closing ends the exchange, including after a 404 sent with no body (length -1).
            exchange.close()
        }
        server.start()
        // The trailing /api/ matches the paths that list registers, since the app adds its paths
        // to baseUrl.
        System.setProperty("backend.url", "$url/api/")
        System.setProperty("firebase.database.url", url)
        // AppConfig is one object for the whole process, so state left by an earlier test is
        // cleared here.
        AppConfig.setToken("")
        AppConfig.appList().clear()
    }

    @After
    fun stopBackend() {
        server.stop(0)
    }

    fun answer(path: String, body: ByteArray, status: Int = 200) {
        // The length is sent before the body, which HttpExchange requires.
        routes[path] = { it.sendResponseHeaders(status, body.size.toLong()); it.responseBody.write(body) }
    }

    fun route(path: String, handler: (HttpExchange) -> Unit) {
        routes[path] = handler
    }

    fun list(apiPath: String, vararg items: String) =
        answer("/api/$apiPath", """{"data":[${items.joinToString(",")}]}""".toByteArray())

    /**
     * The title becomes part of the video URL. For example, "Holi" gives $url/media/Holi.mp4.
     */
    fun video(type: Int, title: String) =
        """{"type":$type,"title":"$title","image":"$url/img.png","video":"$url/media/$title.mp4"}"""

    /**
     * Runs the main looper, and gives the app's own threads time, until the condition holds.
     */
    fun waitFor(condition: () -> Boolean) {
        // The test fails after ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // The sleep gives background threads real time to run. idleFor then runs main-looper
            // tasks that are due within the next 10 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        // Waits a fixed time while still running the looper.
        waitFor { System.currentTimeMillis() > end }
    }

    fun RecyclerView.row(i: Int): View {
        // Scrolling first lays the row out, so a view holder exists for it.
        scrollToPosition(i)
        waitFor { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity
}
