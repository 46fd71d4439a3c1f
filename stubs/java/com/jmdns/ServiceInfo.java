// Stand-in for com.jmdns.ServiceInfo (an mDNS library under a package no registry serves), handing on
// to javax.jmdns.ServiceInfo of org.jmdns:jmdns.
package com.jmdns;

import java.net.Inet4Address;

public class ServiceInfo {

    private final javax.jmdns.ServiceInfo info;

    ServiceInfo(javax.jmdns.ServiceInfo info) {
        this.info = info;
    }

    public Inet4Address[] getInet4Addresses() {
        return info.getInet4Addresses();
    }

    public int getPort() {
        return info.getPort();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
