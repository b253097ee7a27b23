// Stand-in for the Aligame NGA ad SDK: a loaded ad.
package cn.sirius.nga.properties;

public interface NGAdController {
}
