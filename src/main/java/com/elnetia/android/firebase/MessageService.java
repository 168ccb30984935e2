package com.elnetia.android.firebase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.notification.LcpNotification;
import app.notification.PushNotifier;
import msg.MessageRepository;

/**
 * The app's FCM service (the manifest's MESSAGING_EVENT handler). A message with a notification
 * part is an LCP push, shown by LcpNotification from its notification and data; a data-only
 * message carries title, content, url and imageUrl, shown by PushNotifier as a text push or,
 * with an image, an image push. Either opens the launcher with the push's url.
 */
public class MessageService extends Hilt_MessageService {

    MessageRepository messageRepository;

    private final LcpNotification lcpNotification = new LcpNotification();

    private final PushNotifier pushNotifier = new PushNotifier();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) {
            lcpNotification.showMessage(this, notification, data);
            return;
        }
        String imageUrl = data.get("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            pushNotifier.sendTextPush(this, data.get("title"), data.get("content"), data.get("url"));
        } else {
            pushNotifier.sendImagePush(this, data.get("title"), data.get("content"), data.get("url"), imageUrl);
        }
    }
}
