// Stand-in for the Aligame NGA ad SDK: callbacks of a video ad.
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
