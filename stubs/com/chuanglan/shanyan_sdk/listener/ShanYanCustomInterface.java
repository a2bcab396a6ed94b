// Stand-in for the closed ShanYan one-tap login SDK: clicks on a custom view of the login screen.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
