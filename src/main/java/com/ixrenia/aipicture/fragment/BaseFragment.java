/*
 * Empty app-level subclass of PlutoFragment that adds nothing to it.
 */
package com.ixrenia.aipicture.fragment;

import com.ixrenia.pluto.fragment.PlutoFragment;

public class BaseFragment extends PlutoFragment {

}
