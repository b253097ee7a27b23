package com.brineria.gwjniutils.gwcoreutils.permission;

import java.util.List;

/**
 * Hears the end of a permission request.
 */
public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
