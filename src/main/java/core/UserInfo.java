package core;

/** The signed-in player as the Fantasy module knows him. */
public class UserInfo {
    public String id;
    public String nickname;

    public String getId() {
        return id;
    }
}
