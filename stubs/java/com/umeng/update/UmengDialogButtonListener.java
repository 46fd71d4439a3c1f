// Stand-in for the Umeng update SDK's UmengDialogButtonListener (com.umeng.update, not served by any
// registry): told which button of the update dialog was pressed. The stand-in shows no dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
