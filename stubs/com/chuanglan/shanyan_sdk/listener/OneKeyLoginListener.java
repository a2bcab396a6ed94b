// Stand-in for the closed ShanYan one-tap login SDK: result of the login; on success the result is JSON with a "token".
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
