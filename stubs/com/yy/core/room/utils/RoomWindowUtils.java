// Stand-in for the host's room window helper: showWindow opens the H5 window as a PopupComponent
// tagged with its url (no web view) in the current host activity; its arguments keep the window
// type, height ratio and dim amount.
package com.yy.core.room.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;

public final class RoomWindowUtils {
    // Host side: the activity windows open in (null: nothing is shown).
    public static FragmentActivity activity;

    public static void showWindow(String url, int type, float ratio, float dim) {
        if (activity == null) return;
        PopupComponent window = new PopupComponent();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putFloat("ratio", ratio);
        args.putFloat("dim", dim);
        window.setArguments(args);
        window.showNow(activity.getSupportFragmentManager(), url);
    }
}
