// Stand-in for the Aligame NGA ad SDK: callbacks of a welcome (splash) ad.
package cn.sirius.nga.properties;

public interface NGAWelcomeListener extends NGAdListener {
    void onTimeTickAd(long millisUntilFinished);
}
