// Stand-in for the Umeng update SDK's UpdateStatus (com.umeng.update, not served by any registry):
// the status values given to UmengUpdateListener and UmengDialogButtonListener.
package com.umeng.update;

public class UpdateStatus {

    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
    public static final int NotNow = 6;
}
