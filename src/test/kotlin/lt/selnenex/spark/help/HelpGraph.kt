package lt.selnenex.spark.help

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.function.creditcard.CreditCardViewFragment
import lt.selnenex.spark.login.ApiGraph
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.Shadows.shadowOf

/**
 * The API stand-in with a user signed in to the app's own settings, and the app's main graph
 * hosted in an activity on the app's component, started at one of its screens.
 */
internal class HelpGraph(email: String = "ana@spark.test", password: String = "Secret1!", val api: ApiGraph = ApiGraph()) {
    val app = RuntimeEnvironment.getApplication() as SparkApp
    lateinit var navHost: NavHostFragment

    init {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials(email, password).session) }
    }

    /**
     * Loads the signed-in user's profile into the app's profile repository, as MainActivity does
     * at start (the repository is reached through a screen the component injects with it).
     */
    fun loadProfile(activity: FragmentActivity) {
        val holder = CreditCardViewFragment()
        activity.supportFragmentManager.beginTransaction().add(holder, "profile").setMaxLifecycle(holder, Lifecycle.State.CREATED).commitNow()
        runBlocking { holder.profileRepository.getProfileOrFetch() }
        activity.supportFragmentManager.beginTransaction().remove(holder).commitNow()
    }

    /** Opens nav_main at destination with its arguments; returns that screen. */
    fun open(destination: Int, args: Bundle? = null): Fragment {
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        loadProfile(activity)
        navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val controller = navHost.navController
        controller.setGraph(controller.navInflater.inflate(R.navigation.nav_main).apply { setStartDestination(destination) }, args)
        idle()
        return current()
    }

    /** The screen on top of the graph. */
    fun current(): Fragment = navHost.childFragmentManager.fragments.last()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Lets the screens' coroutines and the calls to the stand-in run until done() holds. */
    fun awaitUntil(done: () -> Boolean) = api.awaitUntil {
        idle()
        done()
    }

    /** The list's rows, each made and bound by the list's own adapter. */
    fun rows(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /** count pictures as a gallery holds them, as file Uris. */
    fun galleryPictures(count: Int): List<Uri> = (1..count).map {
        val file = File(app.cacheDir, "gallery_$it.jpg")
        file.outputStream().use { out -> Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out) }
        Uri.fromFile(file)
    }

    /** Answers the picker's pending gallery request with uris. */
    fun answerGallery(host: Activity, uris: List<Uri>) {
        val activity = Shadows.shadowOf(host)
        val request = activity.nextStartedActivityForResult
        check(request.intent.action == Intent.ACTION_GET_CONTENT) { "no gallery request: ${request.intent}" }
        val answer = Intent().apply {
            clipData = ClipData.newRawUri("", uris.first()).also { clip -> uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) } }
        }
        activity.receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    fun stop() = api.stop()
}
