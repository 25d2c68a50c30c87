/*
 * Switches bottom tabs. setClickableViews makes this the click listener for each tab view, and a
 * click goes to changeTag. changeTag finds the view's index, marks the matching entries of
 * selectedViews, changeViews and changeTextViews as selected, then hides the current fragment and
 * shows the fragment class at that index. setFragments must be called before the first click,
 * since changeTag reads fragments.length.
 */
package com.example.diqee.diqeenet.APP.helper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * purpose：bottom tabs: the i-th clickable view shows the i-th fragment in the container (added once,
 * then shown and hidden) and marks the i-th tab's views as selected
 */
public class FragmentSwitchTool implements View.OnClickListener {
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * These start as empty arrays, so the selection loops do nothing for view groups that were
     * never set.
     */
    private View[] clickableViews = new View[0];
    /**
     * Holds one group per tab, in the order they were added; group i is selected only while tab i
     * is.
     */
    private final List<View[]> selectedViews = new ArrayList<>();
    private View[] changeViews = new View[0];
    private TextView[] changeTextViews = new TextView[0];
    private Class<? extends Fragment>[] fragments;
    /**
     * The fragment this tool showed last. It is null before the first switch and is hidden
     * whenever another one is shown.
     */
    private Fragment current;

    public FragmentSwitchTool(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setClickableViews(View... views) {
        clickableViews = views;
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public FragmentSwitchTool addSelectedViews(View... views) {
        selectedViews.add(views);
        return this;
    }

    public void changeView(View... views) {
        changeViews = views;
    }

    public void changeTextView(TextView... views) {
        changeTextViews = views;
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onClick(View v) {
        changeTag(v);
    }

    /** Selects the tab of this clickable view. */
    public void changeTag(View v) {
        int index = -1;
        for (int i = 0; i < clickableViews.length; i++) {
            // The loop has no break, so if a view was registered twice, its last index wins.
            if (clickableViews[i] == v) index = i;
        }
        // A view that is not registered, or a tab with no fragment at its index, changes nothing
        // at all.
        if (index < 0 || index >= fragments.length) return;
        for (int i = 0; i < selectedViews.size(); i++) {
            for (View view : selectedViews.get(i)) view.setSelected(i == index);
        }
        for (int i = 0; i < changeViews.length; i++) changeViews[i].setSelected(i == index);
        for (int i = 0; i < changeTextViews.length; i++) changeTextViews[i].setSelected(i == index);

        // Using the class name as the tag allows one instance per class. It also finds an instance
        // the manager restored after recreation and shows it instead of adding a second.
        String tag = fragments[index].getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Tapping the tab already shown only refreshes the selected state above; no transaction is
        // run.
        if (fragment != null && fragment == current) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) transaction.hide(current);
        if (fragment == null) {
            try {
                // The fragment class needs a public no-argument constructor. Any failure is
                // rethrown unchecked.
                fragment = fragments[index].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // This lets the switch commit even after the activity has saved its state, where commit()
        // would throw. The change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }
}
