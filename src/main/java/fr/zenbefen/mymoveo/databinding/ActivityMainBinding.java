/*
 * Holds typed references to the views of the activity_main layout: the toolbar, the bottom tab bar
 * and the navigation host container. Callers either inflate the layout through an inflate
 * overload, which always ends in bind, or pass an existing root to bind directly. bind builds the
 * holder only when all three children are found and otherwise throws, naming the first absent ID.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.zenbefen.mymoveo.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root ConstraintLayout for both constructor
     * arguments.
     */
    public final ConstraintLayout mainView;
    public final FragmentContainerView navHostFragment;
    private final ConstraintLayout rootView;
    public final BottomNavigationView tabBar;
    public final Toolbar toolbar;

    private ActivityMainBinding(ConstraintLayout rootView, ConstraintLayout mainView, FragmentContainerView navHostFragment, BottomNavigationView tabBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.mainView = mainView;
        this.navHostFragment = navHostFragment;
        this.tabBar = tabBar;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached, so a non-null parent only supplies layout
     * parameters; the root is added with addView afterwards, so attachToParent true with a null
     * parent fails there.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than with the missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i follows each lookup so the exception names the exact ID that failed; for example, a
        // root holding nav_host_fragment and tab_bar but no toolbar ends with i equal to
        // R.id.toolbar.
        int i = R.id.nav_host_fragment;
        FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment);
        if (navHostFragment != null) {
            i = R.id.tab_bar;
            BottomNavigationView tabBar = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.tab_bar);
            if (tabBar != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    return new ActivityMainBinding(constraintLayout, constraintLayout, navHostFragment, tabBar, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
