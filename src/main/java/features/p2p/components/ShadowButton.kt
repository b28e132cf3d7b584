/*
 * Builds a full-width white card-style button with a leading icon, a title that fills the middle,
 * and a trailing forward arrow. The click is forwarded as given. One shape is shared by the button
 * and its shadow, so both have the same rounded outline.
 */
package features.p2p.components

import lt.selnenex.spark.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import ui.theme.ColorPalette
import ui.theme.TextStyles
import androidx.compose.foundation.Image

@Composable
fun ShadowButton(iconRes: Int, title: String, onClick: () -> Unit) {

    val shape = RoundedCornerShape(20.dp)

    Button(onClick = onClick,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.colorWhite, contentColor = ColorPalette.colorWhite),
        modifier = Modifier.height(90.dp).padding(horizontal = 15.dp, vertical = 8.dp).shadow(elevation = 3.dp, shape = shape).fillMaxWidth()
    ) {
        Row(modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(iconRes), contentDescription = null)

            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(start = 15.dp),
                style = TextStyles.displayMedium,
                color = ColorPalette.colorBlack2,
            )

            Image(painterResource(R.drawable.ic_forth_arrow_24_dp), contentDescription = null, modifier = Modifier.padding(start = 15.dp))

        }
    }

}
