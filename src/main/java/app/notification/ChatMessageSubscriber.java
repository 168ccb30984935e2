/*
 * Keeps the signed-in user's chat socket topic subscribed only while at least one activity is
 * started, and turns each received chat push into a system notification. One instance is made on
 * the first getInstance call, and it registers itself for activity lifecycle and account changes.
 * onActivityStarted and onActivityStopped count started activities: the first start subscribes,
 * and unsubscribing happens when the count falls back to zero. onAccountChange rebuilds the topic
 * for the new user, and onReceive parses each message and passes it to a single ChatNotifier.
 */
package app.notification;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.ActivityNavigator;

import com.elnetia.android.auth.AccountChangeListener;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.ntespm.socket.MultiTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;

import org.json.JSONObject;

public class ChatMessageSubscriber implements Subscriber, Application.ActivityLifecycleCallbacks, AccountChangeListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ChatMessageSubscriber instance;

    private final ChatNotifier chatNotifier = new ChatNotifier();

    /**
     * Null while no user id is known; otherwise the topic for that user, which createTopic keeps
     * returning until something sets this back to null.
     */
    private MultiTopic topic;

    /**
     * Count of activities that are started but not yet stopped; the subscription is held only
     * while this is above zero.
     */
    private static int activeActivityCount = 0;

    private ChatMessageSubscriber(Application app) {
        topic = createTopic();
        app.registerActivityLifecycleCallbacks(this);
        AccountHelper.getInstance().addAccountChangeListener(this);
    }

    /**
     * Later calls return the first instance and ignore their app argument.
     */
    public static ChatMessageSubscriber getInstance(Application app) {
        if (instance == null) {
            synchronized (ChatMessageSubscriber.class) {
                if (instance == null) {
                    instance = new ChatMessageSubscriber(app);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current topic when there is one, so a new topic is built only after topic has
     * been cleared, as onAccountChange does.
     */
    private MultiTopic createTopic() {
        if (topic != null) {
            return topic;
        }
        if (!TextUtils.isEmpty(AccountHelper.getInstance().getUserId())) {
            return new MultiTopic("chat", AccountHelper.getInstance().getUserId());
        }
        return null;
    }

    private void onChatMessage(String title, String content, String url, long timestamp) {
        // May be null, in which case showChatNotification returns without notifying.
        Context ctx = ActivityNavigator.getCurrentContext();
        chatNotifier.showChatNotification(ctx, title, content, url, timestamp);
    }

    private void subscribe() {
        topic = createTopic();
        if (topic != null) {
            SocketPushManager.getInstance().subscribeTopic(topic, this);
        }
    }

    private void unsubscribe() {
        if (topic != null) {
            SocketPushManager.getInstance().unsubscribeTopic(topic, this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // NOTE: make sure unsubscribe() first, so that existing topic is removed from Subscriber
        if (activeActivityCount == 0) {
            unsubscribe();
            subscribe();
        }
        activeActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivityCount--;
        if (activeActivityCount == 0) {
            unsubscribe();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onReceive(String message) {
        try {
            // The "data" object holds the fields, and its "content" value is itself a JSON string
            // that is parsed a second time.
            JSONObject obj = new JSONObject(message).getJSONObject("data");
            String title = obj.getString("title");

            JSONObject content = new JSONObject(obj.getString("content"));
            String name = content.getString("name");
            String inter = content.getString("inter");
            String ctt = content.getString("ctt").trim();

            int postId = obj.getInt("postId");
            int firstCommentId = obj.getInt("firstCommentId");
            String url = "exampleapp://message_detail?postId=" + postId + "&commentId=" + firstCommentId;
            long displayTime = content.getLong("displayTime");

            // For example, name "Ann", inter "replied" and ctt " ok " give: Ann replied "ok". A
            // missing key or a wrong type throws before this point, so nothing is shown.
            onChatMessage(title, name + " " + inter + " \"" + ctt + "\".", url, displayTime);

        } catch (Exception e) {
            // malformed messages are ignored
        }
    }

    @Override
    public void onAccountChange(Account account) {
        // Drops the old user's topic before it is replaced; on logout the topic is cleared and
        // nothing is subscribed.
        unsubscribe();
        if (account == null) {
            topic = null;
            return;
        }
        // Clearing the topic first makes createTopic build one from the new user id instead of
        // returning the old topic.
        topic = null;
        topic = createTopic();
        subscribe();
    }
}
