/*
 * Binds the activity_one_fragment_with_action_bar layout to typed fields for its fragment
 * container and its toolbar, with the root ConstraintLayout filling both rootView and mainView.
 * The inflate overloads build the view tree, optionally attach it, and pass the root to bind. bind
 * checks both children and throws, naming the first one it cannot find.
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

import fr.zenbefen.mymoveo.R;

public final class ActivityOneFragmentWithActionBarBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainerView;
    public final ConstraintLayout mainView;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ActivityOneFragmentWithActionBarBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView, ConstraintLayout mainView, Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.mainView = mainView;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityOneFragmentWithActionBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; when attachToParent is true the root is added with
     * addView, so parent must then be non-null.
     */
    public static ActivityOneFragmentWithActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_one_fragment_with_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOneFragmentWithActionBarBinding bind(View rootView) {
        // i starts at the container ID and is switched to the toolbar ID only after the container
        // was found and the toolbar lookup returned null, so the message always names the first
        // absent child.
        int i = R.id.fragment_container_view;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.fragment_container_view);
        if (fragmentContainerView != null) {
            // The root is cast only after the container lookup succeeds, so an absent container is
            // reported before the root's type is ever checked.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                return new ActivityOneFragmentWithActionBarBinding(constraintLayout, fragmentContainerView, constraintLayout, toolbar);
            }
            i = R.id.toolbar;
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
