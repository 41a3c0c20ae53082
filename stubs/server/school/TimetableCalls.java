// Stand-in for the school backend's calls on timetables, homework, weekly reports, exams and the school calendar.
package school;

class TimetableCalls {

    static void register(SchoolServer s) {
    }
}
