// Stand-in for the AskPermission library (not served here): asks the system for permissions
// through a headless fragment and reports the outcome to the callbacks.
package com.kishan.askpermission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AskPermission {

    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions;
        private PermissionCallback callback;
        private ErrorCallback errorCallback;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public void request(int requestCode) {
            RequestFragment fragment = new RequestFragment();
            fragment.builder = this;
            fragment.requestCode = requestCode;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    public static class RequestFragment extends Fragment implements PermissionInterface {
        Builder builder;
        int requestCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (allGranted()) {
                done();
                builder.callback.onPermissionsGranted(requestCode);
            } else if (rationaleNeeded()) {
                builder.errorCallback.onShowRationalDialog(this, requestCode);
            } else {
                onDialogShown();
            }
        }

        @Override
        public void onDialogShown() {
            requestPermissions(builder.permissions, requestCode);
        }

        @Override
        public void onSettingsShown() {
            builder.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", builder.activity.getPackageName(), null)));
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            done();
            if (allGranted()) {
                builder.callback.onPermissionsGranted(code);
            } else if (rationaleNeeded()) {
                builder.callback.onPermissionsDenied(code);
            } else {
                // denied with "don't ask again": only the app's settings can grant it now
                builder.errorCallback.onShowSettings(this, code);
            }
        }

        private boolean allGranted() {
            for (String permission : builder.permissions) {
                if (ActivityCompat.checkSelfPermission(builder.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        private boolean rationaleNeeded() {
            for (String permission : builder.permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(builder.activity, permission)) {
                    return true;
                }
            }
            return false;
        }

        private void done() {
            builder.activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
