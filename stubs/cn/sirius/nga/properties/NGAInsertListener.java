// Stand-in for the Aligame NGA ad SDK: callbacks of an insert ad.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
