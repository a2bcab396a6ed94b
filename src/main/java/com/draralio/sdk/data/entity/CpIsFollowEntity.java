package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** Whether the user follows the creators asked about: data.cp[i].islike is 1 when followed. */
public class CpIsFollowEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Gson leaves this null when the answer has no cp field.
         */
        public List<Cp> cp;
    }

    public static class Cp {
        public String id;
        public int islike;
    }
}
