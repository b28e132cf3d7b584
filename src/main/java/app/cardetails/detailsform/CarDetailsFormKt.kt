package app.cardetails.detailsform

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pribenex.CarDocumentType
import app.pribenex.DocumentItem
import designsystem.component.ClickableLabelCheckbox
import designsystem.component.SparkButton
import features.p2p.components.documentUploadContainer
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles

private fun LazyListScope.buildLazyColumn(
    state: CarDetailsFormViewState,
    onPlateChange: (String) -> Unit,
    onCarModelClick: () -> Unit,
    onOdometerSelect: (OdometerItem) -> Unit,
    onDocumentClick: (DocumentItem, CarDocumentType) -> Unit,
    onUploadClick: (CarDocumentType) -> Unit,
    onAgreementLinkClick: () -> Unit,
    onAgreementChanged: (Boolean) -> Unit,
) {
    item { Spacer(Modifier.height(20.dp)) }
    // Plate, city, model and odometer share one lazy item, so they are composed and recycled
    // together as a block rather than one by one.
    item {
        carDetailsInputItem(value = state.plateNumber.value,
            isError = state.plateNumber.isError,
            supportingText = state.plateNumber.supportingText,
            title = stringResource(R.string.car_details_form_plate_number),
            hint = stringResource(R.string.car_details_form_plate_hint),
            onValueChange = onPlateChange)
        carDetailsCityItem(title = stringResource(R.string.car_details_form_city),
            selectedCity = state.carCity)
        carDetailsSelectableItem(title = stringResource(R.string.car_details_form_model),
            value = state.carModelValue.value,
            showTitle = true,
            isError = state.carModelValue.isError,
            error = state.carModelValue.supportingText,
            onClick = onCarModelClick)
        odometerDropdown(value = state.odometerValue.value,
            error = state.odometerValue.isError,
            supportingText = state.odometerValue.supportingText,
            onOdometerChanged = onOdometerSelect,
            options = state.odometerItems)


    }
    // One lazy item per document section; each callback is tagged with that section's documentType
    // so a single handler can tell sections apart.
    items(state.documentSections) { section ->
        Spacer(Modifier.height(32.dp))
        documentUploadContainer(heading = section.heading,
            documentsLabel = section.uploadTitle,
            documentsLimit = section.documentsLimit,
            isUnderLimit = section.isUnderLimit,
            documents = section.documents,
            onDocumentClick = { it ->
                onDocumentClick(it, section.documentType)
            },
            onUploadClick = {
                onUploadClick(section.documentType)
            })
    }
    // When agreementRequired is false the checkbox item is never added, so confirmedAgreement is
    // not shown.
    if (state.agreementRequired) {
        item {
            Spacer(Modifier.height(32.dp))
            // The agreement URL string is used both inside the label and as learnMoreText, so the
            // checkbox can make that same text clickable within the label.
            ClickableLabelCheckbox(
                label = stringResource(
                    R.string.car_details_form_agreement_label,
                    stringResource(R.string.car_details_form_agreement_url)
                ),
                learnMoreText = stringResource(R.string.car_details_form_agreement_url),
                checked = state.confirmedAgreement,
                onLearnMoreClick = onAgreementLinkClick,
                onCheckedChange = onAgreementChanged
            )
        }
    }

}

@Composable
fun DetailsFormContent(
    padding: PaddingValues,
    state: CarDetailsFormViewState,
    onPlateChange: (String) -> Unit,
    onCarModelClick: () -> Unit,
    onOdometerSelect: (OdometerItem) -> Unit,
    onDocumentClick: (DocumentItem, CarDocumentType) -> Unit,
    onUploadClick: (CarDocumentType) -> Unit,
    onAgreementLinkClick: () -> Unit,
    onAgreementChanged: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 14.dp)
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // weight(1f) makes the list take only the height left after the button and spacers, so the
        // submit button stays pinned at the bottom while the fields scroll.
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            contentPadding = padding) {
            // contentPadding from the caller applies to the list only, not to the button below it.
            buildLazyColumn(state = state,
                onPlateChange = onPlateChange,
                onCarModelClick = onCarModelClick,
                onOdometerSelect = onOdometerSelect,
                onDocumentClick = onDocumentClick,
                onUploadClick = onUploadClick,
                onAgreementLinkClick = onAgreementLinkClick,
                onAgreementChanged = onAgreementChanged)
        }
        Spacer(Modifier.height(20.dp))
        // Enabled state follows state.isValid only; isLoading changes the button's look but does
        // not disable it in this code.
        SparkButton(modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.car_details_button),
            isLoading = state.isLoading,
            isEnabled = state.isValid,
            onClick = onSubmit,
            indicatorColor = ColorPalette.colorWhite,
            indicatorStrokeWidth = 2.dp)

        Spacer(Modifier.height(20.dp))

    }
}

/**
 * Renders the title of an OdometerItem in the small label style.
 */
@Composable
fun OdometerTitleContent(item: OdometerItem) {
    Text(text = item.title, style = TextStyles.labelSmall)
}
