package com.xg.appupdate.enums;

/**
 * Which update server is asked.
 */
public enum UpdateEnv {
    RELEASE
}
