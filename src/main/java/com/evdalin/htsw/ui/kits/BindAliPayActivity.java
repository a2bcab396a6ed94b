/*
 * Collects a real name, an ID card number and an Alipay account, checks that none is empty, and
 * sends them with the member id as query parameters of a GET to the memberWithdraw endpoint. A tap
 * on the submit button creates and shows a loading dialog, then bindMobile validates the fields
 * and calls bindAliPay. The dialog is dismissed on a validation failure, a non-success status or a
 * network error. After a success toast the activity finishes, and the close icon simply goes back.
 */
package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.view.LoadingDialog;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;

public class BindAliPayActivity extends Activity implements View.OnClickListener {


    private TextView mTvLoginBtn;
    private LoadingDialog loadingDialog;
    private String device_imei;

    private EditText et_main_input_name;
    private EditText et_main_input_sfzhm;
    private EditText et_main_input_zfbzh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        initView();
        initData();
        setStatusBar();
    }


    private void initView() {
        mTvLoginBtn = findViewById(R.id.tv_main_login_btn);

        et_main_input_name = findViewById(R.id.et_main_input_name);
        et_main_input_sfzhm = findViewById(R.id.et_main_input_sfzhm);
        et_main_input_zfbzh = findViewById(R.id.et_main_input_zfbzh);

        mTvLoginBtn.setOnClickListener(this);
        findViewById(R.id.iv_login_close).setOnClickListener(this);
    }

    private void initData() {
        device_imei = OaidUtils.getDeviceId(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_login_btn:
                // A new dialog is built on every tap and stored in the field, so the later dismiss
                // calls act on the most recent one.
                loadingDialog = new LoadingDialog(this, R.style.MyDialog);
                showLoadingDialog();
                bindMobile();
                break;
            case R.id.iv_login_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * From API 21 on, the content is laid out under a transparent status bar with light-status-bar
     * styling; older versions keep the default bar.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * The null check covers calls made before the first submit tap has created a dialog.
     */
    private void dissmissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    //校验输入后绑定支付宝
    private void bindMobile() {
        // The inputs are read as typed, without trimming, and are sent in that form.
        String name = et_main_input_name.getText().toString();
        String sfzNum = et_main_input_sfzhm.getText().toString();
        String zfbNum = et_main_input_zfbzh.getText().toString();
        // The checks run in field order and stop at the first empty field, so only one toast
        // appears. Each failure dismisses the dialog that onClick showed.
        if (TextUtil.isEmpty(name)) {
            ToastUtil.showToast(BindAliPayActivity.this, "真实姓名不能为空");
            dissmissLoadingDialog();
        } else if (TextUtil.isEmpty(sfzNum)) {
            ToastUtil.showToast(BindAliPayActivity.this, "身份证号不能为空");
            dissmissLoadingDialog();
        } else if (TextUtil.isEmpty(zfbNum)) {
            ToastUtil.showToast(BindAliPayActivity.this, "支付宝账号不能为空");
            dissmissLoadingDialog();
        } else {
            bindAliPay(name, sfzNum, zfbNum);
        }
    }

    /**
     * The name, ID number and account go in the URL query string of a GET request, and Uri.Builder
     * percent-encodes each value.
     */
    private void bindAliPay(String name, String sfzNum, String zfbNum) {
        Uri.Builder builder = Uri.parse("http://app-api.example/api/member/memberWithdraw").buildUpon();
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("realname", name);
        builder.appendQueryParameter("idcard", sfzNum);
        builder.appendQueryParameter("alipay", zfbNum);

        String url = builder.toString();
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.i("regLogin_logger", response.getString("status"));
                            // A non-success status dismisses the dialog but shows no message, and
                            // keeps the screen open for another try.
                            if (response.getString("status").equals("success")) {
                                ToastUtil.showToast(BindAliPayActivity.this, "绑定成功");
                                dissmissLoadingDialog();
                                finish();
                            } else {
                                dissmissLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(BindAliPayActivity.this, "请求失败!");
                dissmissLoadingDialog();
            }
        });
        // The timeout is 5000 ms with one retry, and a 1.0 multiplier doubles the timeout to 10000
        // ms for that retry.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        App.getInstance().addToRequestQueue(jsonObjRequest);
    }
}
