/*
 * Pairs a rectangle-to-rectangle mapping with a request that takes a lazily supplied rectangle and
 * a continuation.
 */
package app.compose.relocation;

import androidx.compose.ui.geometry.Rect;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface RectHandler {
    Rect calculateRect(Rect rect);

    Object bringIntoViewRect(Function0 rectProvider, Continuation continuation);
}
