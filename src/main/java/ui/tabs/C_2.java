/*
 * Declares accessors for times in millis, an int value, an IntRange and SelectableDates.
 */
package ui.tabs;

import androidx.compose.material3.SelectableDates;
import kotlin.ranges.IntRange;

public interface C_2 {
    void a(long time);

    SelectableDates b();

    Long c();

    IntRange d();

    void e(Long time);

    void f(int value);

    int g();

    long h();
}
