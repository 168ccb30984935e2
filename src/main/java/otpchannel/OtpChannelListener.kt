package otpchannel

/** Marks an activity that hosts the OTP channel selector. */
interface OtpChannelListener
