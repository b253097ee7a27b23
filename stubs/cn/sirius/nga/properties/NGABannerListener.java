// Stand-in for the Aligame NGA ad SDK: callbacks of a banner ad.
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
