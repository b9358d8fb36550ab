// Stand-in for the NetEase NIM SDK's NimUserInfo (not served from Maven Central): the profile of an
// account as the local user directory holds it (LocalInbox.putUser fills it).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getMobile();

    /** Free text the app stores with the profile (JSON here). */
    String getExtension();
}
