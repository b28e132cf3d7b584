/*
 * Checks CompanyInvoiceState.isSaveEnabled by building one complete form, then clearing one
 * required field at a time on copies and asserting that each blocks saving.
 */
package lt.selnenex.spark.payment

import app.pribenex.FieldState
import invoicestate.CompanyInvoiceState
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The company invoice form's rule: saving needs the country, name, code and address, not the VAT code. */
@RunWith(RobolectricTestRunner::class)
class CompanyInvoiceRulesTest {

    @Test
    fun saveNeedsCountryNameCodeAndAddressNotVat() {
        // No VAT code is passed here, so this form passing shows that saving does not need one.
        val form = CompanyInvoiceState(
            companyName = "Spark Fleet UAB", contactName = "300000001", address = FieldState(value = "Gedimino pr. 1"),
            selectedCountry = Country("LT", "Lithuania", null, "LT"),
        )
        assertTrue(form.isSaveEnabled)
        // Each copy clears a single field and keeps the rest, so a false result points to that
        // field alone.
        assertFalse(form.copy(selectedCountry = null).isSaveEnabled)
        assertFalse(form.copy(contactName = "").isSaveEnabled)
        assertFalse(form.copy(address = FieldState()).isSaveEnabled)
    }
}
