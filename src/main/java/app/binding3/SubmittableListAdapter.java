/*
 * Generic contract for adapters that accept a full List of items at once.
 */
package app.binding3;

import java.util.List;

public interface SubmittableListAdapter<T> {
    void submitList(List<T> list);
}
