package com.evdalin.htsw.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast; a null context is ignored.
 */
public class TToast {
    public static void show(Context context, String msg) {
        if (context != null) {
            // The application context keeps a toast shown as a screen closes from holding that
            // screen.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
