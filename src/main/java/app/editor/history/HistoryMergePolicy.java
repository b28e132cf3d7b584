/*
 * Declares three constants for how edits join history: merge when possible, clear it, or never
 * merge.
 */
package app.editor.history;

public enum HistoryMergePolicy {
    MergeIfPossible,
    ClearHistory,
    NeverMerge
}
