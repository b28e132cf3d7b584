package app.otp;

import kotlin.text.Regex;

/**
 * Holds the pattern matching six digits at the end of a string.
 */
public abstract class CodeFormatValidator {

    /**
     * The pattern anchors only at the end, so a search of "Code: 123456" matches "123456".
     */
    private static final Regex sixDigitSuffixRegex = new Regex("[0-9]{6}$");

    public static Regex getSixDigitSuffixRegex() {
        return sixDigitSuffixRegex;
    }
}
