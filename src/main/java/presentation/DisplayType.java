package presentation;

/**
 * The kind of display a display.state.DisplayState targets.
 */
public enum DisplayType {
    IN_APP_DISPLAY
}
