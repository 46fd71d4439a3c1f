// Stand-in for the Easemob chat SDK's FileMessageBody (com.easemob.chat, not served by any registry):
// a message's attachment: its name, where it is on this device, where it is on the server and the
// secret the server wants to hand it out. Parcelable, so a screen can be started with it; the parcel
// keeps which kind of body it was.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Parcelable {

    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        this.fileName = file.getName();
        this.localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getSimpleName());
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
        dest.writeInt(this instanceof VoiceMessageBody ? ((VoiceMessageBody) this).getLength() : 0);
    }

    public static final Creator<FileMessageBody> CREATOR = new Creator<FileMessageBody>() {
        @Override
        public FileMessageBody createFromParcel(Parcel in) {
            String kind = in.readString();
            FileMessageBody body;
            if ("VoiceMessageBody".equals(kind)) {
                body = new VoiceMessageBody();
            } else if ("ImageMessageBody".equals(kind)) {
                body = new ImageMessageBody();
            } else {
                body = new NormalFileMessageBody();
            }
            body.fileName = in.readString();
            body.localUrl = in.readString();
            body.remoteUrl = in.readString();
            body.secret = in.readString();
            int length = in.readInt();
            if (body instanceof VoiceMessageBody) {
                ((VoiceMessageBody) body).length = length;
            }
            return body;
        }

        @Override
        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
