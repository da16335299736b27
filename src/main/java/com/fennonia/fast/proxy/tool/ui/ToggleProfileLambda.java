/*
 * Handles a pick from the profile list. Picking the already-selected profile does nothing. For any
 * other profile it stores the choice on the activity. If a connection is active, it then shows a
 * DisconnectDialog with a confirm action; if none is, it switches to the profile through AppCore
 * and closes the activity.
 */
package com.fennonia.fast.proxy.tool.ui;

import android.app.Dialog;

import com.fennonia.fast.proxy.tool.SugarApp;

import actions.ToggleProfileConfirmAction;
import app.profile.list.ProfileAdapter;
import dialog.DisconnectDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ToggleProfileLambda extends Lambda implements Function1 {
    public final ProfileAdapter profile;
    public final SugarToggleProfileActivity activity;

    public ToggleProfileLambda(ProfileAdapter profile, SugarToggleProfileActivity activity) {
        super(1);
        this.profile = profile;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        com.github.shadowsocks.database.Profile profileEntity = (com.github.shadowsocks.database.Profile) obj;
        Intrinsics.checkNotNullParameter(profileEntity, "it");
        long profileId = profileEntity.id;
        if (profileId != profile.selectedProfileId) {
            activity.profileDao = profileEntity;
            if (SugarApp.connectionState.active) {
                Dialog currentDialog = activity.dialog;
                boolean isShowing = false;
                if (currentDialog != null && currentDialog.isShowing()) {
                    isShowing = true;
                }
                // Any dialog still showing is dismissed before the field is replaced, so the old
                // dialog is not left on screen.
                if (isShowing) {
                    Dialog dialog = activity.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                activity.dialog = new DisconnectDialog(activity, new ToggleProfileConfirmAction(activity));
                activity.dialog.show();
            } else {
                app.base.AppCore helper = app.base.AppCore.INSTANCE;
                // With no active connection, the switch needs no confirmation.
                app.base.AppCore.switchProfile(profileId);
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
