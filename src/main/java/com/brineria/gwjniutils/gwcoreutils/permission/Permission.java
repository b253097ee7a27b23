/*
 * Named arrays of Android manifest permission names, grouped so a caller can pass a whole group,
 * such as STORAGE, to AndPermission.permission in one call.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import android.Manifest;

/**
 * Groups of manifest permission names.
 */
public final class Permission {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] NETWORK = {
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET};
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
}
