// The README's start command: boots the app in Robolectric as Android would (the manifest's
// Application, then the launcher activity) with the simulated beacons around, writes a PNG of the
// window to target/start.png and prints the texts on screen. It plays the host's part only.
package fr.zenbefen.mymoveo.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        SimulatedBeacons.install()
        val application = RuntimeEnvironment.getApplication()
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val launcherClass = Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)
        val activity: Activity = Robolectric.buildActivity(launcherClass, launcher).setup().get()
        // idle() runs only the tasks already due and does not move the clock, so work posted with
        // a delay, such as the next advertising round 500 ms later, stays pending, unlike on a
        // device where time passes.
        shadowOf(Looper.getMainLooper()).idle()

        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("${activity.javaClass.simpleName}, drawn to ${png.absolutePath}:")
        texts(window).forEach { println("  $it") }
        generateSequence { shadowOf(application).nextStartedActivity }.forEach { started: Intent ->
            println("started: ${started.component?.className ?: started.action}")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
