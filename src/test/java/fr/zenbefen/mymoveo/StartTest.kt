package fr.zenbefen.mymoveo

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Manual search", activity.findViewById<Button>(R.id.manual_search_button).text.toString())
    }
}
