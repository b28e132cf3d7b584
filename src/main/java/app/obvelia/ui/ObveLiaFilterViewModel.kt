/*
 * Drives a filter screen through one immutable state held in a MutableStateFlow and exposed
 * read-only as viewState. Construction fills the month and year pick lists, then loads the stored
 * filter, mapping its date type to a DateFilter and its date to positions in those lists. UI
 * callbacks change that state directly, such as toggling items, picking a date mode or dismissing
 * a dialog. applyDateSelection and clearFilters pass the result to a use case in viewModelScope
 * and then post a Close action, which resetAction clears once it has been handled.
 */
package app.obvelia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obvelia.ApplyObveLiaFilterUseCase
import app.obvelia.ApplyObveLiaFilterUseCaseParams
import app.obvelia.LoadObveLiaFilterOptionsUseCase
import app.obvelia.GetObveLiaFilterUseCase
import app.obvelia.model.CurrentMonth
import app.obvelia.model.CustomDate
import app.obvelia.model.PreviousMonth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.DateFilter
import usecase2.UseCaseResult
import app.util.DateFormats
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ObveLiaFilterViewModel(
    private val getObveLiaFilterUseCase: GetObveLiaFilterUseCase,
    private val clearObveLiaFilterUseCase: LoadObveLiaFilterOptionsUseCase,
    private val applyObveLiaFilterUseCase: ApplyObveLiaFilterUseCase,
) : ViewModel() {

    /**
     * The single source of truth: every change goes through update on a copy, so collectors of
     * viewState see a whole state rather than partly applied fields.
     */
    private val mutableState = MutableStateFlow(ObveLiaFilterViewState())
    val viewState: StateFlow<ObveLiaFilterViewState> = mutableState.asStateFlow()

    init {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        
        // Years from 2023 up to the current one
        val years = (2023..currentYear).map { year ->
            YearOption(year)
        }
        
        // Day 1 keeps each month from rolling over into the next one
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val months = mutableListOf<MonthOption>()
        // Month values 0..11 follow Calendar.MONTH numbering, so applyDateSelection can pass a
        // chosen value straight back to Calendar.set.
        for (month in 0..11) {
            calendar.set(Calendar.MONTH, month)
            val monthName = DateFormats.fullMonth.format(calendar.time)
            months.add(MonthOption(month, monthName))
        }
        
        mutableState.update { it.copy(availableMonths = months, availableYears = years) }
        // Runs only after the lists are stored, because fetchFilter looks up the selected indices
        // in them.
        fetchFilter()
    }

    private fun fetchFilter() {
        // Drops a second load while one is running; inProgress is cleared on both the success and
        // the error branch.
        if (viewState.value.inProgress) return
        mutableState.update { it.copy(inProgress = true) }

        viewModelScope.launch {
            when (val result = getObveLiaFilterUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val dateFilterType = result.data.dateFilterType
                    val dateFilter = when (dateFilterType) {
                        is CurrentMonth -> DateFilter.CurrentMonth
                        is PreviousMonth -> DateFilter.PreviousMonth
                        is CustomDate -> DateFilter.CustomDate
                        else -> DateFilter.None
                    }
                    
                    // Only a custom filter carries a date to show; the other types fall back to
                    // now, so the pickers open on the current month and year.
                    val date: Date = if (dateFilterType is CustomDate) dateFilterType.date else Date()

                    val selectedMonth = DateFormats.fullMonth.format(date)
                    val selectedYear = DateFormats.fullYear.format(date)
                    
                    // Matches by formatted text; indexOfFirst gives -1 when the formatted value is
                    // not among the options.
                    val selectedMonthIndex = viewState.value.availableMonths.indexOfFirst { it.displayValue == selectedMonth }
                    val selectedYearIndex = viewState.value.availableYears.indexOfFirst { it.displayValue == selectedYear }
                    
                    mutableState.update {
                        it.copy(
                            inProgress = false,
                            dateFilter = dateFilter,
                            obveLiaFilter = result.data.carFilterItems,
                            selectedMonthIndex = selectedMonthIndex,
                            selectedYearIndex = selectedYearIndex
                        )
                    }
                }

                is UseCaseResult.Error -> {
                    mutableState.update { it.copy(inProgress = false, dialog = ErrorDialog(result.error.errorMessage)) }
                }
            }
        }
    }

    fun applyDateSelection(month: Int?, year: Int?) {
        // Builds the range from the mode last set through setDateFilter; None, or CustomDate
        // without both a month and a year, gives a null range.
        val dateRange = when (viewState.value.dateFilter) {
            DateFilter.CurrentMonth -> {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                CurrentMonth(calendar.time)
            }
            DateFilter.PreviousMonth -> {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                calendar.add(Calendar.MONTH, -1)
                PreviousMonth(calendar.time)
            }
            DateFilter.CustomDate -> {
                if (month != null && year != null) {
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    // Example: month 1 and year 2024 give February 1, 2024, keeping the current
                    // UTC time of day because only date fields are set.
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.YEAR, year)
                    CustomDate(calendar.time)
                } else null
            }
            else -> null
        }

        // Takes a snapshot of the selected ids before launching, so toggles made while the use
        // case runs don't change what is sent.
        val selectedCarFilterItems = viewState.value.obveLiaFilter.filter { it.isSelected }.map { it.torroNoId }.toSet()

        viewModelScope.launch {
            applyObveLiaFilterUseCase.execute(ApplyObveLiaFilterUseCaseParams(selectedCarFilterItems, dateRange))
            // Runs only after the use case returns; a month or year not found in the lists gives
            // index -1.
            mutableState.update { state ->
                state.copy(
                    action = ObveLiaFilterAction.Close,
                    selectedMonthIndex = viewState.value.availableMonths.indexOfFirst { it.monthValue == month },
                    selectedYearIndex = viewState.value.availableYears.indexOfFirst { it.yearValue == year }
                )
            }
        }
    }

    fun clearFilters() {
        // Resets local state at once, before the use case clears the stored filter.
        mutableState.update { state ->
            state.copy(
                obveLiaFilter = state.obveLiaFilter.map { it.copy(isSelected = false) },
                dateFilter = DateFilter.None
            )
        }

        viewModelScope.launch {
            clearObveLiaFilterUseCase.execute()
            mutableState.update { state ->
                state.copy(action = ObveLiaFilterAction.Close)
            }
        }
    }

    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    fun close() {
        mutableState.update { it.copy(action = ObveLiaFilterAction.Close) }
    }

    fun setDateFilter(dateFilter: DateFilter) {
        mutableState.update { it.copy(dateFilter = dateFilter) }
    }

    fun toggleTortaZa(index: Int) {
        val currentList = mutableState.value.obveLiaFilter.toMutableList()
        // An out-of-range index is ignored and leaves the state unchanged.
        currentList.getOrNull(index)?.let { item ->
            currentList[index] = item.copy(isSelected = !item.isSelected)
            mutableState.update { it.copy(obveLiaFilter = currentList.toList()) }
        }
    }

    fun resetAction() {
        // Clears a handled action so the StateFlow, which replays its latest value, doesn't
        // deliver Close again to a new collector.
        mutableState.update { it.copy(action = null) }
    }
}
