/*
 * Binds the fragment_home layout: buttons for automatic and manual search and a Guideline named
 * middle, all inside a ConstraintLayout root. The inflate overloads build the view tree and hand
 * it to bind, which resolves the three children in order and returns the holder or throws, naming
 * the first absent ID.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

public final class FragmentHomeBinding implements ViewBinding {
    public final Button automaticSearchButton;
    /**
     * A Guideline is a ConstraintLayout positioning helper that is not drawn, yet it is bound like
     * any other view, so the layout must give it the ID middle or bind fails.
     */
    public final Guideline middle;
    public final Button manualSearchButton;
    private final ConstraintLayout rootView;

    private FragmentHomeBinding(ConstraintLayout rootView, Button automaticSearchButton, Button manualSearchButton, Guideline middle) {
        this.rootView = rootView;
        this.automaticSearchButton = automaticSearchButton;
        this.manualSearchButton = manualSearchButton;
        this.middle = middle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; attachToParent true adds the root with addView and then
     * requires a non-null parent.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        // The lookups run automatic_search_button, manual_search_button, middle, with i updated
        // before each; for example, if both buttons exist but the guideline does not, the message
        // names R.id.middle.
        int i = R.id.automatic_search_button;
        Button automaticSearchButton = (Button) ViewBindings.findChildViewById(rootView, R.id.automatic_search_button);
        if (automaticSearchButton != null) {
            i = R.id.manual_search_button;
            Button manualSearchButton = (Button) ViewBindings.findChildViewById(rootView, R.id.manual_search_button);
            if (manualSearchButton != null) {
                i = R.id.middle;
                Guideline middle = (Guideline) ViewBindings.findChildViewById(rootView, R.id.middle);
                if (middle != null) {
                    // The root is cast to ConstraintLayout only here, after all three children
                    // were found.
                    return new FragmentHomeBinding((ConstraintLayout) rootView, automaticSearchButton, manualSearchButton, middle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
