/*
 * Runs the general designer-script step for a layout by setting a 0.3 scale rate, then scaling the
 * views held in vw.
 */
package b4a.yatzy.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_yatzy1 {

public static void LS_general(BA ba, View view, LayoutValues lv, Map parent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int w, int h, float r) throws Exception {
 LayoutBuilder.setScaleRate(0.3);
// Comes after setScaleRate so that the 0.3 rate applies.
LayoutBuilder.scaleAll(vw);
}
}
