/*
 * Exposes a recent-wins dialog's views, including a RecyclerView list and a ProgressBar, through
 * the data-binding base class without binding any variables. The constructor receives an inflated
 * root and fills each field once with findViewById. The overridden hooks accept nothing and
 * schedule nothing, so the fields never change after construction.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velravio.sglibrary.R;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The sg_recent_wins_spin2win layout's views (Spin2Win's recent wins: the columns' heads, the list, a loader, close); it binds no variables. */
public class SgRecentWinsSpin2winBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RecyclerView recentWins;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView closeDialog;

  public SgRecentWinsSpin2winBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The 0 declares no local observable fields, matching onFieldChange's false.
    super(component, root, 0);
    // findViewById also checks the root itself before its descendants.
    this.tvName = root.findViewById(R.id.tv_name);
    this.tvAmount = root.findViewById(R.id.tv_amount);
    this.tvTime = root.findViewById(R.id.tv_time);
    this.recentWins = root.findViewById(R.id.recent_wins);
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.closeDialog = root.findViewById(R.id.close_dialog);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // false means the variable id is not recognised, so the value is dropped.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever pending, because executeBindings applies nothing.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
