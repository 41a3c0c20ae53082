// Stand-in for the school backend's calls on bills, payments and payment history.
package school;

class BillCalls {

    static void register(SchoolServer s) {
    }
}
