// Stand-in for B4A's HTTP library module, compiled into the app's package: the app makes no HTTP call,
// so it holds only what main calls.
package b4a.yatzy;

public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }
}
