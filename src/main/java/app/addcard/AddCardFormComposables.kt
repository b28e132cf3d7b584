/*
 * Keeps ready-made composable lambdas for the add-card form, so callers can pass them as content
 * without writing new blocks. The preview lambda renders AddCardFormUi from a filled
 * AddCardFormState with every callback left empty, so nothing happens when the preview is tapped.
 * The top-bar preview does not build its own form. It wraps that same preview lambda in a Surface,
 * so any change to AddCardFormUi's parameters only needs to be made in one place.
 */
package app.addcard

import address.AddressSuggestion
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import ui.theme.ColorPalette

/**
 * Has only lambda-valued properties, so each one is a single shared instance that any caller can
 * pass in.
 */
object AddCardFormComposables {

    /**
     * Gives a lazy list an empty item 160 dp high. Any list that uses it as an item gets that much
     * blank space.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .height(160.dp),
        )
    }

    /**
     * The RowScope receiver means this can only be passed where row-scoped content is expected.
     */
    val fillTestDataLambda: @Composable RowScope.() -> Unit = {
        Text("Fill test data")
    }

    // Preview content of the form with sample data and no-op callbacks
    val addCardFormPreviewLambda: @Composable () -> Unit = {
        AddCardFormUi(
            state = AddCardFormState(
                country = Country(
                    value = "",
                    name = "Lietuva",
                    icon = null,
                    code = ""
                ),
                authList = listOf(
                    AddressSuggestion(id = "1", title = "Some address"),
                    AddressSuggestion(id = "2", title = "Some address"),
                    AddressSuggestion(id = "3", title = "Some address"),
                    AddressSuggestion(id = "4", title = "Some address"),
                    AddressSuggestion(id = "5", title = "Some address"),
                ),
                isSaveButtonEnabled = true,
                authImeiValue = "Earn additional 1 eGO point for your SPARK rides with each BGN spent using your Visa card."
            ),
            isMarketingEnabled = true,
            showSaveCardButton = true,
            bottomPadding = 20.dp,
            updateCardNumber = {},
            updateSecurityCode = {},
            updateExpiryMonth = {},
            updateExpiryYear = {},
            updateCountry = {},
            updateCity = {},
            updateAddress = {},
            updateZipCode = {},
            updateSearchTerm = {},
            updateVehicleImei = {},
            onScanCardClick = {},
            onTermsAndConditionsClick = {},
            onOpenPrivacyPolicyClick = {},
            onSelectCardClick = {},
            onVehicleImeiClick = {},
            onSelectCountryClick = {},
            onSearchResultClick = {},
            onCompanyClick = {},
            onMarketingEnabledChange = {},
            onAddCardClick = {},
            onFillTestDataClick = {},
            pop = {}
        )
    }

    /**
     * Because the Surface takes addCardFormPreviewLambda as its content, the two previews always
     * show the same form. The only difference is the sage background colour.
     */
    val topBarPreviewLambda: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.background(color = ColorPalette.colorSage),
            content = addCardFormPreviewLambda
        )
    }
}
