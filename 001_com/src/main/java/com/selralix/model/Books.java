package com.selralix.model;

import java.util.ArrayList;

public class Books {
    private ArrayList<Book> book;
    private ArrayList<Directory> directory;

    public ArrayList<Book> getBook() {
        return book;
    }

    public ArrayList<Directory> getDirectory() {
        return directory;
    }

    public Book newBook() {
        return new Book();
    }

    public Directory newDirectory() {
        return new Directory();
    }

    public static class Book {
        private String bookType;
        private int code;
        private long createTime;
        private int enable;
        private String id;
        private int isRead;
        private String language;
        private String name;
        private int order;
        private String themeContent;
        private String themeImgName;
        private long updateTime;

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getThemeContent() {
            return themeContent;
        }

        public void setThemeContent(String themeContent) {
            this.themeContent = themeContent;
        }

        public String getThemeImgName() {
            return themeImgName;
        }

        public void setThemeImgName(String themeImgName) {
            this.themeImgName = themeImgName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    public static class Directory {
        private String book;
        private long createTime;
        private int enable;
        private String href;
        private String id;
        private int isLast;
        private int isRead;
        private String name;
        private String order;
        private String parent;
        private long uptimeTime;

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsLast() {
            return isLast;
        }

        public void setIsLast(int isLast) {
            this.isLast = isLast;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public long getUptimeTime() {
            return uptimeTime;
        }

        public void setUptimeTime(long uptimeTime) {
            this.uptimeTime = uptimeTime;
        }
    }
}
