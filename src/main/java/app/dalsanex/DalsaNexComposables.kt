/*
 * Holds three mutable composable lambdas, each drawing a list header whose text comes from a
 * string resource; their LazyItemScope receiver lets them serve as lazy list item content.
 */
package app.dalsanex

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.component.ListHeaderText
import lt.selnenex.spark.R.string

object DalsaNexComposables {



    /**
     * Declared var, so callers can swap in other header content; stringResource runs inside
     * composition, so the text is resolved again on each composition.
     */
    var stickyHeader1:  @Composable LazyItemScope.() -> Unit = {
        ListHeaderText(text = stringResource(id = string.cars))
    }
    var stickyHeader2:  @Composable LazyItemScope.() -> Unit = {
        ListHeaderText(text = stringResource(id = string.carBrands))
    }
    var stickyHeader3:  @Composable LazyItemScope.() -> Unit = {
        ListHeaderText(text = stringResource(id = string.carModels))
    }

}
