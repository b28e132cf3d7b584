/*
 * Signs in a user whose updated terms wait for approval and expects the agreements screen to open
 * at start. The helpers walk the Compose semantics tree to find the tick boxes, tick them through
 * their OnClick actions and read Approve's Disabled flag. After both boxes are ticked, Approve
 * must return to the map and leave the user's server record with no pending agreements.
 */
package lt.selnenex.spark.account

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import lt.selnenex.spark.R
import lt.selnenex.spark.clickTarget
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.briretix.PendingAgreementsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dora's two updated terms open by themselves over the map when the app starts; with one
 * ticked Approve stays off; with both ticked Approve accepts them on the server and the screen
 * closes.
 */
@RunWith(RobolectricTestRunner::class)
class PendingAgreementsTest {

    private val host = AccountHost("dora@spark.test", "Secret4!")

    @After
    fun tearDown() = host.stop()

    /**
     * Pre-order flattening (the node, then each child's subtree), so boxes() keeps the order the
     * tree gives.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The screen's tick boxes, one per term. */
    private fun boxes() = nodes(composeRoot(host.screen()!!.requireView())!!.semanticsOwner.rootSemanticsNode)
        .filter { SemanticsProperties.ToggleableState in it.config }

    /**
     * Finds Approve by its label among shown items, then reads Disabled from clickTarget of that
     * node rather than from the text node itself.
     */
    private fun approveDisabled() = host.shown().first { it.first == host.string(R.string.agreements_page_approve_button) }.second
        .let { SemanticsProperties.Disabled in clickTarget(it).config }

    /**
     * Invokes the semantics click action directly; the index follows the order of boxes().
     */
    private fun tick(box: Int) = boxes()[box].config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun allTermsMustBeTickedToApprove() {
        host.awaitScreen<PendingAgreementsFragment>()
        host.settleUntil { boxes().size == 2 }
        assertTrue(host.shown().any { it.first == "Terms of use" })

        tick(0)
        // Waiting for On makes sure the first tick has taken effect before checking that Approve
        // is still disabled.
        host.settleUntil { boxes()[0].config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        assertTrue(approveDisabled())
        tick(1)
        host.settleUntil { !approveDisabled() }

        host.tap(host.string(R.string.agreements_page_approve_button))
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        // After approval, the server's pendingAgreements array for that user must be empty.
        assertEquals(0, host.user("1010")!!.getAsJsonArray("pendingAgreements").size())
    }
}
