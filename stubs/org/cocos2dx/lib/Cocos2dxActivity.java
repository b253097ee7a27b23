// Stand-in for the Cocos2d-x engine's activity: it puts onCreateView()'s view on screen; no renderer.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    /**
     * Abstract here; the engine's class supplies a default GL view.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
