/*
 * Lazily created shared wrapper around the system WindowManager; its add, update and remove calls
 * report failure as false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class WindowManagerHelper {
    static {
        LoggerFactory.init();
    }

    public Context context = null;
    public WindowManager windowManager = null;
    public static WindowManagerHelper instance = null;

    public static WindowManagerHelper getInstance(Context context){
        // The first context passed is kept for good; later calls ignore their context argument.
        if (instance == null){
            instance = new WindowManagerHelper(context);
        }
        return instance;
    }

    public WindowManagerHelper(Context context){
        this.context = context;
        // Looks up the window service once; every later call reuses it.
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean removeView(View v){
        try {
            // Any exception, e.g. from removing a view that is not attached, becomes false.
            windowManager.removeView(v);
            return true;
        } catch (Exception e) {
           return false;
        }
    }

    public boolean addView(View v, WindowManager.LayoutParams params){
        try {
            windowManager.addView(v, params);
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    public boolean updateView(View v, WindowManager.LayoutParams params){
        try {
            windowManager.updateViewLayout(v, params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
