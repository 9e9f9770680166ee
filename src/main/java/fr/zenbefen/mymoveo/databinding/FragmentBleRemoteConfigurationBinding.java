/*
 * Binds the fragment_ble_remote_configuration layout: an information text, a progress loader, and
 * retry and go-back buttons under a ConstraintLayout root. inflate builds the view tree and passes
 * it to bind. bind checks the four children in the order go_back_button, information, loader,
 * retry_button and either returns the holder or throws, naming the first absent ID.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

public final class FragmentBleRemoteConfigurationBinding implements ViewBinding {
    public final Button goBackButton;
    public final TextView information;
    public final ContentLoadingProgressBar loader;
    private final ConstraintLayout rootView;
    public final Button retryButton;

    private FragmentBleRemoteConfigurationBinding(ConstraintLayout rootView, Button goBackButton, TextView information, ContentLoadingProgressBar loader, Button retryButton) {
        this.rootView = rootView;
        this.goBackButton = goBackButton;
        this.information = information;
        this.loader = loader;
        this.retryButton = retryButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBleRemoteConfigurationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the root through addView after inflation, so parent must be
     * non-null then; with false, a parent only shapes the layout parameters.
     */
    public static FragmentBleRemoteConfigurationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ble_remote_configuration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBleRemoteConfigurationBinding bind(View rootView) {
        // i is advanced before each lookup; for example, with go_back_button and information
        // present but loader absent, the third check fails and the message names R.id.loader.
        int i = R.id.go_back_button;
        Button goBackButton = (Button) ViewBindings.findChildViewById(rootView, R.id.go_back_button);
        if (goBackButton != null) {
            i = R.id.information;
            TextView information = (TextView) ViewBindings.findChildViewById(rootView, R.id.information);
            if (information != null) {
                i = R.id.loader;
                ContentLoadingProgressBar loader = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.loader);
                if (loader != null) {
                    i = R.id.retry_button;
                    Button retryButton = (Button) ViewBindings.findChildViewById(rootView, R.id.retry_button);
                    if (retryButton != null) {
                        // The root is cast only after all four lookups succeed, so a
                        // non-ConstraintLayout root is detected last, as a ClassCastException.
                        return new FragmentBleRemoteConfigurationBinding((ConstraintLayout) rootView, goBackButton, information, loader, retryButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
