// Stand-in for the closed ShanYan one-tap login SDK: result of the pre-fetch of the phone number.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
