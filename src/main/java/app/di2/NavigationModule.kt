/*
 * Provides one AppNavigator per activity, built around the activity context. The cast requires
 * that activity to be MainActivity.
 */
package app.di2

import android.content.Context
import app.core.AppNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped
import lt.selnenex.spark.base.MainActivity

@Module
@InstallIn(ActivityComponent::class)
class NavigationModule {
    @ActivityScoped
    @Provides
    fun provideNavigator(@ActivityContext context: Context): AppNavigator {
        return AppNavigator(context as MainActivity)
    }
}
