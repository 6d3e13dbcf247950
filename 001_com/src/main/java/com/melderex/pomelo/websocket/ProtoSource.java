/*
 * Pairs a shared, reassignable static string field with an instance getter that returns a fixed
 * empty string.
 */
package com.melderex.pomelo.websocket;

public class ProtoSource {
    public static String protoSource = "";

    public String getProtoSource(){
        return "";
    }
}
