// Stand-in for the B4A runtime: the screen values that a designer script is given; the app's script reads none.
package anywheresoftware.b4a.keywords;

/**
 * Unlike B4A's, holds no Width, Height or Scale.
 */
public class LayoutValues {
}
