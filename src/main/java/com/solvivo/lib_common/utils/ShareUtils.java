/*
 * Share and invite helpers. shareInviteToContacts asks the share service for an id and texts it to
 * chosen contacts. shareContent builds a share message and sends it to one of several channels.
 * The message is built from string resources, the invite code and the first extra parameter. The
 * image channel copies a bundled asset to external storage through getShareImageUri and
 * loadAssetBitmap, then attaches it. Errors end in a toast or a log line and are not passed to the
 * caller.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareUtils {
    public static final String TAG = ShareUtils.class.getSimpleName();

    public static void shareInviteToContacts(List<ContactsUtils.ContactItem> contact, Activity activity) {
        // The uid and invite code default to empty strings when they are not stored, and they are
        // sent to the service as they are.
        String uid = SharedPrefUtil.getString(activity, "uid","");
        String code = SharedPrefUtil.getString(activity, "inviteCode","");
        String lang = LangUtils.getContentLangCode(activity);
        final String shareDefaultStr = String.format(activity.getString(R.string.new_share_no), Constants.APP_NAME);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toast and the send intents start from the UI thread.
        ApiClient.getShareService(activity)
                .shareInvitedCode(Constants.APP_NAME,lang,Constants.APP_VER,Constants.PUB_CHANEL,uid,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareBean>() {
                    @Override
                    public void call(ShareBean shareBean) {
                        // A null or empty contact list still makes the request, but nothing is
                        // sent. One contact uses the single-recipient send with that contact's
                        // value, and two or more use the batch send.
                        if (contact != null && contact.size() > 0) {
                            if (contact.size() == 1) {
                                // The message is the default share text, a newline, then the id
                                // returned by the service.
                                ShareSender.sendToContact(activity,contact.get(0).getValue(),shareDefaultStr+"\n"+shareBean.getId());
                            } else {
                                ShareSender.sendToContacts(activity,contact,shareDefaultStr+"\n"+shareBean.getId());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, network or otherwise, shows the same check-network toast.
                        ToastUtils.showBottomToast(activity,activity.getString(R.string.check_net));
                    }
                });
    }

    /**
     * The channel: 1 Facebook link, 2 WhatsApp, 3 SMS, 4 text chooser, 5 image
     * chooser, 6 Messenger. Any other value does nothing. param must hold at least one element,
     * because param[0] is read on every path.
     */
    public static void shareContent(int channel, Activity context,String shareMsg,String... param) {
        try {
            String shareText;
            // Only for the package "videos.share.rozdhan" is shareText built from resources plus
            // shareMsg, and an empty param[0] is turned into "0". For any other package, shareText
            // is param[0] as given.
            if (TextUtils.equals(Constants.APP_PACKAGENAME,"videos.share.rozdhan")){
                if (TextUtils.isEmpty(param[0])) param[0] = "0";
                shareText = context.getString(R.string.share_text) +
                        "\n\n" + context.getString(R.string.download_rozdhan_now) + "\n" + shareMsg;
            } else {
                shareText = param[0];
            }
            final String shareDefaultStr = String.format(context.getString(R.string.new_share_no), Constants.APP_NAME);
            // shareStr puts param[0] into the new_share format unless it equals "0", and then
            // falls back to the default text. For example, "" becomes "0" under the package above
            // and gives the default. Under another package, "" stays as it is and is formatted in.
            final String shareStr = !TextUtils.equals(param[0],"0")? String.format(context.getString(R.string.new_share), param[0], Constants.APP_NAME) : shareDefaultStr;
            switch (channel) {
                // Facebook link share
                case 1:
                    // The Facebook channel ignores shareText and treats shareMsg as the URL to
                    // share.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareMsg))
                            .build();
                    ShareDialog shareDialog = new ShareDialog(context);
                    shareDialog.show(content);
                    break;

                // WhatsApp
                case 2:
                    // When the app is missing, a toast is shown instead, which also keeps
                    // startActivity from being called for a package that is not installed.
                    if (!CheckUtils.isAppInstalled(context, "com.whatsapp")) {
                        ToastUtils.showBottomToast(context,R.string.app_not_found_notification);
                    } else {
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        whatsappIntent.setType("text/plain");
                        context.startActivity(whatsappIntent);
                    }
                    break;

                // SMS
                case 3:
                    // The "smsto:" URI has no number, so the user picks the recipient in the SMS
                    // app.
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    smsIntent.putExtra("sms_body", shareText);
                    context.startActivity(smsIntent);
                    break;
                // System chooser with plain text
                case 4:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setType("text/plain");
                    context.startActivity(Intent.createChooser(intent, ""));
                    break;
                // Messenger
                case 6:
                    if (!CheckUtils.isAppInstalled(context, AppShareUtils.messengerPackage)) {
                        ToastUtils.showBottomToast(context,R.string.app_not_found_notification);
                    } else {
                        Intent messengerIntent = new Intent();
                        messengerIntent.setPackage(AppShareUtils.messengerPackage);
                        messengerIntent.setAction(Intent.ACTION_SEND);
                        messengerIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        messengerIntent.setType("text/plain");
                        // FLAG_ACTIVITY_NEW_TASK is set only for Messenger.
                        messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(messengerIntent);
                    }
                    break;

                // System chooser with share image and invite link
                case 5:
                    Intent gmailIntent = new Intent();
                    gmailIntent.setAction(Intent.ACTION_SEND);
                    // The image URI always points at share/img_share.jpg on external storage, even
                    // if copying the asset failed.
                    gmailIntent.putExtra(Intent.EXTRA_STREAM, getShareImageUri(context, "img_share.jpg"));
                    gmailIntent.setType("image/*");
                    // The same text goes into both sms_body and EXTRA_TEXT. It is shareStr,
                    // "\n\r", the award URL and the stored invite code, so SMS targets and other
                    // targets show the same text.
                    gmailIntent.putExtra("sms_body", shareStr + "\n\r"+Constants.AWARD_SHAREURL + SharedPrefUtil.getString(context,"inviteCode",""));
                    gmailIntent.putExtra(Intent.EXTRA_TEXT, shareStr + "\n\r"+Constants.AWARD_SHAREURL + SharedPrefUtil.getString(context,"inviteCode",""));
                    context.startActivity(Intent.createChooser(gmailIntent, ""));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.i("Exception",e.getMessage());
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    private static Bitmap loadAssetBitmap(Context context, String fileName) {
        Bitmap bmp = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        try {
            is = am.open(fileName);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 分享图片操作
     **/
    private static Uri getShareImageUri(Context context, String name) {
        // The asset name is reused as the file name under share/ on external storage. Each call
        // writes over the previous copy.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share/" + name;
        try {
            ImageSaver.saveImage(loadAssetBitmap(context, name), path, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        return uri;
    }

}
