/*
 * Fills the how-to-play page from one raw Retrofit answer, choosing what to show by the runtime
 * type of its data. A GameRule becomes rows of the rules table, and a list of competitions is
 * joined into the intro paragraph. Answers meant for any activity other than HowPlayActivity are
 * dropped.
 */
package base;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorrimex.fantasy.activities.HowPlayActivity;
import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.Competition;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.Role;

import java.util.ArrayList;
import java.util.List;

import fantasycore.StringRes;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the how-to-play page's answers: the game rule's roles (how many players each takes) as the
 * rules table's rows, and the competitions' names in the first paragraph.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RulesCallback implements Callback {
    private final BaseActivity activity;

    public RulesCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        BaseResponse body = (BaseResponse) response.body();
        // A null body, a failed answer or a different host activity leaves the page unchanged,
        // with no error shown.
        if (body == null || !body.isSuccessful() || !(activity instanceof HowPlayActivity)) {
            return;
        }
        HowPlayActivity page = (HowPlayActivity) activity;
        if (body.data instanceof GameRule) {
            page.gameRule = (GameRule) body.data;
            // The old rows are removed first, so a second answer replaces the table instead of
            // adding to it.
            page.rulesTable.removeAllViews();
            for (Role role : page.gameRule.role) {
                TableRow row = new TableRow(page);
                TextView name = new TextView(page);
                name.setText(role.displayName);
                TextView count = new TextView(page);
                // For example, minPlayers 1 and maxPlayers 4 show as "1 - 4".
                count.setText(role.minPlayers + " - " + role.maxPlayers);
                row.addView(name);
                row.addView(count);
                page.rulesTable.addView(row);
            }
        } else if (body.data instanceof List) {
            List<String> names = new ArrayList<>();
            for (Object competition : (List) body.data) {
                names.add(((Competition) competition).name);
            }
            // HTML ignores plain newlines, so each \n becomes <br />; for example, names A and B
            // are inserted into the string as "A, B".
            page.introText.setText(Html.fromHtml(page.getString(StringRes.how_to_play_first_paragraph,
                    TextUtils.join(", ", names)).replace("\n", "<br />")), TextView.BufferType.SPANNABLE);
        }
    }

    // On failure the page keeps whatever it already shows.
    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
