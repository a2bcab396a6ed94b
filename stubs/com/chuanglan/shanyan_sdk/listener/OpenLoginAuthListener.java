// Stand-in for the closed ShanYan one-tap login SDK: result of the opening of the login screen.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
