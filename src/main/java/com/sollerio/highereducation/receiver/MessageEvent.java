/*
 * Holds one string, fixed by the constructor, since there is no setter.
 */
package com.sollerio.highereducation.receiver;

//eventbus传给网页的消息
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
