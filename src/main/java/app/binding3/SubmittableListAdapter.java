package app.binding3;

import java.util.List;

public interface SubmittableListAdapter {
    /**
     * Hands the adapter a new list; the list is untyped.
     */
    void submitList(List list);
}
