package com.elnetia.android.data;

import java.util.List;

/** The Kenya paybill page's config: the quick-input offers and the bonus ranges. */
public class KEOnlineDepositBOConfig {
    public InputItem inputItem = new InputItem();
    public List<Range> dataRange;
}
