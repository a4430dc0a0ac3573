/*
 * Masks an 18-character digit string by keeping its first six and last four characters around
 * eight X's, then logs the result.
 */
package com.zaldalor.pinan.test;

import android.util.Log;

public class Test {

    public static void main(String[] args) {

        String driLic = "123456200001010000";
        String head = driLic.substring(0, 6);
        String tail = driLic.substring(14);
        StringBuilder builder = new StringBuilder();
        builder.append(head);
        builder.append("XXXXXXXX");
        builder.append(tail);

        Log.d("DriverLicenseSuccessAct", builder.toString());
    }
}
