/*
 * Keeps one HowItWorksViewState in a MutableStateFlow and exposes it read-only through
 * getViewState. Each of the three handlers swaps in a new state whose first value is
 * DrivingLicenceIntro.instance, OpenCarDetailsIntro.instance or null. The new state copies its
 * section items from the state it replaces, so only that first value changes.
 */
package app.howitworks.compose;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class IntroViewModel extends ViewModel {

    /**
     * Starts from the state built by the no-argument HowItWorksViewState constructor.
     */
    private final MutableStateFlow<HowItWorksViewState> mutableState = StateFlowKt.MutableStateFlow(new HowItWorksViewState());
    private final StateFlow<HowItWorksViewState> state = FlowKt.asStateFlow(this.mutableState);

    public final StateFlow<HowItWorksViewState> getViewState() {
        return this.state;
    }

    public final void onBackClicked() {
        MutableStateFlow stateFlow;
        Object prevValue;
        // Reads the value, builds the new state and retries if compareAndSet fails. An update made
        // by another thread between the read and the write is then retried against the newer state
        // rather than overwritten.
        do {
            stateFlow = this.mutableState;
            prevValue = stateFlow.getValue();
        } while(!stateFlow.compareAndSet(prevValue, new HowItWorksViewState(DrivingLicenceIntro.instance, ((HowItWorksViewState)prevValue).getSectionItems())));

    }

    public final void onGetStartedClicked() {
        MutableStateFlow stateFlow;
        Object prevValue;
        do {
            stateFlow = this.mutableState;
            prevValue = stateFlow.getValue();
        } while(!stateFlow.compareAndSet(prevValue, new HowItWorksViewState(OpenCarDetailsIntro.instance, ((HowItWorksViewState)prevValue).getSectionItems())));

    }

    public final void clearAction() {
        MutableStateFlow stateFlow;
        Object prevValue;
        do {
            stateFlow = this.mutableState;
            prevValue = stateFlow.getValue();
        } while(!stateFlow.compareAndSet(prevValue, new HowItWorksViewState(null, ((HowItWorksViewState)prevValue).getSectionItems())));

    }
}
