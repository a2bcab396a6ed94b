package com.cmcm.cmgame.membership;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cmcm.cmgame.R;

/** The membership centre a cfgame://vip link opens; shows the account's VIP state. Extras: pageId, source. */
public class MembershipCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        // Reads the state once at creation, with unknown shown as not a member; it does not
        // refresh while open.
        state.setText(MembershipManager.isVip() ? R.string.cmgame_sdk_vip_member : R.string.cmgame_sdk_vip_not_member);
        setContentView(state);
    }
}
