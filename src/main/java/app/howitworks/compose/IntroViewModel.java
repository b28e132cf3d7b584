package app.howitworks.compose;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class IntroViewModel extends ViewModel {

    /**
     * Writable state stays private; outside code sees it only through the read-only state.
     */
    private final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(new HowItWorksViewState(null, null, 3, null));
    private final StateFlow state = FlowKt.asStateFlow(this.mutableState);

    public final StateFlow getState() {
        return this.state;
    }

    /**
     * Retries until compareAndSet succeeds, so a concurrent change between the read and the write
     * is never lost.
     */
    public final void showDrivingLicenceIntro() {
        MutableStateFlow $this$update$iv;
        Object prevValue$iv;
        do {
            $this$update$iv = this.mutableState;
            prevValue$iv = $this$update$iv.getValue();
        } while(!$this$update$iv.compareAndSet(prevValue$iv, HowItWorksViewState.copyDefault((HowItWorksViewState)prevValue$iv, DrivingLicenceIntro.instance, null, 2, null)));

    }

    public final void openCarDetailsIntro() {
        MutableStateFlow $this$update$iv;
        Object prevValue$iv;
        do {
            $this$update$iv = this.mutableState;
            prevValue$iv = $this$update$iv.getValue();
        } while(!$this$update$iv.compareAndSet(prevValue$iv, HowItWorksViewState.copyDefault((HowItWorksViewState)prevValue$iv, OpenCarDetailsIntro.instance, null, 2, null)));

    }

    public final void clearIntro() {
        MutableStateFlow $this$update$iv;
        Object prevValue$iv;
        do {
            $this$update$iv = this.mutableState;
            prevValue$iv = $this$update$iv.getValue();
        } while(!$this$update$iv.compareAndSet(prevValue$iv, HowItWorksViewState.copyDefault((HowItWorksViewState)prevValue$iv, null, null, 2, null)));

    }
}
