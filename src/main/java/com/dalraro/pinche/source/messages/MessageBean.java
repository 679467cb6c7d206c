/*
 * Serializable holder for one stored push message, with a getter and a setter for each field, so
 * any code can read it or change it.
 */
package com.dalraro.pinche.source.messages;

import java.io.Serializable;
import java.util.UUID;

/**
 * One stored push message. _id is the local row key, made fresh for every new bean; id is the
 * order id the push is about, and extraData the push JSON.
 */
public class MessageBean implements Serializable {

    /**
     * set_id replaces the fresh UUID, so a bean built with set_id keeps an earlier key.
     */
    private String _id = UUID.randomUUID().toString();
    private String id;
    private String title;
    private String alert;
    /**
     * An int, so it is 0 until setType is called.
     */
    private int type;
    private String sound;
    private String extraData;
    /**
     * False until setRead(true), so every new message starts unread.
     */
    private boolean read;
    private String action;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
