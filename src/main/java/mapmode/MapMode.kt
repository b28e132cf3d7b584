package mapmode

/**
 * The modes the map's sheet can be in, as the camera sees them: in [RadarState] a camera move
 * changes the radar's zoom ([app.carsearch.MapUiState.Radar] is that state).
 */
interface MapMode {
    interface RadarState : MapMode
}
