// Stand-in for the NetEase NIM SDK's LoginSyncStatus (not served from Maven Central): the data sync
// after a login. The local inbox already holds the data, so a login goes BEGIN_SYNC then
// SYNC_COMPLETED at once.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    NO_BEGIN,
    BEGIN_SYNC,
    SYNC_COMPLETED
}
