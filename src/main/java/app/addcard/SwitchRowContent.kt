/*
 * Shows the company-card flag as a full-width row with a label and a checkbox, and reports taps on
 * the row through the row callback. The checkbox only mirrors the flag in the view state, so it
 * changes only when the caller passes a new state.
 */
package app.addcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Renders the company card checkbox row.
 *
 * @param viewState Current form view state containing the company card state.
 * @param onRowClick Callback invoked when the row is tapped.
 */
class SwitchRowContent(
    private val onRowClick: () -> Unit,
    private val viewState: AddCardFormViewState,
) {
    @Composable
    fun renderRow(scope: LazyItemScope) {
        // The clickable modifier comes before both paddings, so the 16dp vertical and 12dp end
        // padding are part of the tappable area.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth().clickable { onRowClick() }.padding(vertical = 16.dp)
                .padding(end = 12.dp),
        ) {
            // A weight of 1f gives the label all width the checkbox leaves free, which pushes the
            // checkbox to the row's end.
            Text(
                text = stringResource(ui.R.string.it_is_a_company_card),
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                style = TextStyles.labelSmall,
            )

            // With onCheckedChange set to null, the checkbox handles no taps itself, so the row's
            // click handler gets them.
            Checkbox(
                checked = viewState.isCompanyCard,
                onCheckedChange = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorPalette.colorNavy,
                    uncheckedColor = ColorPalette.colorMist,
                    checkmarkColor = ColorPalette.colorWhite
                ),
            )
        }
    }
}
