package lt.selnenex.spark.messages

import Fd.MessagesViewModel
import Fd.OpenMessageEvent
import androidx.lifecycle.SavedStateHandle
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.base.MessageCenterManager
import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.DisplayMode
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragmentArgs
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel
import lt.selnenex.spark.login.ApiGraph
import messages.LoadMessagesUseCase
import messages.MessageListUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem
import usecase.GetMessageDetailsUseCase
import java.util.Date

/**
 * N1 through the app's inbox view models and use cases over the message center stand-in: a signed
 * in user's two messages are listed with "Today"/"Yesterday", opening the unread one shows it and
 * clears the unread mark, back in selection mode only clears the selection, deleting leaves one.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    private val graph = ApiGraph.withSdks()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun listOpenDelete() {
        runBlocking { graph.settings.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val inbox = MessageCenter.shared().inbox
        val now = ShadowSystem.currentTimeMillis() // the clock DateUtils reads under Robolectric
        inbox.addMessage(Message("m-invoice", "Invoice ready", Date(now - 86_400_000L), "about:blank"))
        inbox.addMessage(Message("m-welcome", "Welcome", Date(now), "about:blank"))
        inbox.markMessagesRead(setOf("m-invoice"))
        val manager = MessageCenterManager(graph.settings)
        val list = MessagesViewModel(
            LoadMessagesUseCase(Dispatchers.IO, graph.analytics, graph.resources, manager),
            MessageListUseCase(Dispatchers.IO, graph.analytics, graph.resources, manager),
        )
        list.refresh()
        graph.awaitUntil { !list.stateFlow.value.isLoading }
        assertEquals(listOf("Welcome" to "Today", "Invoice ready" to "Yesterday"),
            list.stateFlow.value.messages.map { it.title to it.subtitle })
        assertEquals(listOf(false, true), list.stateFlow.value.messages.map { it.isRead })

        list.onMessageClicked(list.stateFlow.value.messages[0])
        val open = list.stateFlow.value.event as OpenMessageEvent
        val view = MessageViewModel(
            SavedStateHandle.createHandle(null, MessageViewFragmentArgs(open.messageId, open.messageTitle).toBundle()),
            GetMessageDetailsUseCase(Dispatchers.IO, graph.analytics, graph.resources, manager),
        )
        graph.awaitUntil { view.getState.value.message != null }
        assertEquals("Welcome", view.getState.value.toolbarTitle)
        assertFalse(manager.hasUnreadFlow.value)

        list.consumeEvent()
        list.toggleMessageSelection(list.stateFlow.value.messages[1])
        list.onBackPressed()
        assertEquals(DisplayMode.View, list.stateFlow.value.displayMode)
        assertFalse(list.stateFlow.value.messages.any { it.isSelected })
        assertNull(list.stateFlow.value.event)

        list.toggleMessageSelection(list.stateFlow.value.messages[1])
        list.deleteSelectedMessages()
        graph.awaitUntil { list.stateFlow.value.messages.size == 1 }
        assertEquals("Welcome", list.stateFlow.value.messages.single().title)
        assertEquals(listOf("m-welcome"), inbox.messages.map { it.messageId })
    }
}
