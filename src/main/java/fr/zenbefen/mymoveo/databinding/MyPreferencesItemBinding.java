/*
 * A view binding for one preferences row. inflate inflates my_preferences_item unattached and adds
 * it to the parent on request; bind casts the root to ConstraintLayout and looks up icon and title
 * under it. When either is missing, bind throws a NullPointerException naming that view's
 * resource.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

/**
 * Binding for one my_preferences_item row. preference is the root itself, not a child.
 */
public final class MyPreferencesItemBinding implements ViewBinding {
    public final ImageView icon;
    public final ConstraintLayout preference;
    private final ConstraintLayout rootView;
    public final TextView title;

    private MyPreferencesItemBinding(ConstraintLayout rootView, ImageView icon, ConstraintLayout preference, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.preference = preference;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static MyPreferencesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MyPreferencesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_preferences_item, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MyPreferencesItemBinding bind(View rootView) {
        // The root serves both as rootView and as the preference field, so a listener set on
        // preference acts on the whole row.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i holds the id being looked up: if icon is found but title is not, i is R.id.title when
        // the message is built.
        int i = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon != null) {
            i = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title != null) {
                return new MyPreferencesItemBinding(constraintLayout, icon, constraintLayout, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
