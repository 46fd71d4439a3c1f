/*
 * Checks the child's printed listing against what the test announced. One _ipps._tcp service is
 * registered through JmDNS, and the child is started with the test's own java binary and class
 * path. Its merged output is read by a daemon thread into a queue. The main thread drains that
 * queue until the "List printers" header, then expects the next two lines to be the address and
 * the port. All of this runs under one 30-second deadline. The finally block kills the child and
 * closes the announcer whatever the outcome.
 */
package belmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Job: Belmetec lists the network printers (_ipps._tcp services) with address and port. A printer is
 * announced on the loopback interface only, and Belmetec runs in a child JVM pointed at it
 * (net.mdns.interface); it never ends by itself, so the test ends it.
 */
public class BelmetecTest {

    @Test
    public void listsAnnouncedPrinterAddressAndPort() throws Exception {
        JmDNS announcer = JmDNS.create(InetAddress.getByName("127.0.0.1"), "belmetec-test");
        Process child = null;
        try {
            // The port 6310 checked at the end comes from this registration.
            announcer.registerService(ServiceInfo.create("_ipps._tcp.local.", "Test Printer", 6310, "rp=printers/test"));
            // Uses the java executable of the running JVM, so the child matches it.
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Passing java.class.path gives the child the test's classes, Belmetec included.
            // redirectErrorStream merges stderr into the same stream, so error output also lands
            // in the collected lines.
            child = new ProcessBuilder(java, "-Dnet.mdns.interface=127.0.0.1",
                    "-cp", System.getProperty("java.class.path"), Belmetec.class.getName())
                    .redirectErrorStream(true).start();
            final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            final BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream(), StandardCharsets.UTF_8));
            // A separate reader keeps the child's pipe drained so the child cannot stall on a full
            // buffer. It also lets the main thread wait with timeouts instead of a blocking
            // readLine.
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so a child whose output never closes cannot keep the test JVM
            // alive.
            reader.setDaemon(true);
            reader.start();

            // One deadline covers every wait below. Each poll gets only the time that remains; for
            // example, after 12 s have been spent, the next poll waits at most 18 s.
            long deadline = System.currentTimeMillis() + 30000;
            StringBuilder seen = new StringBuilder();
            String line;
            do {
                // Math.max(1, ...) keeps the timeout at least 1 ms once the deadline has passed.
                // poll returns null on timeout, and the message then lists every line seen so far.
                line = lines.poll(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                assertNotNull("no listing within 30 s; output:\n" + seen, line);
                seen.append(line).append('\n');
            } while (!line.equals("List printers"));
            // The address and the port must follow the header directly. A null from a timed-out
            // poll fails the assertEquals calls below.
            String address = lines.poll(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            String port = lines.poll(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            // The leading slash is how InetAddress.toString prints an address that has no host
            // name.
            assertEquals("/127.0.0.1", address);
            assertEquals("6310", port);
        } finally {
            if (child != null) {
                // Forced kill, then a wait bounded to 10 s, so teardown cannot hang.
                child.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
            }
            // Closing JmDNS unregisters the test service and releases its sockets.
            announcer.close();
        }
    }
}
