/*
 * Lists three edit kinds: Insert, Delete and Replace, in this order.
 */
package app.editor.history;

public enum EditOperationType {
    Insert,
    Delete,
    Replace
}
