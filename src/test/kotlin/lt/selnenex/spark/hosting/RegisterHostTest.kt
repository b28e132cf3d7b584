package lt.selnenex.spark.hosting

import app.personalinfo.FinishAction
import companyinfo.MyMembershipAction
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragment
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragmentArgs
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragment
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragmentArgs
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragment
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragmentArgs
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import register.owner.ui.CarVinBaseFragment

/**
 * P5: owned by a person opens the personal form; a short bank account gets the server's message
 * under the field; bank 12345678 is sent as LT12345678 and the form goes on to the timeline. A
 * company is registered with its details the same way.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterHostTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun personRegistered() {
        val owner = graph.viewModelOf(SelectCarOwnerFragment().apply { arguments = SelectCarOwnerFragmentArgs(302).toBundle() }, SelectCarOwnerViewModel::class.java)
        owner.selectPersonalOwner()
        assertEquals(CarVinBaseFragment(302), owner.state.value.selection)

        val form = graph.viewModelOf(PersonalInfoFormFragment().apply { arguments = PersonalInfoFormFragmentArgs(302).toBundle() }, PersonalInfoFormViewModel::class.java)
        graph.awaitUntil { form.uiState.value.name.isNotEmpty() }
        assertEquals("Hana Host", form.uiState.value.name)
        form.onFirstNameChanged("HB999")
        form.onPhoneNumberChanged("123")
        form.submit()
        graph.awaitUntil { !form.uiState.value.isLoading && !form.uiState.value.bankAccountNumber.isValid }
        assertEquals("Enter the bank account number", form.uiState.value.bankAccountNumber.errorMessage)

        form.onPhoneNumberChanged("1234 5678")
        form.submit()
        graph.awaitUntil { form.uiState.value.action != null }
        assertEquals(FinishAction, form.uiState.value.action)
        val host = graph.api.server.find("hosts", "userId", "1007")
        assertEquals(listOf("HB999", "LT12345678"), listOf(host.get("code").asString, host.get("bankAccountNumber").asString))
    }

    @Test
    fun companyRegistered() {
        val form = graph.viewModelOf(CompanyInfoFormFragment().apply { arguments = CompanyInfoFormFragmentArgs(302).toBundle() }, CompanyInfoFormViewModel::class.java)
        form.onNameChanged("Host UAB")
        form.onCompanyCodeChanged("305000000")
        form.onAddressChanged("Gedimino pr. 1, Vilnius")
        form.onPhoneNumberChanged("61234567")
        form.onEmailChanged("uab@spark.test")
        form.onBankAccountNumberChanged("12345678")
        form.submit()
        graph.awaitUntil { form.state.value.action != null }
        assertEquals(MyMembershipAction, form.state.value.action)
        val host = graph.api.server.find("hosts", "userId", "1007")
        assertEquals(listOf(false, "Host UAB", "305000000", "61234567", "LT12345678"),
            listOf(host.get("privatePerson").asBoolean) + listOf("name", "code", "phoneNumber", "bankAccountNumber").map { host.get(it).asString })
    }
}
