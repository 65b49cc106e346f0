// Stand-in for the ads SDK's internal ad request parcel, under the name its callers use; it
// keeps the field that the query info generator reads.
package adsdk;

import android.os.Bundle;

import java.util.List;

public class AdRequestParcel {
    public final boolean isTestDevice;

    public AdRequestParcel(int versionCode, long birthday, Bundle extras, int gender,
                           List<String> keywords, boolean isTestDevice, int childDirected,
                           boolean manualImpressions, String publisherId, Object searchAd,
                           Object location, String contentUrl, Bundle networkExtras,
                           Bundle customTargeting, List<String> categoryExclusions,
                           String requestAgent, String requestPackage, boolean forFamilies,
                           Object adInfo, int underAgeOfConsent, String maxContentRating,
                           List<String> neighboringUrls, int httpTimeoutMillis, String adString) {
        this.isTestDevice = isTestDevice;
    }
}
