package com.ixrenia.pluto.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the framework.
 */
public class PlutoFragment extends Fragment {

}
