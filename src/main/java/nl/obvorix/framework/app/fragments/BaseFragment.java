package nl.obvorix.framework.app.fragments;

import android.support.v4.app.Fragment;

/**
 *  Basisfragment
 */
public class BaseFragment extends Fragment {
	
}
