/*
 * Declares a view that holds an untyped item list and accepts an ItemListener.
 */
package app.list;

import java.util.List;

public interface ItemListView {
    void setListener(ItemListener itemListener);

    List getItems();

    void setItems(List items);
}
