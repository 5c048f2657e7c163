/*
 * Answers the two buttons of a dialog that takes a RateDialogCallback: the positive one requests
 * the stored permission again, the negative one does nothing.
 */
package lib.base.activities;

import android.app.Activity;

import app.translator.listener.RateDialogCallback;

/**
 * The permission rationale dialog: its positive button asks for the permission again.
 */
public class PermissionCallback implements RateDialogCallback {
    private final Activity activity;
    private final String permission;
    private final int requestCode;

    public PermissionCallback(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onPositiveClick() {
        // requestCode comes back with the answer, so the activity can tell which request it was.
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onNegativeClick() {
    }
}
