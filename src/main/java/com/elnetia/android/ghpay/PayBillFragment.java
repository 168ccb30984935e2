/*
 * Builds the paybill tab from its arguments. newInstance packs the channels, the pay hint and the
 * provider subType into a bundle. onCreateView reads them back, shows the hint and its description
 * lines, and turns each channel into an expandable row whose single child holds the channel's USSD
 * code and the payment steps. The fragment is each child's listener, so a tap on a code reaches
 * onTextClick, which copies it to the clipboard and confirms with a toast.
 */
package com.elnetia.android.ghpay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.ghpay.adapter.PayBillAdapter;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.SimpleDescriptionListView;

import java.util.ArrayList;
import java.util.List;

import items.ChannelExpandableItem;
import items.PayBillSubItem;

/**
 * The Ghana deposit page's paybill tab: the pay hint, then one row per deposit channel that opens
 * to its USSD code and the steps to pay the bill to the provider (subType). Tapping a code copies it.
 */
public class PayBillFragment extends AssetsAwareFragment implements PayBillSubItem.Listener {

    private static final String ARG_CHANNELS = "channels";
    private static final String ARG_HINT = "hint";
    private static final String ARG_SUB_TYPE = "subType";

    public static PayBillFragment newInstance(List<ChannelAsset.Channel> channels, PayHintData hint, String subType) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the bundle takes only that type. A null
        // channels list would throw here.
        args.putParcelableArrayList(ARG_CHANNELS, new ArrayList<>(channels));
        args.putParcelable(ARG_HINT, hint);
        args.putString(ARG_SUB_TYPE, subType);
        PayBillFragment fragment = new PayBillFragment();
        // The values travel in the arguments so they are still there when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multi_channel_paybill, container, false);
        Bundle args = requireArguments();
        PayHintData hint = args.getParcelable(ARG_HINT);
        // The hint box stays hidden when there is no hint or its alert text is empty.
        if (hint != null && !TextUtils.isEmpty(hint.alert)) {
            HintView hintView = root.findViewById(R.id.hint_view);
            hintView.setHint(hint.alert);
            hintView.setVisibility(View.VISIBLE);
        }
        // The description list is filled only when the hint carries description lines.
        if (hint != null && hint.descriptionLines != null) {
            ((SimpleDescriptionListView) root.findViewById(R.id.description_list_view)).setDescriptionList(hint.descriptionLines);
        }
        String subType = args.getString(ARG_SUB_TYPE);
        List<ChannelAsset.Channel> channels = args.getParcelableArrayList(ARG_CHANNELS);
        List<MultiItemEntity> items = new ArrayList<>();
        // A missing channels argument leaves the list empty instead of failing.
        if (channels != null) {
            for (ChannelAsset.Channel channel : channels) {
                ChannelExpandableItem item = new ChannelExpandableItem(
                        channel.channelShowName, channel.channelIconUrl, channel.channelIconResId);
                // A channel without a USSD code gets an empty code, so the child never holds null.
                // Every channel shares the same steps text, formatted with the subType.
                item.addSubItem(new PayBillSubItem(channel.ussdCode == null ? "" : channel.ussdCode,
                        getString(R.string.p04_gh_paybill_steps, subType), this));
                items.add(item);
            }
        }
        PayBillAdapter adapter = new PayBillAdapter();
        RecyclerView list = root.findViewById(R.id.channels);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        adapter.setNewData(items);
        return root;
    }

    @Override
    public void onTextClick(String code) {
        // The code is copied as plain text with the label "code", replacing whatever was on the
        // clipboard.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        Toast.makeText(requireContext(), R.string.p04_gh_paybill_code_copied, Toast.LENGTH_SHORT).show();
    }
}
