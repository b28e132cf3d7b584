package lt.selnenex.spark.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancel
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.map.presentation.MapFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.ApiStubServer

/**
 * Starts the app's launcher activity as Android does (the application comes from the manifest),
 * with the app's API pointed at the stand-in, optionally opened from a link.
 */
internal class StartHost {
    val server: ApiStubServer = ApiStubServer.start(0)

    init {
        System.setProperty("spark.endpoint.Production", server.baseUrl())
    }

    fun launch(link: String? = null): ActivityController<MainActivity> {
        val intent = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        return startedAlone { Robolectric.buildActivity(MainActivity::class.java, intent).setup() }
    }

    /** Runs the main looper (and waits for the calls to the stand-in) until done() holds. */
    fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${server.requests()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for a while (wall clock), so late answers land. */
    fun settleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        settleUntil { System.currentTimeMillis() >= end }
    }

    fun called(path: String): Boolean = server.requests().any { it.endsWith("/api/mobile/$path") }

    /** The map, as MainActivity finds it: the first screen of the secondary host. */
    fun map(activity: MainActivity): MapFragment? =
        activity.supportFragmentManager.findFragmentById(R.id.mapSecondaryNestedHostFragment)!!
            .childFragmentManager.fragments.firstOrNull() as? MapFragment

    companion object {
        private val running = mutableListOf<MainActivity>()

        /**
         * Starts a MainActivity after ending the coroutines of those earlier tests left running:
         * their collectors still wait on the process-wide show-message channel
         * (MessageCenterManager) and would take the requests meant for the new one.
         */
        fun startedAlone(start: () -> ActivityController<MainActivity>): ActivityController<MainActivity> {
            running.forEach { it.lifecycleScope.cancel() }
            running.clear()
            return start().also { running += it.get() }
        }
    }
}
