// Server replacement, part: the payment gateway's calls.
package localserver;

import com.sun.net.httpserver.HttpServer;

class PayGateway {

    static void register(HttpServer server) {
    }
}
