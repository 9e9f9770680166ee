/*
 * Holds the views of one beacons_list_item row: its icon, its title and the row's root
 * ConstraintLayout, which is exposed as beaconCell. The three-argument inflate lets a caller pass
 * a parent so the row gets matching layout parameters without being attached. bind then resolves
 * icon and title and throws, naming the first absent ID.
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

public final class BeaconsListItemBinding implements ViewBinding {
    public final ConstraintLayout beaconCell;
    public final ImageView icon;
    private final ConstraintLayout rootView;
    public final TextView title;

    private BeaconsListItemBinding(ConstraintLayout rootView, ConstraintLayout beaconCell, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.beaconCell = beaconCell;
        this.icon = icon;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BeaconsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the row with addView, which requires a non-null parent; false
     * leaves attaching to the caller.
     */
    public static BeaconsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.beacons_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BeaconsListItemBinding bind(View rootView) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException; the same object becomes both rootView and beaconCell.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i follows each lookup; if icon is found but title is not, i is R.id.title when the
        // exception message is built.
        int i = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon != null) {
            i = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title != null) {
                return new BeaconsListItemBinding(constraintLayout, constraintLayout, icon, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
