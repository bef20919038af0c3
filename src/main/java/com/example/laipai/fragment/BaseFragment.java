package com.example.laipai.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the main screen's tabs.
 */
public abstract class BaseFragment extends Fragment {
	/** Loads or refreshes this tab's data. */
	public abstract void loadPage();

	/** Scrolls this tab back to its top (sic). */
	public abstract void scorll();
}
