package com.selnoto.ease.domain;

/**
 * One emoji of the input menu: a text emoji (emojiText is inserted into the text) or a big
 * expression (sent as a message carrying its identityCode and shown with bigIcon).
 */
public class EaseEmojicon {
    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }

    private int icon;
    private int bigIcon;
    private String emojiText;
    private String name;
    private Type type;
    private String identityCode;

    public EaseEmojicon() {
    }

    public EaseEmojicon(int icon, String emojiText) {
        this(icon, emojiText, Type.NORMAL);
    }

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
