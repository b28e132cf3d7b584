/*
 * Exposes the DisplayData and DisplayType of a display state.
 */
package display.state;

import presentation.DisplayType;

import content.DisplayData;

public interface DisplayState {
    DisplayData getData();

    DisplayType getDisplayType();
}
