package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragment
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragment
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel
import lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P5/P6: with the car approved, the eligible screen leads to the host registration: as a person
 * (the bank account 12345678 goes out as LT12345678) or as a company; both end on the timeline.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterHostTest {

    // A host in waiting whose car the staff approved.
    private val app = HostGraph("mia@spark.test", "Member1!") {
        it.profile("1005").addProperty("hostStatus", "Pending")
        it.addCar("1005", 401, "APR001", "Approved")
    }

    @After
    fun tearDown() = app.stop()

    private fun chooseOwner(owner: Int) {
        app.menuButton(hosting = false) { it.hostNotificationState?.approvedCar != null }
        app.screen<CarEligibleFragment>()
        app.tap(app.string(R.string.okay))
        app.tap(app.string(owner))
    }

    private fun host() = app.server.find("hosts", "userId", "1005")

    @Test
    fun personRegistered() {
        chooseOwner(R.string.owned_by_person)
        val form = app.viewModel<PersonalInfoFormViewModel>(app.screen<PersonalInfoFormFragment>())
        form.onFirstNameChanged("HB999")
        form.onPhoneNumberChanged("1234 5678")
        form.submit()
        app.screen<TimelineFragment>()
        assertEquals(listOf(true, "HB999", "LT12345678"), listOf(host().get("privatePerson").asBoolean, host().get("code").asString, host().get("bankAccountNumber").asString))
        assertEquals("Registered", app.profile("1005").get("hostStatus").asString)
    }

    @Test
    fun companyRegistered() {
        chooseOwner(R.string.owned_by_company)
        val form = app.viewModel<CompanyInfoFormViewModel>(app.screen<CompanyInfoFormFragment>())
        form.onNameChanged("Host UAB")
        form.onCompanyCodeChanged("305000000")
        form.onAddressChanged("Gedimino pr. 1, Vilnius")
        form.onPhoneNumberChanged("61234567")
        form.onEmailChanged("uab@spark.test")
        form.onBankAccountNumberChanged("12345678")
        form.submit()
        app.screen<TimelineFragment>()
        assertEquals(listOf(false, "Host UAB", "305000000", "61234567", "LT12345678"),
            listOf(host().get("privatePerson").asBoolean) + listOf("name", "code", "phoneNumber", "bankAccountNumber").map { host().get(it).asString })
    }
}
