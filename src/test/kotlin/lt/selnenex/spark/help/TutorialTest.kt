package lt.selnenex.spark.help

import androidx.fragment.app.DialogFragment
import app.binding2.TabPagerLayoutBinding
import app.upload.LoggedInCheckUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase2.UseCaseResult

/**
 * H4: Help's tutorial gate opens it for a signed-in user who has not seen it; it shows 4 pages,
 * Next walks to the end and closes it, and the gate stays shut afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    private val graph = HelpGraph()

    @After
    fun tearDown() = graph.stop()

    private fun shouldShowTutorial() = runBlocking {
        (LoggedInCheckUseCase(graph.app.analyticsTracker, graph.app.resourceProvider, Dispatchers.IO, graph.app.appSettingsRepository).execute() as UseCaseResult.Success).data
    }

    @Test
    fun fourPagesThenClosedForGood() {
        assertTrue(shouldShowTutorial())
        val tutorial = graph.open(R.id.tutorialFragment, TutorialDialogFragmentArgs(fromHelpPage = true).toBundle()) as DialogFragment
        val pager = TabPagerLayoutBinding.bind(tutorial.requireView())
        graph.awaitUntil { pager.viewPager.adapter?.itemCount == 4 }

        repeat(3) {
            pager.secondButton.performClick()
            graph.idle()
        }
        assertEquals(3, pager.viewPager.currentItem)
        pager.secondButton.performClick()
        graph.awaitUntil { !tutorial.isAdded }
        graph.awaitUntil { !shouldShowTutorial() }
        assertFalse(shouldShowTutorial())
    }
}
