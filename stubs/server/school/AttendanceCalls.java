// Stand-in for the school backend's calls on attendance and leave.
package school;

class AttendanceCalls {

    static void register(SchoolServer s) {
    }
}
