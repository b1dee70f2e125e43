// Stand-in for the AskPermission library (not served here): the cases where the app must explain
// itself (rationale) or send the user to the app's settings (permanently denied).
package com.kishan.askpermission;

public interface ErrorCallback {
    void onShowRationalDialog(PermissionInterface permissionInterface, int requestCode);

    void onShowSettings(PermissionInterface permissionInterface, int requestCode);
}
