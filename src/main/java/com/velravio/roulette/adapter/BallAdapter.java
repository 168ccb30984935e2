/*
 * Keeps two parallel lists, balls and wins, where index i of each describes the same draw. add
 * puts both at index 0, so the newest draw is always position 0. onBindViewHolder reads both lists
 * at the bound position to set the number, its colour background through BallDrawable and the
 * check mark.
 */
package com.velravio.roulette.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velravio.roulette.util.BallDrawable;
import com.velravio.sglibrary.databinding.SgRutBallBinding;

import java.util.ArrayList;
import java.util.List;

/** The balls drawn so far, newest first, each in its colour, a won spin checked. */
public class BallAdapter extends RecyclerView.Adapter<BallAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final SgRutBallBinding binding;

        Holder(SgRutBallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * balls and wins must stay the same length, and add is the only place that changes them; a
     * mismatch would make wins.get fail in onBindViewHolder.
     */
    private final List<String> balls = new ArrayList<>();
    private final List<Boolean> wins = new ArrayList<>();

    public void add(String ball, boolean win) {
        balls.add(0, ball);
        wins.add(0, win);
        // Notifying one insertion at 0 moves the rows already shown down by one, instead of
        // rebinding the whole list.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return balls.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(SgRutBallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.no.setText(balls.get(position));
        BallDrawable.setBg(holder.binding.no, balls.get(position));
        holder.binding.check.setVisibility(wins.get(position) ? View.VISIBLE : View.GONE);
    }
}
