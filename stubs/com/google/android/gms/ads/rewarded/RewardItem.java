// Stand-in for Google Mobile Ads' RewardItem: the test ad grants one reward.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "reward";
    }
}
