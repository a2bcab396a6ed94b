/*
 * Builds a simple phone login form in code and talks to the account server in two steps through
 * one post helper. The send button asks for a verify code for the typed mobile, and the login
 * button sends the mobile and the code. Answers arrive in an HTTP callback, are parsed into a
 * login info bean, and are moved to the main thread before any view changes. A successful login
 * stores the account and closes the page; every other outcome is shown in the status line.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.login.AccountManager;
import com.cmcm.cmgame.login.LoginUrls;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.MainThreadPoster;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Phone login (cfgame://login?from=): asks the account server for a verify code sent to the mobile
 * (LoginUrls.sendVerifyCodeUrl), then logs in with mobile and code (LoginUrls.loginUrl); the account
 * it answers becomes the SDK's account. Extra: from (where the login was asked for).
 */
public class PhoneLoginActivity extends Activity {
    public static final String EXTRA_FROM = "from";

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // Without an Activity context the new-task flag is needed for startActivity to work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText mobileView;
    private EditText codeView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mobileView = new EditText(this);
        // The mobile field takes phone input and the code field number input, so the soft keyboard
        // offers digits.
        mobileView.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileView.setHint(R.string.cmgame_sdk_login_mobile_hint);
        Button sendButton = new Button(this);
        sendButton.setText(R.string.cmgame_sdk_login_send_code);
        codeView = new EditText(this);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setHint(R.string.cmgame_sdk_login_code_hint);
        Button loginButton = new Button(this);
        loginButton.setText(R.string.cmgame_sdk_login);
        statusView = new TextView(this);
        root.addView(mobileView);
        root.addView(sendButton);
        root.addView(codeView);
        root.addView(loginButton);
        root.addView(statusView);
        setContentView(root);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(LoginUrls.sendVerifyCodeUrl, false);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(LoginUrls.loginUrl, true);
            }
        });
    }

    /** Posts the account body with the mobile (and the code when logging in); the answer is shown or, for a login, taken. */
    private void post(String url, final boolean login) {
        String body;
        try {
            // The nonce string is parsed as a JSON object and extended with the fields, so the
            // body carries the nonce fields plus the mobile; if parsing fails, the click is
            // dropped without notice.
            JSONObject json = new JSONObject(HttpUtils.createNonce()).put("mobile", mobileView.getText().toString());
            if (login) {
                json.put("code", codeView.getText().toString());
            }
            body = json.toString();
        } catch (JSONException e) {
            return;
        }
        // The signature is computed over the same body text that is sent, so the JSON must not
        // change after it is signed.
        HttpUtils.post(url, HttpUtils.createSign(body), RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, body), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoginInfoBean info = JsonUtils.fromJson(LoginInfoBean.class, response);
                // Success means a parsed answer whose common part has ret 0; a missing bean or
                // common part counts as failure, with an empty message.
                final boolean ok = info != null && info.getRespCommon() != null && info.getRespCommon().getRet() == 0;
                final String msg = info != null && info.getRespCommon() != null ? info.getRespCommon().getMsg() : "";
                if (ok && login) {
                    // The account is updated inside the callback, ahead of the main-thread post,
                    // so it is already set when the page finishes.
                    AccountManager.getInstance().updateLoginInfo(info);
                }
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok && login) {
                            finish();
                        } else {
                            // For example, a send-code answer with ret 0 shows the code-sent text,
                            // while a login answer whose ret is not 0 shows the server's message.
                            statusView.setText(ok ? getString(R.string.cmgame_sdk_login_code_sent) : msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any transport failure shows the no-network text, whatever its cause.
                        statusView.setText(R.string.cmgame_sdk_fail_no_network);
                    }
                });
            }
        });
    }
}
