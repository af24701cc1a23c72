// Stand-in for the host's room window helper: showWindow opens the H5 window as a PopupComponent
// tagged with its url (no web view) in the current host activity.
package com.yy.core.room.utils;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;

public final class RoomWindowUtils {
    // Host side: the activity windows open in (null: nothing is shown).
    public static FragmentActivity activity;

    public static void showWindow(String url, int type, float ratio, float dim) {
        if (activity != null) new PopupComponent().showNow(activity.getSupportFragmentManager(), url);
    }
}
