/*
 * Shows an update dialog for a VersionInfo and, on confirm, queues the getDownLoadUrlInner link
 * with DownloadManager. The force argument goes into a field that three places read: the dialog
 * setup hides the later button and turns off cancel, the confirm handler keeps the dialog open,
 * and pause refuses to dismiss it. Only the most recently built dialog is tracked.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;

/**
 * Offers a new version and downloads its APK with the system's download manager (the finished download's
 * notification installs it). A forced offer (force 1) can't be put off: no "later" button, not
 * cancelable, and it stays open while the page pauses.
 */
public class UpdateManager {
    public static final String APK_NAME = "andconnection-update.apk";

    public Activity activity;
    public Dialog dialog;
    /**
     * Whether the current offer is forced: true only when showUpdateDialog got 1, so 0, 2 or any
     * other value gives an optional offer.
     */
    public boolean force;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void showUpdateDialog(final VersionInfo info, int force) {
        this.force = force == 1;
        // Every call builds a new dialog and replaces the field, so pause acts only on the latest
        // one.
        dialog = new Dialog(activity, R.style.my_dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("发现新版本 " + (info.getNewVersion() == null ? "" : info.getNewVersion()));
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(info.getUpgradeMsg());
        View later = view.findViewById(R.id.tv_dialog_cancel);
        later.setVisibility(this.force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickStart(v, this);
                downloadApk(info.getDownLoadUrlInner());
                // A forced offer stays on screen after the download is queued; only an optional
                // offer closes here.
                if (!UpdateManager.this.force) {
                    dialog.dismiss();
                }
                ClickTracker.onClickEnd();
            }
        });
        dialog.setContentView(view);
        // With cancel off, the back key does not close a forced offer.
        dialog.setCancelable(!this.force);
        dialog.show();
    }

    public void downloadApk(String url) {
        // With no url, no request is made, so confirm has no visible effect beyond closing an
        // optional offer.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(activity.getString(R.string.app_name));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is always saved as APK_NAME in the app's external files Downloads folder.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /** The page is leaving the screen: an offer that may be put off is closed. */
    public void pause() {
        if (dialog != null && dialog.isShowing() && !force) {
            dialog.dismiss();
        }
    }
}
