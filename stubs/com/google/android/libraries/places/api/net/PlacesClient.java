// Stand-in for the Places SDK's PlacesClient (com.google.android.libraries.places:places), answered by
// the stand-in Places.createClient. Only the call the app makes.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
