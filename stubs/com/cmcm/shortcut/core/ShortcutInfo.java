/*
 * Stand-in for the closed CM shortcut library (com.cmcm.shortcut.core): a
 * shortcut to pin (id, icon, intent, name, label), made through its builder.
 */
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShortcutInfo {
    final Context context;
    final String id;
    Drawable icon;
    Intent intent;
    boolean autoPin;
    String name;
    String label;

    ShortcutInfo(ShortcutInfoBuilder builder) {
        this.context = builder.context;
        this.id = builder.id;
        this.icon = builder.icon;
        this.intent = builder.intent;
        this.autoPin = builder.autoPin;
        this.name = builder.name;
        this.label = builder.label;
    }

    public static class ShortcutInfoBuilder {
        private final Context context;
        private final String id;
        private Drawable icon;
        private Intent intent;
        private boolean autoPin;
        private String name;
        private String label;

        public ShortcutInfoBuilder(Context context, String id) {
            this.context = context;
            this.id = id;
        }

        public ShortcutInfoBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public ShortcutInfoBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public ShortcutInfoBuilder setAutoPin(boolean autoPin) {
            this.autoPin = autoPin;
            return this;
        }

        public ShortcutInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ShortcutInfoBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ShortcutInfo build() {
            return new ShortcutInfo(this);
        }
    }
}
