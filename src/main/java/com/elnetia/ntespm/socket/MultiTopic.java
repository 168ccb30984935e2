/*
 * A Topic that also carries an account id, always created with type 3.
 */
package com.elnetia.ntespm.socket;

public class MultiTopic extends Topic {

    private final String mAccountId;

    public MultiTopic(String topic, String accountId) {
        // Every instance passes type 3 to Topic; callers cannot choose another type.
        super(topic, 3);
        mAccountId = accountId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public String toString() {
        // Includes the inherited topic and type fields alongside the account id.
        return "MultiTopic{" +
                "mAccountId='" + mAccountId + '\'' +
                ", topic='" + topic + '\'' +
                ", type=" + type +
                '}';
    }
}
