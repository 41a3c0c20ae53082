package com.soltarex.android.Bishop.SchoolApp;

import androidx.fragment.app.Fragment;

/**
 * One page of MessageList's SectionsPagerAdapter: the tab's name and the fragment shown under it.
 */
public class TabDetails {

    private String tabName;
    private Fragment fragment;

    public TabDetails(String tabName, Fragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTabName() {
        return tabName;
    }
}
