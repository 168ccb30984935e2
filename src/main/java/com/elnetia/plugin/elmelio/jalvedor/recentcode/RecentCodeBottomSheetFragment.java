/*
 * Keeps the recent booking codes as one comma-joined preference string and shows them as a bottom
 * sheet. addRecentCode rewrites that string with the given code in front, and getRecentCodes reads
 * it back as a list. The sheet builds one row per stored code; a tap dismisses the sheet and hands
 * the code to JalvedorHelper.openBookingCode.
 */
package com.elnetia.plugin.elmelio.jalvedor.recentcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jalvedor.JalvedorHelper;
import app.util.SharedPrefs;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jalvedor.recentcode.utils.ReBetDialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The booking codes recently loaded on the bet slip, newest first. Tapping one re-bets it: its
 * selections are loaded on the slip again at their current odds.
 */
public class RecentCodeBottomSheetFragment extends Hilt_RecentCodeBottomSheetFragment {
    public static final String TAG = "RecentCodeBottomSheet";

    private static final String PREFS = "jalvedor";
    private static final String KEY_RECENT_CODES = "recent_codes";
    private static final int MAX_RECENT_CODES = 10;

    /** The recent codes, newest first. */
    public static List<String> getRecentCodes() {
        String saved = SharedPrefs.getString(PREFS, KEY_RECENT_CODES, "");
        // An empty or absent preference gives an empty list. A new ArrayList is returned, because
        // Arrays.asList is fixed-size and addRecentCode inserts into the result.
        return TextUtils.isEmpty(saved) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(",")));
    }

    /** Puts the code first, once, keeping the newest ten. */
    public static void addRecentCode(String code) {
        List<String> codes = getRecentCodes();
        // Removing the code first keeps it stored once. For example, saved "B,A" with A added
        // becomes [B], then [A,B].
        codes.remove(code);
        codes.add(0, code);
        SharedPrefs.putString(PREFS, KEY_RECENT_CODES,
                TextUtils.join(",", codes.subList(0, Math.min(codes.size(), MAX_RECENT_CODES))));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spr_recent_code_sheet, container, false);
        view.findViewById(R.id.recent_code_what_is_rebet)
                .setOnClickListener(v -> ReBetDialogHelper.INSTANCE.showIntroDialog(requireContext()));
        LinearLayout list = view.findViewById(R.id.recent_code_list);
        List<String> codes = getRecentCodes();
        // The empty-state view shows only when no code is stored.
        view.findViewById(R.id.recent_code_empty).setVisibility(codes.isEmpty() ? View.VISIBLE : View.GONE);
        for (String code : codes) {
            TextView row = (TextView) inflater.inflate(R.layout.spr_recent_code_item, list, false);
            row.setText(code);
            row.setOnClickListener(v -> {
                // The sheet is dismissed before the code is opened.
                dismiss();
                JalvedorHelper.openBookingCode(code);
            });
            list.addView(row);
        }
        return view;
    }
}
