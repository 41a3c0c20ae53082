// Stand-in for the school backend's calls on daily orders and boarders' meals.
package school;

class MealCalls {

    static void register(SchoolServer s) {
    }
}
