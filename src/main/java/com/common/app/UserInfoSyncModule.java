/*
 * Declares one public method, setUserInfo, taking no arguments and returning nothing.
 */
package com.common.app;

public class UserInfoSyncModule {

    public void setUserInfo(){
    }
}
