/*
 * Binds the fragment_beacons_list layout, which combines a RecyclerView, a loader section
 * (container, progress bar and loading text), an error section (container, text and retry button)
 * and an information text. Both inflate overloads end in bind, which performs eight lookups in a
 * fixed order and builds the holder only when every one succeeds. The holder keeps nothing but
 * these references and never switches between the loading, error and list views itself.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

public final class FragmentBeaconsListBinding implements ViewBinding {
    public final ConstraintLayout errorContainer;
    public final TextView errorText;
    public final TextView information;
    /**
     * ContentLoadingProgressBar delays showing and hiding itself, so a load that finishes quickly
     * does not produce a brief flash of the bar.
     */
    public final ContentLoadingProgressBar loader;
    public final ConstraintLayout loaderContainer;
    public final TextView loadingText;
    public final RecyclerView recyclerView;
    public final Button retryButton;
    private final ConstraintLayout rootView;

    private FragmentBeaconsListBinding(ConstraintLayout rootView, ConstraintLayout errorContainer, TextView errorText, TextView information, ContentLoadingProgressBar loader, ConstraintLayout loaderContainer, TextView loadingText, RecyclerView recyclerView, Button retryButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorText = errorText;
        this.information = information;
        this.loader = loader;
        this.loaderContainer = loaderContainer;
        this.loadingText = loadingText;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBeaconsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added with addView only when attachToParent is true,
     * which then requires a non-null parent.
     */
    public static FragmentBeaconsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_beacons_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBeaconsListBinding bind(View rootView) {
        // The checks run in the order error_container, error_text, information, loader,
        // loader_container, loading_text, recycler_view, retry_button, and i is reassigned before
        // each one. For example, if only loading_text is absent, the first five lookups pass and
        // the exception names R.id.loading_text.
        int i = R.id.error_container;
        ConstraintLayout errorContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.error_container);
        if (errorContainer != null) {
            i = R.id.error_text;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, R.id.error_text);
            if (errorText != null) {
                i = R.id.information;
                TextView information = (TextView) ViewBindings.findChildViewById(rootView, R.id.information);
                if (information != null) {
                    i = R.id.loader;
                    ContentLoadingProgressBar loader = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.loader);
                    if (loader != null) {
                        i = R.id.loader_container;
                        ConstraintLayout loaderContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.loader_container);
                        if (loaderContainer != null) {
                            i = R.id.loading_text;
                            TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, R.id.loading_text);
                            if (loadingText != null) {
                                i = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                                if (recyclerView != null) {
                                    i = R.id.retry_button;
                                    Button retryButton = (Button) ViewBindings.findChildViewById(rootView, R.id.retry_button);
                                    if (retryButton != null) {
                                        // The root is cast to ConstraintLayout only here, so a
                                        // root of another type surfaces as ClassCastException only
                                        // when all eight children are present.
                                        return new FragmentBeaconsListBinding((ConstraintLayout) rootView, errorContainer, errorText, information, loader, loaderContainer, loadingText, recyclerView, retryButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message;
        // the NullPointerException is thrown explicitly rather than arising from a dereference.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
