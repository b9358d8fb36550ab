// Stand-in for React Native's PermissionAwareActivity (React Native is not served from Maven Central): an
// activity that asks for permissions on behalf of React Native and reports to the listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
