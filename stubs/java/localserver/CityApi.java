// Server replacement, part: the city-delivery API (JSON) and the web pages the app's WebViews load.
package localserver;

import com.sun.net.httpserver.HttpServer;

class CityApi {

    static void register(HttpServer server) {
    }
}
