/* Stand-in for the Cocos2d-x game's native library (libcocos2dcpp.so): empty, so that
 * Homeless's System.loadLibrary("cocos2dcpp") succeeds. The game itself is not here. */
