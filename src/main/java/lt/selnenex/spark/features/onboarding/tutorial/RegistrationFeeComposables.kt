/*
 * Holds ready-made Compose content for the registration fee screen. It has a button label row with
 * a lock icon and a centred, light, white caption, and two RegistrationFeePage setups that differ
 * only in their voucher state.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.RowScope
import lt.selnenex.spark.R
import ui.theme.AppFonts
import ui.theme.ColorPalette

object RegistrationFeeComposables {

    /**
     * Declared on RowScope, so it can only be placed in a Row-based slot such as a button's
     * content; the 16dp end padding on the icon keeps it apart from the caption.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_lock),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp)
        )
        Text(
            stringResource(R.string.onboarding_registration_tutorial_secure_restrictions_label),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = ColorPalette.colorWhite,
                fontSize = 18.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily
            )
        )
    }
    /**
     * Default voucher case: a single voucher equal to the 5$ fee, with a confirm handler that does
     * nothing, so this only renders.
     */
    val second: @Composable () -> Unit = {
        RegistrationFeePage(
            feeAmount = "5$",
            voucherState = RegistrationTutorialViewState.VoucherState.Default(voucher = "5$"),
            onRegistrationFeeConfirmClick = {}
        )
    }

    /**
     * Promo case: visaVoucher of 20$ and otherVoucher of 10$ against the same 5$ fee; the confirm
     * click also does nothing.
     */
    val third: @Composable () -> Unit = {
        RegistrationFeePage(
            feeAmount = "5$",
            voucherState = RegistrationTutorialViewState.VoucherState.Promo(visaVoucher = "20$", otherVoucher = "10$"),
            onRegistrationFeeConfirmClick = {}
        )
    }
}
