// Stand-in for the school backend's calls on the digital diary.
package school;

class DiaryCalls {

    static void register(SchoolServer s) {
    }
}
