/*
 * Renders the driving-experience step as a scrollable title and description above a full-width
 * confirm button. The caller supplies all the text. The plural text is highlighted inside the
 * title and is also passed into the button's string resource. The description's styled span is
 * simply its last drivingExperienceDescriptionBoldText.length characters. The only local state is
 * the scroll position, and the button just forwards the click to onDrivingLicenceConfirmClicked.
 */
package onboarding.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lt.selnenex.spark.R
import ui.theme.AppFonts
import ui.theme.ColorPalette

@Composable
fun DrivingExperiencePage(
    onDrivingLicenceConfirmClicked: () -> Unit,
    drivingExperiencePluralText: String,
    drivingExperienceTitle: String,
    drivingExperienceDescription: String,
    drivingExperienceDescriptionBoldText: String,
) {
    // Remembered so the scroll offset survives recomposition instead of jumping back to the top
    // when the text parameters change.
    val scrollState = androidx.compose.foundation.rememberScrollState()
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f gives this column all the height left after the button, and verticalScroll
        // lets long text scroll inside it. The button therefore stays at the bottom on short
        // screens instead of being pushed off.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title with the plural text shown in semi-bold
            Text(
                text =
                    buildAnnotatedString {
                        append(drivingExperienceTitle)

                        val start = drivingExperienceTitle.indexOf(drivingExperiencePluralText)
                            .takeIf { it > -1 } ?: 0
                        val end = start + drivingExperiencePluralText.length

                        addStyle(
                            style =
                                SpanStyle(
                                    fontWeight = FontWeight.SemiBold,
                                    color = ColorPalette.colorNavy,
                                ),
                            start = start,
                            end = end,
                        )
                    },
                modifier = Modifier.padding(top = 40.dp, bottom = 16.dp).fillMaxWidth(),
                style =
                    TextStyle(
                        fontSize = 24.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal,
                    ),
                textAlign = TextAlign.Center,
            )

            // Description with its trailing bold part restyled
            Text(
                text =
                    buildAnnotatedString {
                        append(drivingExperienceDescription)

                        // The span is taken as the description's suffix rather than searched for.
                        // Start is the description length minus the bold length, and end is
                        // this.length, which equals the description length because nothing else
                        // was appended. For example, lengths 40 and 12 style indices 28 to 40.
                        // Normal weight stands out against the Light base style below.
                        addStyle(
                            style =
                                SpanStyle(
                                    fontWeight = FontWeight.Normal,
                                    color = ColorPalette.colorBlack2,
                                ),
                            start = drivingExperienceDescription.length - drivingExperienceDescriptionBoldText.length,
                            end = this.length,
                        )
                    },
                style =
                    TextStyle(
                        fontSize = 16.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                    ),
                textAlign = TextAlign.Center,
            )
        }

        // The click only invokes the callback, so whatever confirming does is left to the caller.
        Button(
            onClick = { onDrivingLicenceConfirmClicked() },
            modifier = Modifier.padding(top = 16.dp, bottom = 9.dp).defaultMinSize(minHeight = 46.dp).fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.colorCoral),
        ) {
            // A decorative check icon from the Material components library, so it has no content
            // description. The 16dp end padding separates it from the label.
            Image(
                painter = painterResource(id = com.google.android.material.R.drawable.ic_mtrl_checked_circle),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
            )
            // The label is a formatted string resource with the plural text as its argument, so
            // the same plural appears in both the title and the button.
            Text(
                text =
                    stringResource(
                        R.string.RegistrationTutorialDriveFragment_DriveButton,
                        drivingExperiencePluralText
                    ),
                style =
                    TextStyle(
                        fontSize = 18.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                        color = ColorPalette.colorWhite,
                    ),
                textAlign = TextAlign.Center,
            )
        }
    }
}
