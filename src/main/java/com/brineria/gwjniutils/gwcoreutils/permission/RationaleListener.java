package com.brineria.gwjniutils.gwcoreutils.permission;

/**
 * Asked to explain a permission request before Android asks the user again.
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
