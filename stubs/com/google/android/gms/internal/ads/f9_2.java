// Stand-in for the ads SDK's internal adapter creator, under the name its callers use.
package com.google.android.gms.internal.ads;

public class f9_2 {
}
