package app.compose.relocation;

import measure.DialogState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface BringIntoViewResponder {
    /**
     * Suspending call: the continuation is passed last and the result is returned as Object.
     */
    Object bringIntoView(DialogState dialogState, Function0 rectProvider, Continuation continuation);
}
