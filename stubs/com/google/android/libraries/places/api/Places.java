// Stand-in for the Places SDK's entry class (com.google.android.libraries.places:places): the real
// client needs Java 21 (java.lang.MatchException) and the network. createClient answers the stand-in
// PlacesClient; the library's request/response/model classes are the real ones.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;

public final class Places {
    private Places() {
    }

    /** A client with no place data behind it: every autocomplete completes with no predictions. */
    public static PlacesClient createClient(Context context) {
        return request -> Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(Collections.emptyList()));
    }
}
