package com.elnetia.plugin.common.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.common.gift.data.SelectedGiftData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.jalvedor.JalvedorStakeState;
import app.service.ApiServices;
import app.util.AmountFormatter;

/**
 * The user's gifts a sports bet can use. Picking one puts it on the slip (JalvedorStakeState) and
 * returns it to the bet (or the BingoWin purchase); the extras "quick_stake" and "gift_quick_bet" say which bet asked.
 */
public class GiftsActivity extends GiftsBaseActivity {
    private final List<Gift> gifts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p12quick_gifts);
        ListView list = findViewById(R.id.gift_list);
        TextView empty = findViewById(R.id.gift_empty);
        list.setOnItemClickListener((parent, view, position, id) -> pick(gifts.get(position)));
        ApiServices.INSTANCE.getPromotionApiService().getUsableGifts(1)
                .enqueue(new SimpleResponseWrapper<List<Gift>>() {
                    @Override
                    public void onSuccess(List<Gift> data) {
                        gifts.clear();
                        if (data != null) gifts.addAll(data);
                        List<String> rows = new ArrayList<>();
                        for (Gift gift : gifts) {
                            rows.add(Gift.getKindStr(GiftsActivity.this, gift.kind, "") + "  " + AmountFormatter.format(gift.curBal));
                        }
                        list.setAdapter(new ArrayAdapter<>(GiftsActivity.this, android.R.layout.simple_list_item_1, rows));
                        empty.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void pick(Gift gift) {
        SelectedGiftData data = new SelectedGiftData(gift.giftId, gift.kind, gift.leastOrderAmount, true);
        data.value = BigDecimal.valueOf(gift.curBal).divide(BigDecimal.valueOf(10000)).toPlainString();
        JalvedorStakeState.setGift(data);
        // The Instant Virtuals pages read the gift from the result; the BingoWin purchase reads its value, kind, id,
        // least stake (whole units, as its stake) and the usable gifts' count.
        setResult(RESULT_OK, new android.content.Intent().putExtra("extra_selected_gift", data)
                .putExtra("gift_value", data.value).putExtra("gift_kind", gift.kind).putExtra("gift_id", gift.giftId)
                .putExtra("gift_limit", gift.leastOrderAmount / 10000).putExtra("gift_count", gifts.size()));
        finish();
    }
}
