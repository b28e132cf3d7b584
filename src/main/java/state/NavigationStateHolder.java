/*
 * Holds one int in MutableLiveData, starting at R.id.mapFragment, and gives observers the same
 * object typed as read-only LiveData.
 */
package state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import lt.selnenex.spark.R;

public final class NavigationStateHolder {
    private final MutableLiveData mutableValue;
    private final LiveData liveValue;

    {
        this.mutableValue = new MutableLiveData();
        this.mutableValue.setValue(R.id.mapFragment);
        this.liveValue = this.mutableValue;
    }

    public final LiveData getLiveValue() {
        return this.liveValue;
    }

    public final void setValue(int value) {
        // MutableLiveData.setValue must be called on the main thread.
        this.mutableValue.setValue(value);
    }
}
