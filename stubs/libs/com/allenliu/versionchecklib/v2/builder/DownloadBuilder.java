// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by any registry): only what this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.OnCancelListener;

/** Shows the update dialog; 立即下载 hands the URL to the system DownloadManager. */
public class DownloadBuilder {
    private final UIData uiData;
    private boolean showDownloadFailDialog = true;
    private OnCancelListener onCancelListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData == null ? UIData.create() : uiData;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        showDownloadFailDialog = show;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    /**
     * This stub shows a plain AlertDialog; the library itself shows the update screen in a dialog
     * activity of its own.
     */
    public void excuteMission(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        download(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        cancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() { // back key
                    @Override
                    public void onCancel(DialogInterface d) {
                        cancelled();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void cancelled() {
        if (onCancelListener != null) onCancelListener.onCancel();
    }

    private void download(Context context) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The file goes to the system DownloadManager in this stub, whereas the library
            // downloads it with its own HTTP client in a service.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uiData.getDownloadUrl()));
            request.setTitle(uiData.getTitle());
            request.setDescription(uiData.getContent());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dm.enqueue(request);
            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) { // bad or missing URL, no DownloadManager
            if (showDownloadFailDialog) Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
