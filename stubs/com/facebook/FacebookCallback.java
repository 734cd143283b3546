// Stand-in for the Facebook SDK callback: receives the login result.
package com.facebook;

/**
 * Only onSuccess is declared here; the SDK's interface also has onCancel and onError, so no cancel
 * or failure is ever reported.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);
}
