// Stand-in for the ads SDK's internal generator factory, under the name its callers use. The
// generator it makes answers later, on the main thread, with a query info that encodes the
// request: its format, whether it is a test request, the app and a fresh nonce.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class z3_2 {
    public z3_2(Context context, f9_2 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        pc generator = (wrapped, request, listener) -> new Handler(Looper.getMainLooper()).post(() -> {
            String signal = "format=" + request.format + "&test=" + request.request.isTestDevice
                    + "&app=" + ObjectWrapper.<Context>unwrap(wrapped).getPackageName() + "&nonce=" + UUID.randomUUID();
            listener.onSuccess(Base64.encodeToString(signal.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP));
        });
        return generator;
    }
}
