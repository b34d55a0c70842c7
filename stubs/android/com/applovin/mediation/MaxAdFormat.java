// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAdFormat): the kinds of ad; the labels are the format names
// the app compares them with ("RewardedVideo", "Interstitial").
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial", "Interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("RewardedVideo", "Rewarded");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("Native", "Native");

    private final String label;
    private final String displayName;

    private MaxAdFormat(String label, String displayName) {
        this.label = label;
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label='" + label + "'}";
    }
}
