/*
 * Binds a list of rule strings to rows whose root view is an HtmlTextLayout, and numbers each row
 * from its position. The list is read as given, so its order is the order shown.
 */
package app.sound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mibevex.activities.IntroductionActivity;
import com.elnetia.plugin.mibevex.widget.HtmlTextLayout;

import java.util.List;

/** The soccer game's rules, one numbered paragraph (HTML) a row. */
public class IntroductionAdapter extends RecyclerView.Adapter<IntroductionAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final HtmlTextLayout text;

        Holder(HtmlTextLayout view) {
            super(view);
            text = view;
        }
    }

    private final Context context;
    private final IntroductionActivity activity;
    private final List<String> items;

    public IntroductionAdapter(Context context, IntroductionActivity activity, List<String> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the root of ss_list_item_introduction to be an HtmlTextLayout; any other
        // root throws ClassCastException here.
        return new Holder((HtmlTextLayout) LayoutInflater.from(context)
                .inflate(R.layout.ss_list_item_introduction, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The label is the 1-based position: the first rule (position 0) is labelled "1." and the
        // third is labelled "3.".
        holder.text.setContent(1, 1, (position + 1) + ".", items.get(position), -1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
