/*
 * A view binding for the preferences list, whose root view is the RecyclerView itself. inflate
 * inflates fragment_my_preferences unattached and adds it to the parent on request, and bind only
 * casts the root. With no child lookup, bind reports no missing view; a root of another type fails
 * the cast instead.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fr.zenbefen.mymoveo.R;

/**
 * Binding for fragment_my_preferences, whose root is the list itself.
 */
public final class FragmentMyPreferencesBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    private final RecyclerView rootView;

    private FragmentMyPreferencesBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RecyclerView getRoot() {
        return this.rootView;
    }

    public static FragmentMyPreferencesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMyPreferencesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMyPreferencesBinding bind(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView;
        // root and recyclerView are the same object.
        return new FragmentMyPreferencesBinding(recyclerView, recyclerView);
    }
}
