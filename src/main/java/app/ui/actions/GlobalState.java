/*
 * Holds one static int, closedScreens, shared by all code in the process.
 */
package app.ui.actions;

public class GlobalState {

    public static int closedScreens;

    public GlobalState() {
    }

}
