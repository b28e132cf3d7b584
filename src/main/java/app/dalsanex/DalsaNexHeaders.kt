/*
 * Each header is a ListHeaderText whose text is read with stringResource, so it follows the
 * current configuration's locale.
 */
package app.dalsanex

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.component.ListHeaderText
import lt.selnenex.spark.R

/** Section headers of the car filter list. */
@Composable
fun DistanceFilterHeader() = ListHeaderText(text = stringResource(R.string.filter_distance_title))

@Composable
fun BenefitsFilterHeader() = ListHeaderText(text = stringResource(R.string.filter_benefits_title))

@Composable
fun ModelsFilterHeader() = ListHeaderText(text = stringResource(R.string.carModels))
