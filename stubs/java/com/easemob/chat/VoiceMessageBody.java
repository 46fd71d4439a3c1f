// Stand-in for the Easemob chat SDK's VoiceMessageBody (com.easemob.chat, not served by any
// registry): a recorded voice file and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    int length;

    VoiceMessageBody() {
    }

    public VoiceMessageBody(File file, int length) {
        super(file);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
