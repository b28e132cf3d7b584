package com.ixrerex.defaultui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** A screen of the ID check: builds its view in [createLayout]; its activity is the [callback]. */
abstract class BaseFragment : Fragment() {

    /** What the hosting activity offers its screens: starting another activity and its last result. */
    interface Callback {
        val launcher: ActivityResultLauncher<Intent>
        val lastActivityResult: LiveData<ActivityResult>
    }

    protected val callback: Callback?
        get() = activity as? Callback

    abstract fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createLayout(inflater, container)
}
