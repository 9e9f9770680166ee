package fr.zenbefen.mymoveo

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Lets the main thread run what is due within this time. */
fun idle(milliseconds: Long = 500) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds))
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
