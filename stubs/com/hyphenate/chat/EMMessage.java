/* Stand-in for the Hyphenate chat SDK (see EMClient): one chat message; only text is sent here. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    private String msgId = UUID.randomUUID().toString();
    private Type type = Type.TXT;
    private String from;
    private String to;
    /**
     * Taken from the local clock when the message is made, also for received messages, where the
     * SDK keeps the server's time.
     */
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Boolean> attributes = new HashMap<>();

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    /** A text message from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * Only boolean attributes are kept; the SDK also takes strings, numbers and JSON values.
     */
    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Boolean value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeString(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : null);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, Boolean> attribute : attributes.entrySet()) {
            dest.writeString(attribute.getKey());
            dest.writeInt(attribute.getValue() ? 1 : 0);
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String msgId = in.readString();
            Type type = Type.valueOf(in.readString());
            String from = in.readString();
            String to = in.readString();
            long msgTime = in.readLong();
            EMMessage message = new EMMessage(from, to, in.readString());
            message.msgId = msgId;
            message.type = type;
            message.msgTime = msgTime;
            for (int i = in.readInt(); i > 0; i--) {
                message.attributes.put(in.readString(), in.readInt() == 1);
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
