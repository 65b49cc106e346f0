// Stand-in for the ads SDK's internal ad-initiator enum, under the name its callers use.
package com.google.android.gms.internal.ads;

public enum f2_2 {
    AD_INITIATER_UNSPECIFIED, BANNER, INTERSTITIAL, AD_LOADER, REWARD_BASED_VIDEO_AD
}
