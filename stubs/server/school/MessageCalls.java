// Stand-in for the school backend's calls on messages: the list, details, read marks and deletion of the user's messages.
package school;

class MessageCalls {

    static void register(SchoolServer s) {
    }
}
