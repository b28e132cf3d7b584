package lt.selnenex.spark.account

import app.language.SaveLanguageUseCase
import kotlinx.coroutines.Dispatchers
import language.LanguageAction
import language.LanguageViewModel
import lt.selnenex.spark.base.Language
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings2.LanguageRepository2

/** A9: choosing the second language saves it (the API client's Language header reads it) and leaves. */
@RunWith(RobolectricTestRunner::class)
class AppLanguageTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun secondLanguageIsSaved() {
        val a = graph.api
        val viewModel = LanguageViewModel(a.settings, SaveLanguageUseCase(a.analytics, a.resources, Dispatchers.IO, LanguageRepository2(a.settings, a.api)))
        val events = mutableListOf<LanguageAction>()
        viewModel.eventFlow.observeForever { events += it }
        assertEquals(listOf("en" to true, "lt" to false), viewModel.currentValue!!.items.map { it.language to it.selected.value })

        viewModel.onLanguageSelected("lt")
        graph.awaitUntil { events.isNotEmpty() }

        assertEquals(LanguageAction.NavigateBack, events.single())
        assertEquals(Language.LT, a.settings.getLanguage())
        assertEquals(listOf("en" to false, "lt" to true), viewModel.currentValue!!.items.map { it.language to it.selected.value })
    }
}
