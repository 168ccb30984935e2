package config;

/**
 * Where the avatars of message senders live: a message's avatar path is appended to baseUrl.
 */
public final class MsgRepo {

    public static final String baseUrl = AvatarConfig.BASE_URL;

    private MsgRepo() {
    }
}
