// Stand-in for the Easemob chat SDK's EMChatOptions (com.easemob.chat, not served by any registry):
// how new messages are announced. Both default on.
package com.easemob.chat;

public class EMChatOptions {

    private boolean noticedBySound = true;
    private boolean noticedByVibrate = true;

    public boolean getNoticedBySound() {
        return noticedBySound;
    }

    public void setNoticeBySound(boolean noticedBySound) {
        this.noticedBySound = noticedBySound;
    }

    public boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }
}
