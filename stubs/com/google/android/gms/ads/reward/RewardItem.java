// Stand-in for the ad service's RewardItem: no ad service is reachable here.
package com.google.android.gms.ads.reward;

/**
 * Carries no amount or type, unlike the library's RewardItem.
 */
public class RewardItem {
}
