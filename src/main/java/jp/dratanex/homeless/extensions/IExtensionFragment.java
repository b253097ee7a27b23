/*
 * Contract for every extension: `bind` receives the manager and activity, which the
 * implementations use in `initialize`; `getExtensionName` identifies the extension; and the
 * remaining methods mirror activity lifecycle events.
 */
package jp.dratanex.homeless.extensions;

import android.app.Activity;

import jp.dratanex.homeless.GameExtManager;

public interface IExtensionFragment {
    public void bind(GameExtManager parent, Activity currentActivity);
    public void initialize();
    public String getExtensionName();

    public void onStart();
    public void onStop();
    public void onPause();
    public void onResume();
    public void onDestory();
}
