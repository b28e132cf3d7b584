package lt.selnenex.spark.start

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test): `mvn -B test -Dtest=StartApp [-Dspark.link=URL]`.
 * Starts the app from its manifest with the API stand-in, launches MainActivity (opened from the
 * link when one is given), lets it settle and writes the window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val host = StartHost()
        val activity = host.launch(System.getProperty("spark.link")?.takeIf { it.isNotBlank() }).get()
        host.settleUntil { host.called("initialState") && host.called("v3/state") }
        host.settleFor(2_000)

        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val file = File("target/start-screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.mainNavController.currentDestination?.label ?: activity.mainNavController.currentDestination?.displayName}; " +
            "calls to the stand-in: ${host.server.requests()}; screenshot: $file")
        host.server.stop()
    }
}
