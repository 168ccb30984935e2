package commons;

/** Marks an activity of the OTP/name-update flow that hosts its own step. */
public interface OtpChannelHost {
}
