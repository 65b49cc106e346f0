// Stand-in for the ads SDK's internal query info builder, under the name its callers use:
// b the context, c the ad format, d the request data, e the shared generator.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;

import adsdk.AdRequestData;

public class db_2 {
    public static pc e;
    public final Object b;
    public final Object c;
    public final Object d;

    public db_2(Context context, AdFormat format, AdRequestData data) {
        b = context;
        c = format;
        d = data;
    }
}
