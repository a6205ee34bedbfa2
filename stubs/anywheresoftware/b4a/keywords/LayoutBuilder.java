// Stand-in for the B4A runtime: loads a layout into an activity and scales it as its designer script asks.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    // The screen's diagonal over the layout's design diagonal, for the layout being loaded.
    private static double screenToDesign = 1;
    private static double scale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    /**
     * Inflates the layout resource, moves its views into the parent at the same places, binds each to the
     * activity's field "_" + its lower-cased tag, makes a click raise "tag_click", then runs LS_general.
     */
    @SuppressWarnings("unchecked")
    public static void loadLayout(String name, BA ba, BALayout parent) throws Exception {
        // Unlike B4A, which reads a designer .bal file from the assets, this stub inflates an
        // Android layout resource of that name.
        int id = ba.activity.getResources().getIdentifier(name, "layout", BA.packageName);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.activity).inflate(id, new FrameLayout(ba.activity), false);
        screenToDesign = Math.hypot(parent.getWidth(), parent.getHeight())
                / Math.hypot(root.getLayoutParams().width, root.getLayoutParams().height);
        Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        while (root.getChildCount() > 0) {
            View view = root.getChildAt(0);
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
            root.removeViewAt(0);
            parent.addView(view, new BALayout.LayoutParams(lp.x, lp.y, lp.width, lp.height));
            String viewName = view.getTag().toString().toLowerCase(BA.cul);
            ViewWrapper<View> wrapper = null;
            try {
                Field field = ba.activity.getClass().getField("_" + viewName);
                wrapper = (ViewWrapper<View>) field.get(ba.activity);
                wrapper.setObject(view);
                views.put(viewName, new ViewWrapperAndAnchor(wrapper));
            } catch (NoSuchFieldException e) {
                // A view that only its event sub names.
            }
            // Only a Click event is wired here, while B4A's views also raise LongClick and other
            // events.
            if (ba.subExists(viewName + "_click")) {
                Object sender = wrapper;
                view.setOnClickListener(v -> ba.raiseEvent(sender, viewName + "_click"));
            }
        }
        Class.forName(BA.packageName + ".designerscripts.LS_" + name)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                        int.class, int.class, float.class)
                .invoke(null, ba, parent, new LayoutValues(), null, views, parent.getWidth(), parent.getHeight(),
                        Common.Density);
    }

    // Views are scaled by 1 + rate x (the screen's diagonal / the layout's design diagonal - 1).
    public static void setScaleRate(double rate) {
        scale = 1 + rate * (screenToDesign - 1);
    }

    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values()) {
            View view = v.vw.getObject();
            BALayout.LayoutParams lp = (BALayout.LayoutParams) view.getLayoutParams();
            lp.left = (int) Math.round(lp.left * scale);
            lp.top = (int) Math.round(lp.top * scale);
            lp.width = (int) Math.round(lp.width * scale);
            lp.height = (int) Math.round(lp.height * scale);
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (text.getTextSize() * scale));
            }
            view.requestLayout();
        }
    }
}
