package com.jalnotia.translate.fragment;

import android.support.v4.app.Fragment;

/**
 * Common parent of the bookmark pages.
 */
public class BaseFragment extends Fragment {
}
