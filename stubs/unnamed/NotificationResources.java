package unnamed;

import android.content.Context;

/**
 * Stand-in for the Meizu Flyme push SDK's resource lookup: the expandable notification's layout
 * (push_expandable_notification) and its views, found by name in the app's resources.
 */
public class NotificationResources {

    public static int getBigLayoutId(Context context) {
        return context.getResources().getIdentifier("push_expandable_notification", "layout", context.getPackageName());
    }

    public static int getAppNameId(Context context) {
        return id(context, "push_app_name");
    }

    public static int getTitleId(Context context) {
        return id(context, "push_title");
    }

    public static int getContentId(Context context) {
        return id(context, "push_content");
    }

    public static int getTimeId(Context context) {
        return id(context, "push_time");
    }

    public static int getExpandableImageId(Context context) {
        return id(context, "push_expandable_image");
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
