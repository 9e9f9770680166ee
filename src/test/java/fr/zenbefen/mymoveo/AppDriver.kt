package fr.zenbefen.mymoveo

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Lets the main thread run what is due within this time, in steps that leave the background
 * threads (kable's, the coroutines') their turn.
 */
fun idle(milliseconds: Long = 500) {
    repeat((milliseconds / 20).toInt().coerceAtLeast(1)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
        Thread.sleep(2)
    }
}

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/** The row at this position, scrolled into view. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun MainActivity.openTab(id: Int) {
    findViewById<BottomNavigationView>(R.id.tab_bar).selectedItemId = id
    idle()
}

/** Grants the permissions the search asks for, as the user would. */
fun grantSearchPermissions() {
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT
    )
}

/** Starts the app with the simulated beacons around, then the search of this button. */
fun startSearch(button: Int): MainActivity {
    fr.zenbefen.mymoveo.host.SimulatedBeacons.install()
    grantSearchPermissions()
    return startApp().apply {
        findViewById<View>(button).performClick()
        idle(2000)
    }
}

/** Taps the beacon of this name in the beacons list. */
fun MainActivity.tapBeacon(name: String) {
    val list = findViewById<RecyclerView>(R.id.recycler_view)
    val position = (0 until list.adapter!!.itemCount).first { list.row(it).findViewById<android.widget.TextView>(R.id.title).text == name }
    list.row(position).performClick()
    idle()
}
