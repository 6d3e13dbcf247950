/*
 * Declares a main entry point whose body is empty, so running it does nothing.
 */
package com.melderex.pomelo.protobuf;

public class Snippet {

    public static void main(String[] ss) {
    }
}
