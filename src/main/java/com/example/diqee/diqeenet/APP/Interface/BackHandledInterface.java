package com.example.diqee.diqeenet.APP.Interface;

import com.example.diqee.diqeenet.APP.Fragment.BackHandledFragment;

/**
 * This interface is used to propagate information about the base activity's
 * currently selected fragment.
 */
public interface BackHandledInterface {

	void setSelectedFragment(BackHandledFragment selectedFragment);
}
