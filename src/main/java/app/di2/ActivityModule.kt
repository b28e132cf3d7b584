/*
 * Provides per-activity bindings for Google sign-in and a coroutine scope. Both are taken from the
 * activity context cast to MainActivity, so injecting them into any other activity throws
 * ClassCastException.
 */
package app.di2

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import app.di.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped
import kotlinx.coroutines.CoroutineScope
import lt.selnenex.spark.base.MainActivity

@Module
@InstallIn(ActivityComponent::class)
class ActivityModule {
    /**
     * Activity-scoped, so each activity instance gets one client built with the app-wide sign-in
     * options.
     */
    @ActivityScoped
    @Provides
    fun provideGoogleSignInClient(@ActivityContext context: Context): GoogleSignInClient {
        return GoogleSignIn.getClient(
            (context as MainActivity),
            AppConfig.instance.signInOptions,
        )
    }

    @ActivityScoped
    @Provides
    fun provideLifecycleScope(@ActivityContext context: Context): CoroutineScope {
        return (context as MainActivity).lifecycleScope
    }
}
