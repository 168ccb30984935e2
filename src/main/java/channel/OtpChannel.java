package channel;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;

import model2.PageItem;

/**
 * One way to receive an OTP code, as a row of the channel list (OtpAdapter shows getLabel and the
 * icon getIndex names): type 0 SMS, 1 voice call, 2 reverse SMS (the user sends the code).
 */
public class OtpChannel extends PageItem {
    private final int type;

    private OtpChannel(int type) {
        this.type = type;
    }

    public static OtpChannel fromType(int type) {
        return new OtpChannel(type);
    }

    public int getType() {
        return type;
    }

    @Override
    public int getIndex() {
        return type == 0 ? R.drawable.otp_channel_sms : type == 1 ? R.drawable.otp_channel_voice : R.drawable.otp_channel_reverse_sms;
    }

    @Override
    public String getLabel() {
        return App.getInstance().getString(type == 0 ? R.string.otp_channel_sms
                : type == 1 ? R.string.otp_channel_voice : R.string.otp_channel_reverse_sms);
    }
}
