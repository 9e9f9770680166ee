/*
 * A view binding for the listen screen layout. inflate inflates fragment_listen_screen without
 * attaching it and adds it to the parent on request; bind then looks up the four buttons under the
 * root. bind throws a NullPointerException naming the first button it cannot find, and casts the
 * root to LinearLayout.
 */
package fr.zenbefen.mymoveo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenbefen.mymoveo.R;

/**
 * Binding for fragment_listen_screen: its four buttons are required.
 */
public final class FragmentListenScreenBinding implements ViewBinding {
    public final Button moreInformationButton;
    public final Button okButton;
    public final Button replayButton;
    private final LinearLayout rootView;
    public final Button triggerJingleOnlyButton;

    private FragmentListenScreenBinding(LinearLayout rootView, Button moreInformationButton, Button okButton, Button replayButton, Button triggerJingleOnlyButton) {
        this.rootView = rootView;
        this.moreInformationButton = moreInformationButton;
        this.okButton = okButton;
        this.replayButton = replayButton;
        this.triggerJingleOnlyButton = triggerJingleOnlyButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentListenScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentListenScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root view itself is returned, then added by hand;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_listen_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentListenScreenBinding bind(View rootView) {
        // i always holds the id being looked up, so after a failed lookup it names exactly that
        // view: with more_information_button and ok_button found but replay_button missing, i is
        // replay_button's id.
        int i = R.id.more_information_button;
        Button moreInformationButton = (Button) ViewBindings.findChildViewById(rootView, R.id.more_information_button);
        if (moreInformationButton != null) {
            i = R.id.ok_button;
            Button okButton = (Button) ViewBindings.findChildViewById(rootView, R.id.ok_button);
            if (okButton != null) {
                i = R.id.replay_button;
                Button replayButton = (Button) ViewBindings.findChildViewById(rootView, R.id.replay_button);
                if (replayButton != null) {
                    i = R.id.trigger_jingle_only_button;
                    Button triggerJingleOnlyButton = (Button) ViewBindings.findChildViewById(rootView, R.id.trigger_jingle_only_button);
                    if (triggerJingleOnlyButton != null) {
                        return new FragmentListenScreenBinding((LinearLayout) rootView, moreInformationButton, okButton, replayButton, triggerJingleOnlyButton);
                    }
                }
            }
        }
        // getResourceName gives the full name of the id, package and type included, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
