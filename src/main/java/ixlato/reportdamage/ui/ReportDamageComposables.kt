/*
 * Holds ready-made composable lambdas. Two of them render a header from a string resource as a
 * lazy-list item body, and one renders the report damage screen from fixed sample state with
 * callbacks that do nothing.
 */
package ixlato.reportdamage.ui

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.CarSource
import designsystem.component.ListHeaderText

class ReportDamageComposables {
    companion object {
        /**
         * Extends LazyItemScope, so it can only be passed where a lazy list expects an item body.
         * It shows the access_date header.
         */
        val firstItemLambda: @Composable LazyItemScope.() -> Unit =
            {
                ListHeaderText(header = stringResource(R.string.access_date))
            }
        val secondItemLambda: @Composable LazyItemScope.() -> Unit =
            {
                ListHeaderText(header = stringResource(R.string.access_car))
            }
        /**
         * This lambda has no receiver, so any composable can call it. Each of the five photos
         * carries the text "null" as its uploadId, which is not a null value. This means canSubmit
         * and canAddPhoto count all five photos as uploaded. Because source is Map and
         * isNewDamageChecked keeps its false default, canSubmit still comes out false.
         */
        val thirdLambda: @Composable () -> Unit = {
            val incidentPhotos = listOf(
                IncidentPhotoItem(uri = Uri.Builder().build(), isLoading = false, uploadId = "null"),
                IncidentPhotoItem(uri = Uri.Builder().build(), isLoading = false, uploadId = "null"),
                IncidentPhotoItem(uri = Uri.Builder().build(), isLoading = false, uploadId = "null"),
                IncidentPhotoItem(uri = Uri.Builder().build(), isLoading = false, uploadId = "null"),
                IncidentPhotoItem(uri = Uri.Builder().build(), isLoading = false, uploadId = "null")
            )

            val source = CarSource.Map

            showReportDamageScreenUi(
                viewState =
                    ReportDamageViewState(
                        damageDescription = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nam suscipit venenatis tellus id",
                        plateNumber = "TEST123",
                        incidentPhotos = incidentPhotos,
                        source = source
                    ),
                onBackClick = { },
                onPlateChanged = { },
                onAddPhotoClick = { },
                onPhotoRemoved = { },
                onSubmitClick = { },
                onDamageAdded = { }
            )
        }
    }
}
