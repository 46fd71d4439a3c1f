// Stand-in for the Easemob chat SDK's EMCallBack (com.easemob, not served by any registry).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
