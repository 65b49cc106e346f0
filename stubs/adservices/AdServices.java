// Stand-in for the ads SDK's internal service registry, under the name its callers use.
package adservices;

import com.google.android.gms.ads.internal.util.i_2;

public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();
    public final i_2 utilities = new i_2();
}
