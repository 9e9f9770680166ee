/*
 * Binds the fragment_help layout, whose root is a ScrollView holding a description text and a
 * listen button. Callers either inflate through the overloads or pass an existing root to bind,
 * which returns the holder or throws, naming the absent child.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

public final class FragmentHelpBinding implements ViewBinding {
    public final TextView description;
    public final Button listenButton;
    private final ScrollView rootView;

    private FragmentHelpBinding(ScrollView rootView, TextView description, Button listenButton) {
        this.rootView = rootView;
        this.description = description;
        this.listenButton = listenButton;
    }

    /**
     * Returns ScrollView rather than the View declared by ViewBinding, so callers can use
     * scrolling methods without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached with addView only when attachToParent is true, which then needs a
     * non-null parent.
     */
    public static FragmentHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHelpBinding bind(View rootView) {
        // i tracks the current lookup; if description is found but listen_button is not, the
        // message names R.id.listen_button.
        int i = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
        if (description != null) {
            i = R.id.listen_button;
            Button listenButton = (Button) ViewBindings.findChildViewById(rootView, R.id.listen_button);
            if (listenButton != null) {
                // A root that is not a ScrollView fails here with ClassCastException, only after
                // both children were found.
                return new FragmentHelpBinding((ScrollView) rootView, description, listenButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
