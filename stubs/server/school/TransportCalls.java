// Stand-in for the school backend's calls on routes, transport status and vehicle tracking (also the fixed http:// tracking hosts reached through http.proxyHost).
package school;

class TransportCalls {

    static void register(SchoolServer s) {
    }
}
