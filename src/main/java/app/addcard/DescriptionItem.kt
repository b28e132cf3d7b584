/*
 * Draws the promo block as one column. It starts with a spacer whose height the caller chooses,
 * then shows an optional 18 dp image that Coil loads from state.promoImageUrl, then the promo text
 * in labelSmall with a fixed 10 dp gap below it.
 */
package app.addcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import androidx.compose.material3.Text
import ui.theme.TextStyles

internal class DescriptionItem(
    private val spacerSize: Dp,
    private val state: AddCardFormViewState,
) {

    @Composable
    fun LazyItemScope.renderDescription() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(spacerSize))
            // When promoImageUrl is null, both the image and its 14 dp trailing spacer are
            // skipped, so the text sits directly under the leading spacer.
            state.promoImageUrl?.let {
                AsyncImage(
                    modifier = Modifier.size(18.dp),
                    model = it,
                    contentDescription = null
                )
                Spacer(modifier = Modifier.size(14.dp))
            }
            // A null promoDescription becomes an empty Text rather than removing the row, so the
            // trailing 10 dp spacer is always laid out.
            Text(text = state.promoDescription.orEmpty(), style = TextStyles.labelSmall)
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}
