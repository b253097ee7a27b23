/*
 * Builds one runtime permission request with chained setters, then runs it. start finds the
 * permissions not yet granted and may pause so the rationale listener can explain them. Otherwise
 * it hands itself to PermissionActivity through a static field and launches that activity, which
 * asks Android and calls back deliverResult. deliverResult checks the grants anew and reports
 * onSucceed or onFailed. The static helpers build the rationale dialog and one that leads to the
 * app's settings.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: with(activity).requestCode(n).permission(...).callback(...)
 * .rationale(...).start(). Android's answer reaches it through PermissionActivity.
 */
public class AndPermission implements Rationale {
    private final Activity activity;
    /**
     * These are package-private so PermissionActivity can read them. With the default empty array,
     * start finds nothing denied and reports success at once.
     */
    int requestCode;
    String[] permissions = new String[0];
    private PermissionListener listener;
    private RationaleListener rationaleListener;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public AndPermission rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /**
     * All granted ends at once in onSucceed; else the rationale listener is asked first where a
     * rationale is due, and Android is asked otherwise.
     */
    public void start() {
        // Grants are checked live each time rather than cached, so deliverResult and cancel see
        // any change the user made meanwhile.
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            deliverResult();
            return;
        }
        if (rationaleListener != null) {
            // Example: with A and B denied and a rationale due only for B, the listener is called
            // once and start returns. The listener must then call resume or cancel, or nothing is
            // ever reported.
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRequestPermissionRationale(requestCode, this);
                    return;
                }
            }
        }
        // Also reached when no rationale listener is set, or when no denied permission needs a
        // rationale.
        resume();
    }

    @Override
    public void resume() {
        // PermissionActivity reads the request from this static field, so only one request can be
        // waiting; a later resume replaces an earlier one.
        PermissionActivity.pendingRequest = this;
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    @Override
    public void cancel() {
        // Reports the permissions still denied at this moment; with no listener set, cancel does
        // nothing.
        if (listener != null) {
            listener.onFailed(requestCode, deniedPermissions());
        }
    }

    /**
     * Called by start when everything is already granted, and by PermissionActivity after Android
     * answers. It ignores Android's grant results and checks each permission itself.
     */
    void deliverResult() {
        if (listener == null) {
            return;
        }
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            // Success lists every requested permission, not only those just granted.
            listener.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * True when a denied permission will not be asked for again: Android gives no rationale for it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        // True if any listed permission has no rationale due; an empty list gives false. This is
        // meaningful only for permissions just denied, since Android also gives no rationale for a
        // permission never asked.
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A dialog that opens this app's settings screen, for a result with the request code, or cancels.
     */
    public static AlertDialog defaultSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("权限申请失败")
                .setMessage("部分权限已被拒绝且不再询问，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's app details screen. The result comes back to the
                        // activity's onActivityResult with requestCode, where grants can be
                        // checked again.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * A dialog whose buttons resume or cancel the waiting request.
     */
    public static AlertDialog rationaleDialog(Activity activity, final Rationale rationale) {
        // Not cancelable, so back cannot dismiss it; the user must press one of the two buttons,
        // and the request ends in resume or cancel.
        return new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("游戏需要这些权限才能正常运行")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }
}
