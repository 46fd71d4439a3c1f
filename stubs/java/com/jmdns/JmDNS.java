// Stand-in for com.jmdns.JmDNS (an mDNS library under a package no registry serves), handing on to
// javax.jmdns.JmDNS of org.jmdns:jmdns. Which interface it listens on is JmDNS's own choice, or the
// address in the system property net.mdns.interface (e.g. -Dnet.mdns.interface=127.0.0.1).
package com.jmdns;

import java.io.IOException;

public class JmDNS {

    private final javax.jmdns.JmDNS jmdns;

    private JmDNS(javax.jmdns.JmDNS jmdns) {
        this.jmdns = jmdns;
    }

    public static JmDNS create() throws IOException {
        return new JmDNS(javax.jmdns.JmDNS.create());
    }

    /** The services of a fully qualified type (e.g. "_ipps._tcp.local."), after waiting for answers. */
    public ServiceInfo[] list(String type) {
        javax.jmdns.ServiceInfo[] found = jmdns.list(type);
        ServiceInfo[] infos = new ServiceInfo[found.length];
        for (int i = 0; i < found.length; i++) {
            infos[i] = new ServiceInfo(found[i]);
        }
        return infos;
    }

    public void close() throws IOException {
        jmdns.close();
    }
}
