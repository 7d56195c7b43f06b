package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the Meizu Flyme push SDK's notification builder base: the common views (the app's
 * name), picture loading (skipped without a connected network) and the big-content hook.
 */
public abstract class BaseNotificationBuilder {
    protected final Context context;
    protected final PushNotificationBuilder pushNotificationBuilder;

    public BaseNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        this.context = context;
        this.pushNotificationBuilder = pushNotificationBuilder;
    }

    public abstract void buildBigContent(Notification notification, MessageV3 messageV3);

    protected void bindCommonViews(RemoteViews remoteViews, MessageV3 messageV3) {
        remoteViews.setTextViewText(NotificationResources.getAppNameId(context),
                context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    protected boolean isImageLoadDisabled() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    protected Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
