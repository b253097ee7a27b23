package com.brineria.gwjniutils.gwcoreutils.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Transparent activity that asks Android for the permissions of the pending AndPermission request
 * and hands the answer back to it.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static AndPermission pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened with nothing pending, for example when recreated after the process was restarted,
        // it just closes.
        if (pendingRequest == null) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, pendingRequest.permissions, pendingRequest.requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission request = pendingRequest;
        // Cleared before delivery, so a listener that starts a new request during the callback
        // keeps its request pending.
        pendingRequest = null;
        // Closes the transparent screen before the listener runs.
        finish();
        if (request != null) {
            request.deliverResult();
        }
    }
}
