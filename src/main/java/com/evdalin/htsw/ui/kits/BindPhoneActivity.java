/*
 * Extends WeiXinLoginActivity without overriding anything, so its behaviour is inherited. It only
 * adds private fields for inputs, buttons, a loading dialog, a device id and a countdown timer.
 */
package com.evdalin.htsw.ui.kits;

import android.widget.EditText;
import android.widget.TextView;

import com.evdalin.htsw.ui.kits.account.WeiXinLoginActivity;
import com.evdalin.htsw.ui.view.LoadingDialog;
import com.evdalin.htsw.utils.CountDownTimerUtils;

public class BindPhoneActivity extends WeiXinLoginActivity {


    private EditText mEtInput;
    private EditText mEtYzm;
    private TextView mTvFsyzm;
    private TextView mTvLoginBtn;
    private LoadingDialog loadingDialog;
    private String device_imei;
    private TextView tv_lxkf;
    private CountDownTimerUtils countDownTimerUtils;




}
