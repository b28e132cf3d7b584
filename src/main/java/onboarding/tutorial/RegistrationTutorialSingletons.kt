/*
 * Holds one shared composable lambda that draws the header illustration for a tutorial step. It
 * draws nothing while the step is Loading and otherwise shows a 160dp-high centred image chosen by
 * the step.
 */
package onboarding.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialPage

internal object RegistrationTutorialSingletons {
    val tutorialPageContent: @Composable (RegistrationTutorialPage) -> Unit = { currentStep ->
        if (currentStep != RegistrationTutorialPage.Loading) {
            Image(
                painter =
                    painterResource(
                        if (currentStep == RegistrationTutorialPage.DrivingExperience) {
                            // DrivingExperience is the only step with the driver icon; every other
                            // non-Loading step shows the brand icon.
                            R.drawable.ico_driver
                        } else {
                            R.drawable.ico_brand
                        },
                    ),
                contentDescription = null,
                modifier = Modifier.height(160.dp),
                alignment = Alignment.Center,
            )
        }
    }
}
