package fr.zenbefen.mymoveo

import android.os.Looper
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.zenbefen.mymoveo.home.SettingsActivity
import fr.zenbefen.mymoveo.tutorial.TutorialActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val application = RuntimeEnvironment.getApplication()

    private fun startMainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun nextStartedActivity() = shadowOf(application).nextStartedActivity?.component?.className

    @Test
    fun homeShowsItsTitleButtonsAndTabs() {
        val activity = startMainActivity()
        val tabBar = activity.findViewById<BottomNavigationView>(R.id.tab_bar)

        assertEquals("Home", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Manual search", activity.findViewById<Button>(R.id.manual_search_button).text)
        assertEquals("Automatic search", activity.findViewById<Button>(R.id.automatic_search_button).text)
        assertEquals(listOf("Home", "My preferences"), (0 until tabBar.menu.size()).map { tabBar.menu.getItem(it).title.toString() })

        tabBar.selectedItemId = R.id.myPreferencesFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("My preferences", activity.findViewById<Toolbar>(R.id.toolbar).title)
        tabBar.selectedItemId = R.id.homeFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Home", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun tutorialOnFirstStartThenWhatsNewThenNothing() {
        startMainActivity()
        assertEquals(TutorialActivity::class.java.name, nextStartedActivity())

        startMainActivity()
        assertEquals(SettingsActivity::class.java.name, nextStartedActivity())
        assertEquals("What's new", MainApplication.viewModels.settings?.title?.toString(application))

        startMainActivity()
        assertNull(nextStartedActivity())
    }

    @Test
    fun whatsNewChoiceIsSaved() {
        startMainActivity()
        startMainActivity()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val yes = settings.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            .findViewHolderForAdapterPosition(1)!!.itemView
        assertFalse(MainApplication.userPreferences.discreetListeningEnabled)

        yes.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(MainApplication.userPreferences.discreetListeningEnabled)
        assertEquals("What's new", settings.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
