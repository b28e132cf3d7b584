package app.list;

/**
 * Listens to the items of an ItemListView.
 */
public interface ItemListener {
}
