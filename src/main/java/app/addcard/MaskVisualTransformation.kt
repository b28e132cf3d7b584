/*
 * Formats typed text against a mask where '#' is a slot for one typed character and any other
 * character is a literal. filter builds the displayed text, and its offset mapping converts cursor
 * positions by counting '#' slots.
 */
package app.addcard

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.abs

class MaskVisualTransformation(private val mask: String) : VisualTransformation {
    // Positions in the mask holding literal characters rather than '#' placeholders
    private val literalIndices = mask.indices.filter { mask[it] != '#' }

    private fun createOffsetMapping(): OffsetMapping {
        return object : OffsetMapping {
            override fun transformedToOriginal(offset: Int): Int {
                // Each '#' in the first offset displayed characters stands for one typed
                // character, and each position past the mask adds one more; with mask "##-##",
                // offset 3 gives 2.
                val maskPreffix = mask.take(abs(offset))
                return maskPreffix.count { it == '#' } + maxOf(0, abs(offset) - mask.length)
            }

            override fun originalToTransformed(offset: Int): Int {
                val absOffset = abs(offset)
                if (absOffset == 0) {
                    return 0
                }
                // Finds the index where the offset-th '#' sits and returns the position after it;
                // with mask "##-##", offset 3 stops at index 3 and gives 4.
                var count = 0
                var prefix = mask
                for (index in mask.indices) {
                    if (mask[index] == '#') {
                        count++
                    }
                    // If offset exceeds the '#' count, prefix stays the whole mask and the result
                    // is mask.length plus the characters beyond the '#' count.
                    if (count >= absOffset) {
                        prefix = mask.substring(0, index)
                        break
                    }
                }
                if (count < absOffset) {
                    return mask.length + absOffset - count
                }
                return prefix.length + 1
            }
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        var out = ""
        var maskIndex = 0
        text.forEach { char ->
            while (literalIndices.contains(maskIndex)) {
                out += mask[maskIndex]
                maskIndex++
            }
            out += char
            maskIndex++
        }
        return TransformedText(AnnotatedString(out), createOffsetMapping())
    }
}
