// Stand-in for the B4A runtime: the app makes an XUI object and calls nothing on it.
package anywheresoftware.b4a.objects;

public class B4XViewWrapper {
    public static class XUI {
    }
}
