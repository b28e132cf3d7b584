/*
 * Supplies two lazy-list content builders for one screen: one adds an item holding a centered 225
 * dp image, and the other adds an item holding a body string. Each builder adds exactly one item
 * when a lazy list's content block runs it. The private render functions are LazyItemScope
 * extensions, so they can only be called from inside an item block.
 */
package ixvarix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.R
import ui.theme.TextStyles

object IxvaRixComposables {

    @Composable
    private fun LazyItemScope.renderIntroItem() {
        // The spacers sit inside the item, so the gap above and below the image scrolls with it.
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.p2p_camera_car_booked),
                contentDescription = null,
                modifier = Modifier.size(225.dp)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.renderSubtitleItem() {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.ixvaRix_body),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = TextStyles.labelSmall
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * This is a LazyListScope lambda, so a caller can pass it as a list's content or run it inside
     * another content block.
     */
    val introContent: LazyListScope.() -> Unit = {
        item { renderIntroItem() }
    }

    /**
     * This works the same way as introContent and adds one item with 24 dp above the text and 12
     * dp below it.
     */
    val subtitleContent: LazyListScope.() -> Unit = {
        item { renderSubtitleItem() }
    }
}
