/*
 * Reserves car ABC123 from the map's sheet, opens its reported damages from that row's fourth
 * label, switches to the photos tab, and checks that the photos render as pictures rather than as
 * file names. It then walks the Compose semantics tree to find the clickable pictures under "Long
 * scratch", taps the second one and reads the full-screen viewer's state. Finally it closes the
 * viewer with its top-left control and expects the damages list back. Every read waits first
 * through settleUntil or settleFrames, because the screens load asynchronously.
 */
package lt.selnenex.spark.hosting

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding2.BatteryInfoBinding2
import lt.selnenex.spark.R
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragment
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mia, a customer, opens the reported damages of the car she reserved (ABC123) from the
 * reservation sheet: the two from carDamage/{carId} with their comments and photos; a photo opens full
 * screen among its damage's photos, and closing it comes back to the list.
 */
@RunWith(RobolectricTestRunner::class)
class DamagesListTest {

    private val host = MapHost("mia@spark.test", "Member1!")

    @After
    fun tearDown() = host.stop()

    /**
     * Measures and lays out the Compose root before reading it, so rows that arrived since the
     * last layout are included. A null fragment or a missing view gives an empty list, and only
     * the first part of each texts entry is kept.
     */
    private fun shown(fragment: Fragment?) =
        fragment?.view?.let { composeRoot(it) }?.let { it.measureAndLayoutForTest(); texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty().map { it.first }

    @Test
    fun carDamagesListedAndAPhotoFullScreen() {
        host.reserveFromTheSheet("ABC123")
        // The row is the one whose eighth label shows the plate and whose fourth label is visible;
        // clicking that label is what opens the damages screen.
        host.sheetRowAs(BatteryInfoBinding2::bind) { it.labelEighth.text.toString() == "ABC123" && it.labelFourth.visibility == View.VISIBLE }
            .labelFourth.performClick()
        host.settleUntil { host.screen<BriviRioFragment>() != null }
        host.tap({ host.screen<BriviRioFragment>() }, host.app.getString(R.string.tab_photos))
        host.settleUntil { "Long scratch" in shown(host.screen<BriviRioFragment>()) }
        // The photos show as pictures, not their addresses: tap the second picture under "Long scratch".
        assertEquals(emptyList<String>(), shown(host.screen<BriviRioFragment>()).filter { it.endsWith(".png") })
        // Depth-first, with each parent before its children, so list order follows the tree and
        // the pictures come after their comment's node.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val listed = all(composeRoot(host.screen<BriviRioFragment>()!!.requireView())!!.semanticsOwner.rootSemanticsNode)
        // The pictures start at the "Long scratch" node, keep only clickable nodes, and stop at
        // the first clickable node that carries text, so only untitled controls following that
        // comment count.
        val pictures = listed.drop(listed.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Long scratch" })
            .filter { SemanticsActions.OnClick in it.config }.takeWhile { SemanticsProperties.Text !in it.config }
        assertEquals(2, pictures.size)
        click(pictures[1])
        host.settleFrames { host.screen<ViewImagesFragment>()?.view != null }
        val viewer = ViewModelProvider(host.screen<ViewImagesFragment>()!!)[ViewImagesViewModel::class.java]
        val state = viewer.uiState.value
        // Tapping pictures[1] must select index 1 among that damage's two images, which shows the
        // index counts from zero.
        assertEquals(listOf("Long scratch", 2, 1), listOf(state.carDamage?.comment, state.imageCount, state.selectedImageIndex))

        // The viewer's close button (its toolbar's control, top left) leaves the list showing again.
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.OnClick in node.config) listOf(node) else emptyList()) + node.children.flatMap { clickables(it) }
        val viewerRoot = composeRoot(host.screen<ViewImagesFragment>()!!.requireView())!!.also { it.measureAndLayoutForTest() }
        // Top dominates the score, so the highest control wins and left only breaks ties. For
        // example, top 0 and left 900 scores 900, while top 10 and left 0 scores 100000.
        clickables(viewerRoot.semanticsOwner.rootSemanticsNode).minBy { it.boundsInRoot.top * 10_000 + it.boundsInRoot.left }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for both the viewer to leave and the destination to return to the list, so the
        // next read does not see the viewer still closing.
        host.settleFrames { host.screen<ViewImagesFragment>() == null && host.activity.mainNavController.currentDestination?.id == R.id.briviRioFragment }
        assertEquals(true, "Scuffed corner" in shown(host.screen<BriviRioFragment>()))
    }
}
