package com.evdalin.htsw;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The application as Robolectric (the host here) runs it, found by its name: an installed APK
 * carries a signing certificate, which Robolectric's package manager leaves out, so one is put in.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // The signature is built from the package name's bytes, so code reading the signing
        // certificate finds one.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(getPackageName().getBytes())};
        standin.StandIn.start();
        super.onCreate();
    }
}
