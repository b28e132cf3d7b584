/*
 * DisplayState whose type is fixed to DisplayType.IN_APP_DISPLAY for every instance; this class
 * only reads data, through getData.
 */
package display.state;

import presentation.DisplayType;

import content.DisplayData;

public final class InAppDisplayState implements DisplayState {

    private DisplayData data;

    private final DisplayType displayType = DisplayType.IN_APP_DISPLAY;

    @Override
    public DisplayType getDisplayType() {
        return this.displayType;
    }

    @Override
    public DisplayData getData() {
        return this.data;
    }
}
