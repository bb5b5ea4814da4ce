/*
 * Wraps a status and the list of MessageModel system messages.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The answer of get_messages: the system messages newer than the id sent, newest first.
 */
public class MessageEntity {
    private int status;
    /**
     * Null until set; the getter returns the same instance that was set.
     */
    private List<MessageModel> message_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MessageModel> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<MessageModel> message_list) {
        this.message_list = message_list;
    }
}
