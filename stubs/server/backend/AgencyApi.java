package backend;

/** The agency endpoints of the backend stand-in. */
class AgencyApi {
    static void register(final BackendServer s) {
    }
}
