package content;

/**
 * The content a display.state.DisplayState shows.
 */
public interface DisplayData {
}
