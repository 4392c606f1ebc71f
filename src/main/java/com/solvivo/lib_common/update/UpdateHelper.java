/*
 * Shows the update dialog for a server update result and turns the user's choice into feedback
 * reports and either an in-app APK download or an opened link. show does nothing unless the result
 * and its page are present. It picks the description by the skin language code and wires three
 * listeners that share the target version id. An upgradeType of 4 keeps the dialog up after an
 * update click and, on every choice, asks the caller to exit through UpdateCallback when one is
 * given.
 */
package com.solvivo.lib_common.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.widget.UpdateDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateHelper {
    private Context context;
    private UpdateResult updateResult;
    private UpdateCallback callback;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public void show(UpdateResult updateResult, UpdateCallback callback) {
        this.updateResult = updateResult;
        this.callback = callback;
        if (this.updateResult != null && this.updateResult.page != null) {
            final UpdateDialog dialog = new UpdateDialog(context,
                    this.updateResult.page.upgradeType);

            // Codes 1 to 3 select a translated description; 0 and any other code fall back to
            // English.
            switch (LangUtils.getSkinLangCode(context)) {
                case "1":
                    dialog.setDescription(this.updateResult.page.descHi);
                    break;
                case "2":
                    dialog.setDescription(this.updateResult.page.descMr);
                    break;
                case "3":
                    dialog.setDescription(this.updateResult.page.descTi);
                    break;
                case "0":
                default:
                    dialog.setDescription(this.updateResult.page.descEn);
                    break;
            }
            // Converted to a string once, for both the feedback reports and the download's upgrade
            // id.
            final String id = this.updateResult.page.targetVersion.id + "";
            dialog.setOnUpdateClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportFeedback(id, "2");
                    String url = updateResult.page.targetVersion.url;
                    // A direct .apk link is downloaded by DownloadApkService under the name
                    // appName-version, to which the service appends .apk. Any other URL is handed
                    // to whatever app can view it.
                    if (url.endsWith(".apk")) {
                        DownloadApkService.enqueue(context, url, id,
                                updateResult.page.targetVersion.md5Key,
                                updateResult.page.targetVersion.appName
                                        + "-"
                                        + updateResult.page.targetVersion.version);
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                    // Type 4 leaves the dialog showing and calls exit; other types just close it.
                    if (updateResult.page.upgradeType != 4) {
                        dialog.dismiss();
                    } else {
                        if (callback != null)
                            callback.exit();
                    }
                }
            });

            dialog.setOnIgnoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportFeedback(id, "1");
                    dialog.dismiss();
                    if (updateResult.page.upgradeType == 4) {
                        if (callback != null)
                            callback.exit();
                    }
                }
            });

            // A back press or outside tap counts as ignoring and is reported with type 1, the same
            // as the ignore button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    reportFeedback(id, "1");
                    if (updateResult.page.upgradeType == 4) {
                        if (callback != null)
                            callback.exit();
                    }
                }
            });
        }
    }

    private void reportFeedback(String id, String type) {
        // Sent on the io scheduler with the result observed on the main thread. Both outcomes are
        // discarded, so a failed report is not retried.
        new SettingRepository(context)
                .updateFeedback(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {
                        onSuccess(aVoid);
                    }

                    protected void onSuccess(Void response) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public interface UpdateCallback {
        void exit();
    }
}
