// Stand-in for Play services TfLite's TfLite (com.google.android.gms:play-services-tflite-java), which
// the Maven registry does not serve: initialize readies the TensorFlow Lite runtime that Play services
// ships; there is none here to ready, so its task completes at once.
package com.google.android.gms.tflite.java;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TfLite {
    public static Task<Void> initialize(Context context) {
        return Tasks.forResult(null);
    }
}
