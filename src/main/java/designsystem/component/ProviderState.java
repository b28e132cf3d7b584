/*
 * Holds one observable DisplayItem in Compose snapshot state, null at first. It uses structural
 * equality, so setting an equal item does not count as a change.
 */
package designsystem.component;

import androidx.compose.runtime.MutableState;

public final class ProviderState {

    private final MutableState state = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());


    public final DisplayItem getState() {

        return (DisplayItem) state.getValue();
    }

    public final void setState(DisplayItem value) {

        state.setValue(value);
    }
}
