// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update, not served by any registry).
// There is no update server: a check always answers "no update" (UpdateStatus.No, no response). As
// the SDK's, the answer comes later on the main thread, to the listener set at that time (callers set
// it after forceUpdate); with no listener it is dropped. No update means no dialog.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static boolean autoPopup = true;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(UpdateStatus.No, null);
                }
            }
        });
    }

    /** Shows the dialog for a found update; with none found (null) there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
