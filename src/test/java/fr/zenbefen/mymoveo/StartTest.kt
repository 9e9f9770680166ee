/*
 * Robolectric tests of app start-up through startApp. They check the home title, the buttons and
 * the tabs, the activity opened on the first, second and third start, and the saving of the What's
 * new choice. What a start records stays in place for the next startApp call within a test, and
 * the sequence of launches depends on that.
 */
package fr.zenbefen.mymoveo

import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.zenbefen.mymoveo.home.SettingsActivity
import fr.zenbefen.mymoveo.tutorial.TutorialActivity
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

    /**
     * Takes the next activity the application was asked to start and consumes it, so each call
     * sees only what was started since the previous call; null when nothing was.
     */
    private fun nextStartedActivity() = shadowOf(application).nextStartedActivity?.component?.className

    @Test
    fun homeShowsItsTitleButtonsAndTabs() {
        val activity = startApp()
        val tabBar = activity.findViewById<BottomNavigationView>(R.id.tab_bar)

        assertEquals("Home", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Manual search", activity.findViewById<Button>(R.id.manual_search_button).text)
        assertEquals("Automatic search", activity.findViewById<Button>(R.id.automatic_search_button).text)
        // Exactly two tabs are expected, read in menu order.
        assertEquals(listOf("Home", "My preferences"), (0 until tabBar.menu.size()).map { tabBar.menu.getItem(it).title.toString() })

        activity.openTab(R.id.myPreferencesFragment)
        assertEquals("My preferences", activity.findViewById<Toolbar>(R.id.toolbar).title)
        activity.openTab(R.id.homeFragment)
        assertEquals("Home", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun tutorialOnFirstStartThenWhatsNewThenNothing() {
        startApp()
        assertEquals(TutorialActivity::class.java.name, nextStartedActivity())

        startApp()
        assertEquals(SettingsActivity::class.java.name, nextStartedActivity())
        // The settings view model lives on MainApplication, so the title is read there rather than
        // from a launched activity.
        assertEquals("What's new", MainApplication.viewModels.settings?.title?.toString(application))

        startApp()
        assertNull(nextStartedActivity())
    }

    @Test
    fun whatsNewChoiceIsSaved() {
        // Two starts get past the tutorial, so the What's new screen is the one shown.
        startApp()
        startApp()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        // Row 1 is the yes choice; discreet listening must be off before the tap for the assertion
        // after it to mean anything.
        val yes = settings.findViewById<RecyclerView>(R.id.recycler_view).row(1)
        assertFalse(MainApplication.userPreferences.discreetListeningEnabled)

        yes.performClick()
        idle()

        assertTrue(MainApplication.userPreferences.discreetListeningEnabled)
        assertEquals("What's new", settings.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
