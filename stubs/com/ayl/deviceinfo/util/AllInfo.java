// Stand-in for the closed ayl device-info SDK: gathers the device-fact groups.
package com.ayl.deviceinfo.util;

import android.content.Context;

import com.ayl.deviceinfo.BaseInfo;
import com.ayl.deviceinfo.NetInfo;

import java.util.ArrayList;
import java.util.List;

public class AllInfo {
    public static class InfoBuilder {
        private final List<BaseInfo> added = new ArrayList<>();
        private String clientId = "";

        public InfoBuilder(Context context) {
            BaseInfo.context = context.getApplicationContext();
        }

        public InfoBuilder addClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public InfoBuilder addInfo(BaseInfo info) {
            added.add(info);
            return this;
        }

        /** A new list: the base and network groups, built now, then the groups added before. */
        public List<BaseInfo> getAllInfo() {
            BaseInfo base = new BaseInfo();
            base.buildParams();
            base.getMap().put("clientId", clientId);
            NetInfo net = new NetInfo();
            net.buildParams();
            List<BaseInfo> all = new ArrayList<>();
            all.add(base);
            all.add(net);
            all.addAll(added);
            return all;
        }
    }
}
