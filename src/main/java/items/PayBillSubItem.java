package items;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A pay channel's paybill steps (type 1): its USSD code and the steps text. */
public class PayBillSubItem implements MultiItemEntity {

    /** Told which code the user tapped. */
    public interface Listener {
        void onTextClick(String code);
    }

    private final String code;
    private final String stepsText;
    private final Listener listener;

    public PayBillSubItem(String code, String stepsText, Listener listener) {
        this.code = code;
        this.stepsText = stepsText;
        this.listener = listener;
    }

    public String getCode() {
        return code;
    }

    public String getStepsText() {
        return stepsText;
    }

    public Listener getListener() {
        return listener;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
