// Stand-in for the ads SDK's internal request parcel factory, under the name its callers use.
package adsdk;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class AdRequestParcelFactory {
    public static final AdRequestParcelFactory INSTANCE = new AdRequestParcelFactory();

    /** A request that names test devices is a test request. */
    public AdRequestParcel create(Context context, AdRequestData data) {
        return new AdRequestParcel(8, -1L, new Bundle(), -1, new ArrayList<String>(),
                !data.testDevices.isEmpty(), -1, false, null, null, null, null, new Bundle(),
                new Bundle(), new ArrayList<String>(), null, context.getPackageName(), false, null,
                -1, null, new ArrayList<String>(), 60000, null);
    }
}
