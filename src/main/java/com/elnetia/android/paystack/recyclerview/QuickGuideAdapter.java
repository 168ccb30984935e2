/*
 * Simple RecyclerView adapter that shows an ordered list of GuideStep entries, each with a
 * numbered label, a details text and an optional picture. There is a single view type, so every
 * row is inflated from the same layout and bound by position.
 */
package com.elnetia.android.paystack.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

public class QuickGuideAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<GuideStep> steps;

    /**
     * Holds the three child views of a row so that binding skips repeated lookups.
     */
    private class StepViewHolder extends RecyclerView.ViewHolder {
        private TextView stepNum, stepDetails;
        private ImageView stepPic;

        public StepViewHolder(View itemView) {
            super(itemView);
            stepNum=(TextView)itemView.findViewById(R.id.step_num);
            stepDetails=(TextView)itemView.findViewById(R.id.step_details);
            stepPic=(ImageView) itemView.findViewById(R.id.step_pic);
        }
    }

    public QuickGuideAdapter(List<GuideStep> steps, Context context) {
        this.steps=steps;
        this.context=context;
        // The inflater is created once from the given context and reused for every row.
        inflater=LayoutInflater.from((this.context));
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return steps != null ? steps.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StepViewHolder stepViewHolder = (StepViewHolder)holder;
        GuideStep step=steps.get(position);
        // The step number is inserted into the shared step-prefix format string.
        stepViewHolder.stepNum.setText(context.getString(R.string.app_common__step_prefix, step.number));
        stepViewHolder.stepDetails.setText(step.details);
        // An imageRes of -1 means the step has no picture; the else branch hides the image so a
        // recycled row does not keep an old picture.
        if (step.imageRes!= -1) {
            stepViewHolder.stepPic.setVisibility(View.VISIBLE);
            stepViewHolder.stepPic.setImageResource(step.imageRes);
        }else {
            stepViewHolder.stepPic.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new StepViewHolder(inflater.inflate(R.layout.item_quick_guide, parent, false));
    }
}
