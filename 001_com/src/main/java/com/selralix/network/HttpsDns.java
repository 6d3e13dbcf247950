/*
 * Resolves host names for the OkHttp clients: one stored host maps to a stored address, and every
 * other name goes to the system resolver.
 */
package com.selralix.network;

import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpsDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The stored list is read as address at index 0 and host name at index 1. Given stored
        // address A for host H, a lookup of H returns only A, and any other host uses the system
        // lookup.
        List<String> ipHost  = MyPreferences.getIpHost();
        List<String>       inetAddressList = new ArrayList<>();//用来存放根据自己域名解析的 ip 集合;
        //此处判断查询到域名之后，定义自己的 ip 集合;
        if (ipHost.size() >0){
            if (!StringUtils.isStringNull(ipHost.get(0)) && hostname.equals(ipHost.get(1))) {
                inetAddressList.add(ipHost.get(0));
            }
        }
        if (inetAddressList.size() > 0){
            List<InetAddress> newInetAddressList = new ArrayList<>();
            for (String ip :inetAddressList){
                // For an address literal, getByName parses it directly without a network query.
                InetAddress inetAddress = InetAddress.getByName(ip);//根据 ip 解析获取到 InetAddress 对象;
                newInetAddressList.add(inetAddress);
            }
            return newInetAddressList;//使用 IP 地址填入访问;
        }else {
            return Dns.SYSTEM.lookup(hostname);//否则使用系统默认解析;
        }
    }
}
