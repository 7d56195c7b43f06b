/*
 * Builds the expanded notification view from a push message. When the platform check passes, it
 * fills a big layout with title, content and the current time, lets the base class bind the shared
 * views, and then decides about the optional expandable image. Only after that are the views
 * attached to the notification. setExpandableImage relies on the base class's image-loading switch
 * and bitmap loader, and hides the image slot whenever an image cannot be shown.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class ExpandableNotificationBuilder extends BaseNotificationBuilder {

    public ExpandableNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    public void buildBigContent(Notification notification, MessageV3 messageV3) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), NotificationResources.getBigLayoutId(context));
            remoteViews.setTextViewText(NotificationResources.getTitleId(context), messageV3.getTitle());
            remoteViews.setTextViewText(NotificationResources.getContentId(context), messageV3.getContent());
            // Calls setTime by reflection on the time view, passing the current epoch
            // milliseconds, so the shown time is when the view was built.
            remoteViews.setLong(NotificationResources.getTimeId(context), "setTime", System.currentTimeMillis());
            bindCommonViews(remoteViews, messageV3);
            setExpandableImage(remoteViews, messageV3);
            notification.bigContentView = remoteViews;
        }
    }

    public final void setExpandableImage(RemoteViews remoteViews, MessageV3 messageV3) {
        // A message without a notification style leaves the image slot exactly as the layout
        // defines it.
        if (messageV3.getNotificationStyle() != null) {
            // When image loading is disabled, this returns before touching visibility, so the
            // layout's default visibility stands.
            if (isImageLoadDisabled()) {
                return;
            }
            if (!TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableImageUrl())) {
                Bitmap image = loadBitmap(messageV3.getNotificationStyle().getExpandableImageUrl());
                if (image != null) {
                    remoteViews.setViewVisibility(NotificationResources.getExpandableImageId(context), View.VISIBLE);
                    remoteViews.setImageViewBitmap(NotificationResources.getExpandableImageId(context), image);
                    return;
                }
            }
            // Reached when the URL is empty or the bitmap failed to load, so an empty image slot
            // never takes space.
            remoteViews.setViewVisibility(NotificationResources.getExpandableImageId(context), View.GONE);
        }

    }
}
