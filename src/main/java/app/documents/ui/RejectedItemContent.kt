/*
 * Renders a lazy-list item for rejected documents: a centered failure image above a centered
 * headline explaining the rejection, stacked in a full-width column.
 */
package app.documents.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.R
import ui.theme.TextStyles

/**
 * Inline extension on LazyItemScope, so it can only be called from a lazy list item body such as
 * the shared lambda.
 */
@Composable
internal inline fun LazyItemScope.renderContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Adds 20 dp above the image, and the 32 dp spacer below separates it from the headline.
        Spacer(modifier = Modifier.height(20.dp))
        // The column aligns children to Start, so the image overrides that with its own
        // CenterHorizontally alignment; its null contentDescription makes accessibility services
        // skip it.
        Image(
            modifier = Modifier
                .width(180.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.btn_document_fail),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.documents_rejected_reason),
            textAlign = TextAlign.Center,
            style = TextStyles.headlineLarge
        )
    }
}
