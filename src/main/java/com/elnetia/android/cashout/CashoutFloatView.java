package com.elnetia.android.cashout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elnetia.android.gp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The older cash-out page's float (layout spr_cash_out_button): the instant and auto tabs over the
 * instant panel, the auto rule setting and the auto rule's result.
 */
public class CashoutFloatView extends RelativeLayout {
    public TabLayout tabLayout;
    public InstantCashoutView instantView;
    public AutoCashoutSettingView autoView;
    public AutoCashoutResultView resultView;

    public CashoutFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = findViewById(R.id.tab);
        instantView = findViewById(R.id.rc);
        autoView = findViewById(R.id.auto_cash_out_setting);
        resultView = findViewById(R.id.auto_cash_out_result);
        // Taps on the panels stay in them: only a tap on the dimmed rest closes the float.
        instantView.setOnClickListener(v -> { });
        autoView.setOnClickListener(v -> { });
        resultView.setOnClickListener(v -> { });
    }
}
