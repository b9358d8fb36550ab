// Stand-in for the NetEase NIM SDK's QueryDirectionEnum (not served from Maven Central): whether a
// history query reads the messages before (QUERY_OLD) or after (QUERY_NEW) its anchor.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
