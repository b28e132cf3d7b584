package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment
import lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation.HostDetailsFragment
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragment
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragment
import lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the car approved, the eligible screen leads to the host registration: as a person
 * (Continue with no business number shows the server's message; the bank account goes out with its LT)
 * or as a company; both end on the timeline, whose OK leads on to the hosting menu's Host details with
 * the host's name and phone (the company's left at the preset code).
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

    private fun hostDetailsShow(name: String, phone: String) {
        app.tap(app.string(R.string.timeline_ok))
        app.hosting(R.string.hosting_menu_car_details)
        app.screen<HostDetailsFragment>()
        app.settleUntil { app.shown().containsAll(listOf(name, phone)) }
    }

    @Test
    fun personRegistered() {
        chooseOwner(R.string.owned_by_person)
        app.screen<PersonalInfoFormFragment>()
        // The fields are labelled as the form asks for them (not by their resource names).
        app.settleUntil { app.shown().containsAll(listOf("Name", "Phone number", "Business number", "Bank account number")) }
        // Name and phone come from the profile; the business number, then the bank account, are typed.
        app.type("121000011101001000", index = 1)
        app.tap(app.string(R.string.continue_button_text))
        app.awaitText("Enter the business number")
        app.type("HB999")
        app.tap(app.string(R.string.continue_button_text))
        app.screen<TimelineFragment>()
        assertEquals(listOf(true, "HB999", "LT121000011101001000"), listOf(host().get("privatePerson").asBoolean, host().get("code").asString, host().get("bankAccountNumber").asString))
        assertEquals("Registered", app.profile("1005").get("hostStatus").asString)
        hostDetailsShow("Mia Member", "+370 64444444")
    }

    @Test
    fun companyRegistered() {
        chooseOwner(R.string.owned_by_company)
        app.screen<CompanyInfoFormFragment>()
        // Name, code, VAT number, address, phone, e-mail and bank account, in the form's order.
        listOf("Host UAB", "305000000", "", "Gedimino pr. 1, Vilnius", "61234567", "uab@spark.test", "121000011101001000").forEachIndexed { i, text ->
            if (text.isNotEmpty()) app.type(text, i)
        }
        app.tap(app.string(R.string.continue_button_text))
        app.screen<TimelineFragment>()
        assertEquals(listOf(false, "Host UAB", "305000000", "61234567", "LT121000011101001000"),
            listOf(host().get("privatePerson").asBoolean) + listOf("name", "code", "phoneNumber", "bankAccountNumber").map { host().get(it).asString })
        hostDetailsShow("Host UAB", "+370 61234567")
    }
}
