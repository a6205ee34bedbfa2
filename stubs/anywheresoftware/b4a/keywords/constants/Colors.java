// Stand-in for the B4A runtime: Android's colours under B4A's names.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int Cyan = Color.CYAN;
    public static final int Green = Color.GREEN;
    public static final int LightGray = Color.LTGRAY;
    public static final int Red = Color.RED;
    public static final int White = Color.WHITE;
    public static final int Yellow = Color.YELLOW;
}
