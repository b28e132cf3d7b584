package lt.selnenex.spark.features.menu.ego.presentation

import app.viewmodel.ObservableViewModel
import ego.EgoPointsViewState

/** The loyalty screen's view model as its layout binds it (the points, prizes and details). */
abstract class EgoMenuItem : ObservableViewModel<EgoPointsViewState, EgoPointsAction>()
