/*
 * Receives a URL request outcome as a string map. Success handlers read its "result" entry.
 */
package jp.dratanex.homeless.extensions;

import java.util.Map;

public interface INetworkFetchCallback {
    public void OnSuccess(Map<String, String>param);
    public void OnFail(Map<String, String>param);
}
