// Stand-in for the Easemob chat SDK's NormalFileMessageBody (com.easemob.chat, not served by any
// registry): a plain file sent in a chat.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

    NormalFileMessageBody() {
    }

    public NormalFileMessageBody(File file) {
        super(file);
    }
}
