// Stand-in for the school backend's calls on student and staff profiles, photos, contacts and the about pages.
package school;

class ProfileCalls {

    static void register(SchoolServer s) {
    }
}
