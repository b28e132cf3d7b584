package ui.tabs;

/**
 * Two states: Closed is ordinal 0 and Open is ordinal 1.
 */
public enum G_2 {
    Closed,
    Open
}
