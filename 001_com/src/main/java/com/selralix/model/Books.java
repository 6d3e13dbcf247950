package com.selralix.model;

public class Books {
    private String book;
    private String directory;

    public String getBook() {
        return book;
    }

    public String getDirectory() {
        return directory;
    }

    public static class Book {
    }

    public static class Directory {
    }
}
