// Stand-in for the host's fragment helper: real fragment transactions.
package com.yy.mobile.plugin.fennero.ui.dlc;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {
    // Transactions are asynchronous (run on the main looper), as fragments add and remove
    // fragments from inside their own lifecycle callbacks.
    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, boolean allowStateLoss) {
        FragmentTransaction tx = fm.beginTransaction().add(containerId, fragment);
        if (allowStateLoss) tx.commitAllowingStateLoss(); else tx.commit();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static Fragment findFragmentById(FragmentManager fm, int containerId) {
        return fm.findFragmentById(containerId);
    }

    public static void removeFragmentById(FragmentManager fm, int containerId) {
        Fragment fragment = fm.findFragmentById(containerId);
        if (fragment != null) removeFragment(fm, fragment);
    }
}
