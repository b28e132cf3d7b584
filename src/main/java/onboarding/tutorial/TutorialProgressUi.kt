/*
 * Draws a two-segment progress row whose segment values depend only on the current tutorial step.
 * Each segment has weight 1f, so the two split the row width equally after the 8dp spacer, and
 * each is clipped to 2dp rounded corners. The branch below decides each segment's start and end
 * fractions and whether smooth is set.
 */
package onboarding.tutorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialPage
import components.ProgressSegment

@Composable
fun TutorialProgressUi(currentRegistrationTutorialStep: RegistrationTutorialPage) {
    Row(
        modifier = Modifier.padding(top = 24.dp).padding(horizontal = 16.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // On DrivingExperience the first segment gets the 0f to 1f range with smooth on, and the
        // second stays at 0f to 0f with smooth off.
        if (currentRegistrationTutorialStep == RegistrationTutorialPage.DrivingExperience) {
            ProgressSegment(
                modifier = Modifier.weight(1f).clip(RoundedCornerShape(2.dp)),
                startFraction = 0f,
                endFraction = 1f,
                smooth = true,
            )
            Spacer(modifier = Modifier.width(8.dp))
            ProgressSegment(
                Modifier.weight(1f).clip(RoundedCornerShape(2.dp), ),
                startFraction = 0f,
                endFraction = 0f,
                smooth = false,
            )
        } else {
            // Any other step, Loading included, holds the first segment at 1f to 1f with smooth
            // off and gives the second segment the 0f to 1f range with smooth on.
            ProgressSegment(
                modifier = Modifier.weight(1f).clip(RoundedCornerShape(2.dp)),
                startFraction = 1f,
                endFraction = 1f,
                smooth = false,
            )
            Spacer(modifier = Modifier.width(8.dp))
            ProgressSegment(
                Modifier.weight(1f).clip(RoundedCornerShape(2.dp)),
                startFraction = 0f,
                endFraction = 1f,
                smooth = true,
            )
        }
    }
}
