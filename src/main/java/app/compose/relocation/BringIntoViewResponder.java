/*
 * Callback contract that receives layout coordinates and a rectangle supplier, with a
 * continuation-style signature.
 */
package app.compose.relocation;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface BringIntoViewResponder {
    Object bringIntoView(LayoutCoordinates dialogState, Function0 rectProvider, Continuation continuation);
}
