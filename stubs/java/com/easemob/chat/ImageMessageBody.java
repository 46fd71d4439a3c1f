// Stand-in for the Easemob chat SDK's ImageMessageBody (com.easemob.chat, not served by any
// registry).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        super(file);
    }
}
