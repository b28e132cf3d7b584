/*
 * Wraps a MutableVector and calls onChange after each mutation made through set, clear or
 * removeAt. Reads do not call it, and neither does getState, which returns the vector itself, so
 * changes made on that vector directly skip onChange.
 */
package compose.layout;

import java.util.List;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.collection.MutableVector;

public final class MeasuredItemStore {

    private final MutableVector state;
    private final Function0 onChange;
    public static final int DEFAULT_CONTENT_TYPE = MutableVector.$stable;

    public MeasuredItemStore(MutableVector state, Function0 onChange) {
        this.state = state;
        this.onChange = onChange;
    }

    public final void set(int index, Object item) {
        this.state.set(index, item);
        this.onChange.invoke();
    }

    public final List getItems() {
        // Changes made through the returned list bypass onChange.
        return this.state.asMutableList();
    }

    public final void clear() {
        this.state.clear();
        this.onChange.invoke();
    }

    public final Object getAt(int index) {
        // Reads the content array directly, so the index is checked against the array length
        // rather than getSize.
        return this.state.getContent()[index];
    }

    public final Object removeAt(int index) {
        Object result = this.state.removeAt(index);
        // onChange runs only after the removal, so listeners already see the shorter vector.
        this.onChange.invoke();
        return result;
    }

    public final int getSize() {
        return this.state.getSize();
    }

    public final MutableVector getState() {
        return this.state;
    }
}
