// Stand-in for the school backend's calls on help desk requests and responses, duplicate ID requests.
package school;

class HelpDeskCalls {

    static void register(SchoolServer s) {
    }
}
