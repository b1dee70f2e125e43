// Stand-in for the AskPermission library (not served here): what the app calls once it has shown
// its rationale or settings dialog.
package com.kishan.askpermission;

public interface PermissionInterface {
    void onDialogShown();

    void onSettingsShown();
}
