/*
 * Holds three prebuilt composable lambdas with the LazyItemScope receiver that lazy list item
 * content takes, so a list can show a header image, a title block and the document bullets as
 * separate items.
 */
package app.documents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import features.p2p.components.IxreBexRoundedHeader
import lt.selnenex.spark.R
import ui.theme.TextStyles

/**
 * Content of the items in the necessary documents list.
 */

object NecessaryDocumentsComposables {

    /**
     * Renders IxreBexRoundedHeader at full width with the car_400 drawable and 160.dp, not an
     * empty spacer.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        IxreBexRoundedHeader(
            Modifier.fillMaxWidth(),
            R.drawable.car_400,
            160.dp
        )
    }

    /**
     * The 8.dp padding under the headline and the trailing 24.dp spacer set the gaps before the
     * bullets.
     */
    val titleItemLambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = stringResource(R.string.required_documents),
                modifier = Modifier.padding(bottom = 8.dp),
                style = TextStyles.headlineLarge
            )
            Text(
                text = stringResource(R.string.for_rental_agreement),
                style = TextStyles.labelSmall
            )
            Spacer(Modifier.height(24.dp))
        }
    }

    /**
     * Emits six bullets in fixed order inside one item, then a 16.dp gap; only the selfie row
     * passes false, and the others take DocumentBulletItem's default.
     */
    val documentsListLambda: @Composable LazyItemScope.() -> Unit = {
        DocumentBulletItem(stringResource(R.string.driver_license_front_and_back))
        DocumentBulletItem(stringResource(R.string.valid_id_document))
        DocumentBulletItem(stringResource(R.string.valid_driving_licence))
        DocumentBulletItem(stringResource(R.string.driver_license_category_b))
        DocumentBulletItem(stringResource(R.string.photo_of_driver_license))
        DocumentBulletItem(stringResource(R.string.selfie_photo), false)
        Spacer(Modifier.height(16.dp))
    }
}
