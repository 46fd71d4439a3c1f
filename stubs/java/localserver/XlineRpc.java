// Server replacement, part: the xline RPC endpoint /mtd.opx.
package localserver;

import com.sun.net.httpserver.HttpServer;

class XlineRpc {

    static void register(HttpServer server) {
    }
}
