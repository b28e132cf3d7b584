package lt.selnenex.spark.payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.tappable
import lt.selnenex.spark.textFields
import lt.selnenex.spark.typeInto
import lt.selnenex.spark.texts
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ApiStubServer

/**
 * The app started from its launcher activity for a signed-in seeded user (MapHost; [before] first
 * changes the stand-in's data), with the
 * screens of the main graph (screens, sheets and dialogs) and their Compose texts at hand.
 */
internal class BillingHost(email: String, password: String = "Member1!", before: (ApiStubServer) -> Unit = {}) {
    val host = MapHost(email, password) { before(it.server) }
    val activity get() = host.activity
    val app get() = host.app
    val server get() = host.graph.server
    val nav get() = activity.mainNavController
    val screens get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager

    /** Hands a link to the running app, as Android does. */
    fun open(link: String) = host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /** The newest fragment of type T the main graph shows. */
    inline fun <reified T : Fragment> screen(): T? = screens.fragments.filterIsInstance<T>().lastOrNull()

    /** Runs the main looper with its clock moving (Compose frames, delays), until done() holds. */
    fun settle(done: () -> Boolean) = host.settleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        done()
    }

    /** settle, failing with what the fragment and the dialog on top show. */
    fun await(fragment: () -> Fragment?, done: () -> Boolean) = try {
        settle(done)
    } catch (e: IllegalStateException) {
        throw AssertionError("shown: ${shown(fragment())}; dialog: ${dialogShown()}; ${e.message}")
    }

    /** The texts of the fragment's Compose screen, laid out first (as Compose's own test rule does). */
    fun nodes(fragment: Fragment?): List<Pair<String, SemanticsNode>> =
        fragment?.view?.let { composeRoot(it) }?.let { it.measureAndLayoutForTest(); texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty()

    fun shown(fragment: Fragment?): List<String> = nodes(fragment).map { it.first }

    /**
     * Waits for the text on the fragment's Compose screen, then taps it (or its clickable parent);
     * the same text with nothing to tap (a title) is passed over.
     */
    fun tap(fragment: () -> Fragment?, text: String) {
        await(fragment) { nodes(fragment()).any { it.first == text && clickable(it.second) } }
        click(nodes(fragment()).first { it.first == text && clickable(it.second) }.second)
    }

    /** Taps the first text after the anchor text (a button of the card that anchor heads). */
    fun tapAfter(fragment: () -> Fragment?, anchor: String, text: String) {
        await(fragment) { nodes(fragment()).dropWhile { it.first != anchor }.any { it.first == text } }
        click(nodes(fragment()).dropWhile { it.first != anchor }.first { it.first == text }.second)
    }

    /** Types the values into the fragment's Compose text fields, in their order on screen. */
    fun type(fragment: () -> Fragment?, vararg values: String) {
        await(fragment) { textFields(fragment()?.view).size >= values.size }
        typeInto(textFields(fragment()?.view), values.toList())
        settle { true }
    }

    private fun clickable(node: SemanticsNode) = tappable(node)

    /** The texts of the dialog on top (Compose dialogs draw in their own window). */
    fun dialogShown(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.let { composeRoot(it) }?.let { it.measureAndLayoutForTest(); texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty().map { it.first }

    /** Manage membership, as a paid member reaches it: a mymembership link, then Manage. */
    fun openManageMembership() {
        open("https://spark.example/deeplink/open?screen=mymembership&show=gold")
        tap({ screen<MyMembershipFragment>() }, string(R.string.membership_manage))
        settle { screen<ManageMembershipFragment>()?.isResumed == true }
    }

    /** Scrolls the fragment's Compose list down, as a finger would. */
    fun scrollDown(fragment: () -> Fragment?) {
        val root = fragment()?.view?.let { composeRoot(it) } ?: return
        fun scrollable(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.ScrollBy in node.config) node else node.children.firstNotNullOfOrNull { scrollable(it) }
        scrollable(root.semanticsOwner.unmergedRootSemanticsNode)?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 1000f)
    }

    /**
     * Taps a plan's terms link on My membership. The link is a span of a ClickableText, which has no
     * click action for tests, and a touch cannot find the span: Robolectric's legacy text layout
     * (native graphics has no Linux Arm runtime) gives glyphs no width, so every touch lands on the
     * text's end. This calls the screen's handler the span calls, with the plan's id.
     */
    fun tapTerms(planId: Long) {
        settle { screen<MyMembershipFragment>()?.view != null }
        ViewModelProvider(screen<MyMembershipFragment>()!!)[MyMembershipViewModel::class.java].openPlanTerms(planId)
    }

    /** A list's rows, bound as the list binds them. */
    fun rows(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** The stand-in's record of a user's profile. */
    fun profile(userId: String): JsonObject = server.find("users", "id", userId)!!.getAsJsonObject("profile")

    fun stop() = host.stop()
}
