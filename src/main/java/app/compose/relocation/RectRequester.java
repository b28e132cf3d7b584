/*
 * Accepts a rectangle and a continuation, returning an untyped result.
 */
package app.compose.relocation;

import androidx.compose.ui.geometry.Rect;

import kotlin.coroutines.Continuation;

public interface RectRequester {
    Object requestRect(Rect rect, Continuation continuation);
}
