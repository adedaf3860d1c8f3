/*
 * Handles runtime permission requests without code in the activity. requestPermission filters out
 * permissions already granted and, if any remain, adds a headless RequestFragment carrying the
 * listener and the missing list. The fragment asks for them in onCreate, sorts the answers in
 * onRequestPermissionsResult, removes itself and then calls the listener once.
 */
package com.dev.kit.basemodule.util;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionRequestUtil {

    public interface OnPermissionRequestListener {
        void onPermissionsGranted();

        void onPermissionsDenied(String... deniedPermissions);
    }

    /**
     * Asks only for the permissions not yet granted; the answer comes back through a headless
     * fragment, so the activity needs no onRequestPermissionsResult of its own.
     */
    public static void requestPermission(FragmentActivity activity, OnPermissionRequestListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is granted, the listener is called right away and no fragment is added.
        // An empty permission list also counts as granted.
        if (missing.isEmpty()) {
            listener.onPermissionsGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private OnPermissionRequestListener listener;
        private String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // recreated by the system without its request
                remove();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            if (permissions.length == 0) {
                // request was interrupted: nothing was granted
                Collections.addAll(denied, this.permissions);
            }
            for (int i = 0; i < permissions.length; i++) {
                // A missing or non-granted result counts as denied. For example, asking for camera
                // and location with results granted and denied reports only location.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // The fragment is removed before the listener runs, so a listener that starts a new
            // request gets a fresh fragment rather than this one.
            remove();
            if (denied.isEmpty()) {
                listener.onPermissionsGranted();
            } else {
                listener.onPermissionsDenied(denied.toArray(new String[0]));
            }
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
