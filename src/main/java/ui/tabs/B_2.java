/*
 * Declares two methods, each mapping a nullable millis time and a locale to a String.
 */
package ui.tabs;

import java.util.Locale;

public interface B_2 {
    String a(Long timeInMillis, Locale locale);

    String b(Long timeInMillis, Locale locale, boolean flag);
}
