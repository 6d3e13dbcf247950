package com.selralix.widget.window.model;

/**
 * What a PublicConfirmDialog shows: title, content, the texts of its buttons and its type (how
 * many buttons, see PublicConfirmDialog).
 */
public class DialogModel {

    private String title;
    private String content;
    private String ok;
    private String cancel;
    private int type;

    public DialogModel() {
    }

    public DialogModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
