// Stand-in for React Native's PermissionListener (React Native is not served from Maven Central): told the
// result of a permission request made through a PermissionAwareActivity; returns true when done with it.
package com.facebook.react.modules.core;

public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
