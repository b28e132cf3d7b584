package ui.tabs;

/**
 * Package-private, visible only inside ui.tabs. Reordering the constants changes their ordinals.
 */
enum F0_2 {
    Tabs,
    Divider,
    Indicator
}
