package lt.selnenex.spark.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.Recomposer
import com.urbanairship.AirshipSeed
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.MessageCenter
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
        endEarlierTests()
        pointAt(server)
    }

    fun launch(link: String? = null): ActivityController<MainActivity> {
        val intent = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        return startedAlone { Robolectric.buildActivity(MainActivity::class.java, intent).setup() }
    }

    /** Runs the main looper (and waits for the calls to the stand-in) until done() holds. */
    fun settleUntil(done: () -> Boolean) = settle({ "requests: ${server.requests()}" }, done)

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
        private val running = mutableListOf<ActivityController<out Activity>>()

        /** Points the app at the stand-in: its API endpoint, and the Adyen key the card form encrypts with. */
        fun pointAt(server: ApiStubServer) {
            System.setProperty("spark.endpoint.Production", server.baseUrl())
            System.setProperty("spark.adyenPubKey.Production", server.state().get("adyenPubKey").asString)
        }

        /**
         * Starts an activity, to be ended (pause, stop, destroy) when the next test starts
         * (endEarlierTests).
         */
        fun <T : Activity> startedAlone(start: () -> ActivityController<T>): ActivityController<T> {
            endEarlierTests()
            return start().also { running += it; answerPermissions(it.get(), granted = false) }
        }

        /**
         * Answers the system's permission prompts the activity shows (its start asks for the
         * location, then for notifications), as the user does: granted or not. Returns the
         * permissions asked for.
         */
        fun answerPermissions(activity: Activity, granted: Boolean): List<String> {
            val asked = mutableListOf<String>()
            val looper = shadowOf(Looper.getMainLooper())
            while (true) {
                repeat(500) { if (!looper.isIdle) looper.runOneTask() }
                val prompt = shadowOf(activity).peekNextStartedActivityForResult()?.intent
                    ?.takeIf { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" } ?: return asked
                shadowOf(activity).nextStartedActivityForResult
                if (shadowOf(activity).peekNextStartedActivity()?.filterEquals(prompt) == true) shadowOf(activity).nextStartedActivity
                val names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
                if (granted) shadowOf(activity.application).grantPermissions(*names)
                val results = IntArray(names.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
                shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
                asked += names
            }
        }

        private var test: Any? = null

        /**
         * Robolectric ends no activity after a test, and all tests share one JVM and one main thread:
         * an earlier test's MainActivity still collects the process-wide show-message channel
         * (MessageCenterManager) and takes the requests meant for the new one, and its Compose screens
         * keep animating on the shared frame clock (an endless progress indicator asks for frame after
         * frame, so a later idle() never returns). On a test's first call (each test has its own
         * application) this ends the activities earlier tests started here and resets the Airship
         * stand-ins' inbox (to its seeded messages) and contact lists, which live as long as the JVM
         * (so seed them after this call).
         */
        fun endEarlierTests() {
            val app = RuntimeEnvironment.getApplication()
            if (test === app) return
            test = app
            endTest()
            MessageCenter.shared().inbox.let { inbox -> inbox.deleteMessages(inbox.messages.map { it.messageId }); AirshipSeed.fillInbox(inbox) }
            UAirship.shared().contact.reset()
        }

        /**
         * Ends the activities started here and cancels the running recomposers, then runs what their
         * ending posted (their windows' removal). Hosts call it when their test ends: a window left
         * open (a sheet shown last) is laid out again by a late answer's frame while Robolectric sets
         * the next test up, before it has an application, and fails that test.
         */
        fun endTest() {
            // A step can fail in the new test's environment (a receiver registered with the old one
            // is unknown to it); destroying still ends the screens and the coroutines.
            running.forEach { runCatching { it.close() }.onFailure { _ -> runCatching { it.destroy() } } }
            running.clear()
            // Compose screens of activities earlier tests started elsewhere (or whose ending failed)
            // still run their recomposers on the shared frame clock: cancel those too.
            Recomposer.runningRecomposers.value.forEach { info ->
                runCatching { (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as Recomposer).cancel() }
            }
            shadowOf(Looper.getMainLooper()).let { looper -> repeat(500) { if (!looper.isIdle) looper.runOneTask() } }
        }

        /**
         * Runs the main looper (and waits for other threads' calls, e.g. to the stand-in) until done()
         * holds. It runs what idle() runs, the tasks that are due, but a bounded number at a time: a
         * screen that animates without end (a progress bar over a web page, which never finishes
         * loading under Robolectric) asks for frame after frame, and idle() would never return.
         */
        fun settle(state: () -> String = { "" }, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            val looper = shadowOf(Looper.getMainLooper())
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out; ${state()}" }
                repeat(500) { if (!looper.isIdle) looper.runOneTask() }
                Thread.sleep(10)
                // The looper's clock moves on as the wall clock did; the tasks then due run in the next turn.
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10))
            }
        }

        /**
         * As settle(), but each turn runs the looper with its clock moved on by step, so the screens'
         * delays pass; after() runs after each turn.
         */
        fun settleWithClock(step: java.time.Duration, state: () -> String, after: () -> Unit = {}, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out ${state()}" }
                shadowOf(Looper.getMainLooper()).idleFor(step)
                after()
                Thread.sleep(10)
            }
        }
    }
}
