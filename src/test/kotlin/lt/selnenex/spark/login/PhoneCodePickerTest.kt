package lt.selnenex.spark.login

import app.phonecode.PhoneCodeMapper
import app.phonecode2.GetPhoneCodesUseCase
import app.phonecode3.PhoneCodeListItemMapper
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.evvivo.presentation.EvviVoEffect
import lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phonecode.PhoneCodeRepositoryImpl
import phonecodedata.PhoneCodeLocalDataSource
import phonecodedata.PhoneCodeRemoteDataSource

/**
 * X4: the picker's view model loads the codes (public list before logging in), marks the
 * preselected one, a search for "bul" leaves +359, and a tap hands that code back.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneCodePickerTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun pickBulgaria() {
        val repository = PhoneCodeRepositoryImpl(PhoneCodeLocalDataSource(), PhoneCodeRemoteDataSource(graph.api, graph.settings, PhoneCodeMapper()))
        val viewModel = EvviVoViewModel(GetPhoneCodesUseCase(Dispatchers.IO, graph.analytics, graph.resources, repository), PhoneCodeListItemMapper(graph.app))
        val effects = mutableListOf<EvviVoEffect>()
        viewModel.eventFlow.observeForever { effects += it }

        viewModel.loadPhoneCodes(1)
        graph.awaitUntil { viewModel.currentValue?.isInProgress == false }
        val items = viewModel.currentValue!!.phoneCodeListItems
        assertTrue(items.size >= 2)
        assertEquals(listOf("+370"), items.filter { it.selected }.map { it.phoneCode })

        viewModel.filterPhoneCodes("bul")
        val bulgaria = viewModel.currentValue!!.filteredPhoneCodeListItems.single()
        assertEquals("+359", bulgaria.phoneCode)
        viewModel.selectPhoneCode(bulgaria.phoneCodeId)
        assertEquals("359", (effects.single() as EvviVoEffect.CloseWithSelectedPhoneCode).selectedPhoneCode?.phoneCode)
    }
}
