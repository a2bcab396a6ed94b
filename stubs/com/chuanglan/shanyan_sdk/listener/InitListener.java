// Stand-in for the closed ShanYan one-tap login SDK: result of the init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
