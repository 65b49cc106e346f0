// Stand-in for the ads SDK's internal utilities, under the name its callers use.
package com.google.android.gms.ads.internal.util;

public class i_2 {
}
