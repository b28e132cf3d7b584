// Stand-in for the Places SDK's entry class (com.google.android.libraries.places:places): the real
// client needs Java 21 (java.lang.MatchException) and the network. createClient answers the stand-in
// PlacesClient from a few fixed addresses; the library's request/response/model classes are the real ones.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    private Places() {
    }

    /** A few street addresses stand in for Places' data. */
    private static final String[] ADDRESSES = {
        "Gedimino pr. 1, Vilnius", "Vilniaus g. 2, Vilnius", "Vilniaus g. 20, Vilnius", "Laisvės al. 10, Kaunas",
    };

    /** A client whose autocomplete predicts the addresses above that contain the query (any case). */
    public static PlacesClient createClient(Context context) {
        return request -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; i < ADDRESSES.length; i++) {
                if (ADDRESSES[i].toLowerCase(Locale.ROOT).contains(request.getQuery().toLowerCase(Locale.ROOT))) {
                    predictions.add(AutocompletePrediction.builder("p" + (i + 1)).setFullText(ADDRESSES[i]).build());
                }
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        };
    }
}
