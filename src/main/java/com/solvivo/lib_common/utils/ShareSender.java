/*
 * Opens the messaging app with a prepared SMS: one number, or several joined with ';' into a
 * single smsto: address, with the text as the message body.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a text by SMS to one or more contacts through the device's messaging app.
 */
public class ShareSender {

    public static void sendToContact(Activity activity, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
    }

    public static void sendToContacts(Activity activity, List<ContactsUtils.ContactItem> contacts, String text) {
        List<String> numbers = new ArrayList<>();
        for (ContactsUtils.ContactItem contact : contacts) {
            numbers.add(contact.getValue());
        }
        // Three contacts become "n1;n2;n3"; an empty list leaves nothing after "smsto:".
        sendToContact(activity, TextUtils.join(";", numbers), text);
    }
}
