/*
 * A one-method module: its only call returns an empty string and changes no state.
 */
package b4a.yatzy;

// The app's starter module, as far as main calls it: it keeps no process globals.
public class starter {
    public static String _process_globals() throws Exception {
        return "";
    }
}
