/*
 * Gives typed access to the single fragment container in the activity_tutorial layout. inflate
 * builds the view tree and defers to bind, which looks up the container and either returns the
 * holder or throws naming that container's ID.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

public final class ActivityTutorialBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainerView;
    private final ConstraintLayout rootView;

    private ActivityTutorialBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTutorialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added through addView, so parent must be non-null in
     * that case; with false, a parent only guides layout parameters.
     */
    public static ActivityTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required child there is no ID tracker: the failure message always names
     * fragment_container_view, and the root is cast to ConstraintLayout only when the lookup
     * succeeds.
     */
    public static ActivityTutorialBinding bind(View rootView) {
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.fragment_container_view);
        if (fragmentContainerView != null) {
            return new ActivityTutorialBinding((ConstraintLayout) rootView, fragmentContainerView);
        }
        String missingId = rootView.getResources().getResourceName(R.id.fragment_container_view);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
