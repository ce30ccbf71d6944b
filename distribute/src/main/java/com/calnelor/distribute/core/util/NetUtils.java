/*
 * Finds an address for this machine by scanning network interfaces in the order the platform lists
 * them.
 */
package com.calnelor.distribute.core.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机地址
 */
public class NetUtils {

    /**
     * 第一个非回环的 IPv4 地址, 没有时取本机名的地址, 都取不到时返回 null
     */
    public static InetAddress getLocalAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
            // This fallback may itself be a loopback or an IPv6 address.
            return InetAddress.getLocalHost();
        } catch (Exception e) {
            // Any failure, such as a socket error, yields null instead of an exception.
            return null;
        }
    }
}
