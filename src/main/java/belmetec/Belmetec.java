/*
 * Lists services found over multicast DNS under the _ipps._tcp type, printing each one's first
 * IPv4 address, port and description.
 */
package belmetec;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import java.io.IOException;

public class Belmetec {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Starts as null so the finally block can tell whether create succeeded before closing.
        JmDNS jmdns=null;
        try {
            jmdns = JmDNS.create();
            ServiceInfo info[];
            System.out.println("List printers");
            info = jmdns.list("_ipps._tcp.local.");
            for (int i = 0; i < info.length; i++) {
                // A service may resolve with no IPv4 address, so index zero is read only when the
                // array is non-empty.
                if (info[i].getInet4Addresses().length > 0) {
                    System.out.println(info[i].getInet4Addresses()[0]);
                }
                System.out.println(info[i].getPort());
                System.out.println(info[i]);
            }
            System.out.println();
            // Spin forever once the listing is done; jmdns stays open
            while (true) {}
        } catch (IOException ex) {
            ex.printStackTrace();
        }finally{
            if(jmdns!=null){
                try {
                    // Only reached if the try block throws; errors from closing are ignored.
                    jmdns.close();
                } catch (IOException ex) {}
            }
        }
    }

}
