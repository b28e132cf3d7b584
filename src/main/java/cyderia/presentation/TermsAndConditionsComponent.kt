/*
 * Renders one block of small grey text that ends in a clickable terms-and-conditions link for the
 * given membership plan. The leading message and the link label come from string resources and are
 * joined in one annotated string, so they wrap together as a single paragraph. Clicking the link
 * opens nothing itself; it passes the plan's termsUrl to the caller.
 */
package cyderia.presentation

import lt.selnenex.spark.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.membership3.MembershipPlan
import ui.theme.AppFonts

/**
 * The plain text and the link span share this colour, so the link differs from the message only by
 * its weight.
 */
val linkColor = Color(0xFF989898)

@Composable
fun TermsAndConditionsComponent(
    modifier: Modifier = Modifier,
    membershipPlan: MembershipPlan,
    onTermAndConditionsClick: (String) -> Unit,
) {
    // The message is formatted with an empty argument and its first character is dropped
    val firstString = stringResource(R.string.terms_and_conditions_msg, "").drop(1)
    val text = stringResource(R.string.terms_and_conditions)
    val annotatedText =
        buildAnnotatedString {
            withStyle(
                style =
                    SpanStyle(
                        color = linkColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W300,
                        fontFamily = AppFonts.fontFamily,
                    ),
            ) {
                append(firstString)
            }
            // The link's tag and the value passed to onTermAndConditionsClick are both
            // membershipPlan.termsUrl.
            withLink(
                LinkAnnotation.Clickable(
                    tag = membershipPlan.termsUrl,
                    styles =
                        TextLinkStyles(
                            style =
                                SpanStyle(
                                    color = linkColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W400,
                                    fontFamily = AppFonts.fontFamily,
                                ),
                        ),
                    linkInteractionListener = {
                        onTermAndConditionsClick(membershipPlan.termsUrl)
                    },
                ),
            ) {
                // The label is appended right after the message with no separator, so any space
                // between the two must come from the string resources.
                append(text)
            }
        }
    Text(
        text = annotatedText,
        modifier = modifier,
    )
}
