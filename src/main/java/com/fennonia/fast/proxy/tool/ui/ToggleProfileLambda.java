package com.fennonia.fast.proxy.tool.ui;

import android.app.Dialog;

import com.fennonia.fast.proxy.tool.SugarApp;

import actions.ToggleProfileConfirmAction;
import app.profile.list.ProfileAdapter;
import dialogs.DisconnectDialog;

import app.function.l_2;

import mb.j_2;
import mb.k_2;

import za.m_2;

public final class ToggleProfileLambda extends k_2 implements l_2 {
    public final ProfileAdapter profile;
    public final SugarToggleProfileActivity activity;

    public ToggleProfileLambda(ProfileAdapter profile, SugarToggleProfileActivity activity) {
        super(1);
        this.profile = profile;
        this.activity = activity;
    }

    @Override
    public final Object f(Object obj) {
        com.github.shadowsocks.database.e_2 profileEntity = (com.github.shadowsocks.database.e_2) obj;
        j_2.f(profileEntity, "it");
        long profileId = profileEntity.w;
        // Tapping the profile that is already selected does nothing.
        if (profileId != profile.selectedProfileId) {
            // Kept on the activity before either branch runs, where
            // ToggleProfileConfirmAction(activity) can reach it.
            activity.profileDao = profileEntity;
            // While connected, the switch needs confirmation; an open dialog is dismissed first so
            // only one is shown and held in activity.dialog.
            if (SugarApp.connectionState.connected) {
                Dialog currentDialog = activity.dialog;
                boolean isShowing = false;
                if (currentDialog != null && currentDialog.isShowing()) {
                    isShowing = true;
                }
                if (isShowing) {
                    Dialog dialog = activity.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                activity.dialog = new DisconnectDialog(activity, new ToggleProfileConfirmAction(activity));
                activity.dialog.show();
            } else {
                // When not connected, the switch goes through f4.c_2.j at once and the screen
                // closes without asking.
                f4.c_2 helper = f4.c_2.w;
                f4.c_2.j(profileId);
                activity.finish();
            }
        }
        return m_2.a;
    }
}
