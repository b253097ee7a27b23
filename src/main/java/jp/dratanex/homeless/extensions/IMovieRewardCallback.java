/*
 * Receives a rewarded video outcome: success when the ad closes, and failure when showing it
 * fails.
 */
package jp.dratanex.homeless.extensions;

public interface IMovieRewardCallback {
    void onShowSuccess();

    void onShowFail();
}
