/*
 * Installs MultiDex right after the base context is attached, the earliest application hook, so
 * classes in secondary dex files can load.
 */
package jp.dratanex.homeless;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

public class GameMainApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //multi dex支持
        MultiDex.install(this);
        Log.d("GameMainApplication", "Muitidex installed");
    }
}
