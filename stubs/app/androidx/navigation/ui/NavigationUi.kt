// Stands in for androidx.navigation:navigation-ui-ktx, which the registry doesn't serve: the two
// extensions that MainActivity calls, handing on to NavigationUI of the served navigation-ui.
package androidx.navigation.ui

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

/** The toolbar shows the destination's label, and an Up arrow away from the top-level destinations. */
fun Toolbar.setupWithNavController(navController: NavController, configuration: AppBarConfiguration) =
    NavigationUI.setupWithNavController(this, navController, configuration)

/** A chosen tab navigates to the destination of its id; the checked tab follows the destination. */
fun NavigationBarView.setupWithNavController(navController: NavController) =
    NavigationUI.setupWithNavController(this as BottomNavigationView, navController)
