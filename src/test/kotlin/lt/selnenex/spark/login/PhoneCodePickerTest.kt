package lt.selnenex.spark.login

import androidx.databinding.DataBindingUtil
import app.binding2.EvviVoBinding
import app.binding2.ReferralInfoBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragment
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the sign-up form's phone code: the picker lists the codes (public list before logging
 * in) with the form's code marked; "xyz" says no country matches; "bul" leaves +359, and a tap puts it in the form.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneCodePickerTest {

    private val host = LoginHost("https://spark.example/deeplink/open?screen=register")

    @After
    fun tearDown() = host.stop()

    @Test
    fun pickBulgaria() {
        host.openForm("Lithuania")
        host.tap("+370")
        host.awaitScreen<EvviVoFragment>()
        val picker = host.binding<EvviVoBinding>()
        val list = picker.countryList
        /** The list's rows, each made and bound by the picker's own adapter. */
        fun rows() = list.adapter!!.let { adapter ->
            (0 until adapter.itemCount).map { i ->
                adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
            }.map { DataBindingUtil.getBinding<ReferralInfoBinding>(it)!!.also { row -> row.executePendingBindings() } }
        }
        host.settleUntil { rows().size >= 2 }
        assertEquals(listOf("+370"), rows().filter { it.titleText.compoundDrawables[2] != null }.map { it.descriptionText.text.toString() })

        picker.searchInput.setText("xyz")
        host.settleUntil { rows().isEmpty() }
        assertTrue(host.shows(host.activity.getString(R.string.phone_code_no_match)))

        picker.searchInput.setText("bul")
        host.settleUntil { rows().size == 1 }
        val bulgaria = rows().single()
        assertEquals("+359", bulgaria.descriptionText.text.toString())
        bulgaria.root.performClick()
        host.awaitScreen<SignUpFormFragment>()
        host.settleUntil { host.shows("+359") }
    }
}
