package com.example.diqee.diqeenet.APP.Fragment;

import android.app.Fragment;

import com.example.diqee.diqeenet.APP.Interface.BackHandledInterface;

/**
 * purpose：a tab that gets the back key first: while shown it is the host's selected fragment
 * (BackHandledInterface), when hidden it is no longer
 */
public abstract class BackHandledFragment extends Fragment {

    /** @return true when the fragment used the back key */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) select(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        select(hidden ? null : this);
    }

    private void select(BackHandledFragment fragment) {
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(fragment);
        }
    }
}
