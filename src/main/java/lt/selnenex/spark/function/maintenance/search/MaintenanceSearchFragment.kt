/*
 * Shows a car search list for maintenance and hands the chosen car back to the repository. In
 * onResume the repository's car and history streams are subscribed and turned into presenter
 * events, and onPause drops them. Typing, tapping and loading all go through presenter.dispatch,
 * and each new state comes back through renderState, which also acts on any pending command.
 * onViewCreated wires the views and the observer, and this runs before any resume subscription
 * feeds the presenter.
 */
package lt.selnenex.spark.function.maintenance.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import items.CarSearchItem
import javax.inject.Inject
import lt.selnenex.spark.R
import app.binding2.SearchListBinding
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import adapter.MapItemAdapter
import function.MaintenanceRepository
import state.MaintenanceSearchPresenter
import state.observeState
import ui.theme.AppTheme
import util.focusAndShowKeyboard
import app.util.tryNavigateUp
import viewbinding.viewBinding
import designsystem.component.CenteredToolbarColors

class MaintenanceSearchFragment : MaintenanceSearchBaseFragment(R.layout.fragment_maintenance_search) {

  private val binding by viewBinding(SearchListBinding::bind)
  @Inject lateinit var maintenanceRepository: MaintenanceRepository
  /**
   * Created on first use, which is the first dispatch or the observeState call, whichever comes
   * first, and kept for the fragment instance's life.
   */
  private val presenter: MaintenanceSearchPresenter by lazy { createPresenter() }
  private val adapter = MapItemAdapter()

  /**
   * clear() in onPause leaves the container usable, so the next onResume can add new subscriptions
   * to it.
   */
  private val disposables: CompositeDisposable by lazy { createDisposables() }

  private fun createPresenter(): MaintenanceSearchPresenter {
    return MaintenanceSearchPresenter(MaintenanceSearchState())
  }

  private fun onCarsLoaded(cars: List<MaintenanceCar>) {
    presenter.dispatch(MaintenanceSearchState.SearchEvent.FetchedCars(cars))
  }

  private fun onRecentCarsLoaded(cars: List<MaintenanceCar>) {
    presenter.dispatch(MaintenanceSearchState.SearchEvent.FetchedHistory(cars))
  }

  private fun onSearchClicked(binding: SearchListBinding, v: View) {
    binding.searchInput.focusAndShowKeyboard()
  }

  private fun onClearClicked(binding: SearchListBinding, view: View) {
    binding.searchInput.setText("")
  }

  /**
   * old is null on the first render, so old?.results differs from any result list and the adapter
   * is filled. Later renders rebuild the items only when the results are no longer equal, for
   * example when a new query narrows them.
   */
  private fun renderState(old: MaintenanceSearchState?, newState: MaintenanceSearchState) {

    if (newState.results != old?.results) {
      val list = newState.results.map {
        // Each item's click routes through onCarSelected as a TappedCar event, rather than acting
        // on the car directly.
        CarSearchItem(it) {
          onCarSelected(it)
        }
      }
      adapter.items = list
    }

    // The empty-list text is reset on every render, whether or not the results changed.
    binding.emptyText.setText(newState.titleResId)

    when (val command = newState.command) {
      is MaintenanceSearchState.SearchCommand.NotifyCarSelected -> {
        // The choice is stored in the repository before the screen closes, so whoever reads it
        // there sees it after the back navigation.
        maintenanceRepository.selectCar(command.car)
        requireActivity().onBackPressed()
      }
      else -> {}
    }
  }

  private fun onCarSelected(car: MaintenanceCar) {
    presenter.dispatch(MaintenanceSearchState.SearchEvent.TappedCar(car))
  }

  private fun createDisposables(): CompositeDisposable {
    return CompositeDisposable()
  }

  /**
   * Disposing the subscriptions here means repository updates stop reaching the presenter while
   * the screen is not in the foreground.
   */
  override fun onPause() {
    super.onPause()
    disposables.clear()
  }

  override fun onResume() {
    super.onResume()

    val carsDisposable = maintenanceRepository.cars()
      .subscribe(::onCarsLoaded)
    carsDisposable.addTo(disposables)

    val recentsDisposable = maintenanceRepository.history()
      .subscribe(::onRecentCarsLoaded)
    recentsDisposable.addTo(disposables)

    // The refresh is started only after both streams are subscribed.
    maintenanceRepository.refresh()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.composeView.apply {
      // The composition is disposed when the view tree's lifecycle is destroyed, rather than when
      // the view is detached.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          CenteredToolbar(
            colors = CenteredToolbarColors.light(),
            title = stringResource(id = R.string.maintenance_search_menu),
            navigationIcon = NavigationIcon.Back,
            onNavigationClick = remember(this@MaintenanceSearchFragment) { { this@MaintenanceSearchFragment.tryNavigateUp() } }
          )
        }
      }
    }

    with(binding) {
      list.adapter = adapter
      icon.setOnClickListener { onSearchClicked(binding, it) }
      searchInput.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Every change sends the whole current text, not the changed part, so the presenter always
        // sees the full query.
        override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
          presenter.dispatch(MaintenanceSearchState.SearchEvent.TypedQuery(query.toString()))
        }

      })
      header.setOnClickListener { onClearClicked(binding, it) }
    }
    // Observing with viewLifecycleOwner ties rendering to the view's lifetime, and each callback
    // gets the previous state so renderState can diff it.
    presenter.observeState(viewLifecycleOwner) { old, new -> renderState(old, new) }
  }
}
