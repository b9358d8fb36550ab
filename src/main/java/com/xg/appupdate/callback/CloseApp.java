package com.xg.appupdate.callback;

/**
 * Asked to close the app when the user turns down a forced update.
 */
public interface CloseApp {

    void closeApp();
}
