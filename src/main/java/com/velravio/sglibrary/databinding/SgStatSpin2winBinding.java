/*
 * Holds direct references to the views of an inflated statistics layout so callers can fill them
 * in without repeated lookups. The constructor finds every view once, by id, under the given root.
 * After that the binding does nothing: it tracks no observable fields, accepts no variables and
 * never writes to a view. Callers must set all text, the grid's contents and any click handling
 * themselves. They can do so right after construction, since nothing is pending.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velravio.sglibrary.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The sg_stat_spin2win layout's views (Spin2Win's statistics: the hot and cold numbers' grid and each number's and field's count); it binds no variables. */
public class SgStatSpin2winBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvStats;

  /**
   * The grid gets no adapter or layout manager here, so it stays empty until the caller supplies
   * both.
   */
  @NonNull
  public final RecyclerView statsGrid;

  /**
   * The fields from sideNumber1 to sideNumber36 follow the ids side_number1 to side_number36 one
   * for one. The fields after them follow ids with matching suffixes, so renaming an id in the
   * layout means renaming its lookup in the constructor.
   */
  @NonNull
  public final TextView sideNumber1;

  @NonNull
  public final TextView sideNumber2;

  @NonNull
  public final TextView sideNumber3;

  @NonNull
  public final TextView sideNumber4;

  @NonNull
  public final TextView sideNumber5;

  @NonNull
  public final TextView sideNumber6;

  @NonNull
  public final TextView sideNumber7;

  @NonNull
  public final TextView sideNumber8;

  @NonNull
  public final TextView sideNumber9;

  @NonNull
  public final TextView sideNumber10;

  @NonNull
  public final TextView sideNumber11;

  @NonNull
  public final TextView sideNumber12;

  @NonNull
  public final TextView sideNumber13;

  @NonNull
  public final TextView sideNumber14;

  @NonNull
  public final TextView sideNumber15;

  @NonNull
  public final TextView sideNumber16;

  @NonNull
  public final TextView sideNumber17;

  @NonNull
  public final TextView sideNumber18;

  @NonNull
  public final TextView sideNumber19;

  @NonNull
  public final TextView sideNumber20;

  @NonNull
  public final TextView sideNumber21;

  @NonNull
  public final TextView sideNumber22;

  @NonNull
  public final TextView sideNumber23;

  @NonNull
  public final TextView sideNumber24;

  @NonNull
  public final TextView sideNumber25;

  @NonNull
  public final TextView sideNumber26;

  @NonNull
  public final TextView sideNumber27;

  @NonNull
  public final TextView sideNumber28;

  @NonNull
  public final TextView sideNumber29;

  @NonNull
  public final TextView sideNumber30;

  @NonNull
  public final TextView sideNumber31;

  @NonNull
  public final TextView sideNumber32;

  @NonNull
  public final TextView sideNumber33;

  @NonNull
  public final TextView sideNumber34;

  @NonNull
  public final TextView sideNumber35;

  @NonNull
  public final TextView sideNumber36;

  @NonNull
  public final TextView sideNumber112;

  @NonNull
  public final TextView sideNumber1324;

  @NonNull
  public final TextView sideNumber2536;

  @NonNull
  public final TextView sideNumberRed;

  @NonNull
  public final TextView sideNumberBlack;

  @NonNull
  public final TextView sideNumberGreen;

  @NonNull
  public final TextView sideNumberOdd;

  @NonNull
  public final TextView sideNumberEven;

  @NonNull
  public final TextView sideNumberA;

  @NonNull
  public final TextView sideNumberB;

  @NonNull
  public final TextView sideNumberC;

  @NonNull
  public final TextView sideNumberD;

  @NonNull
  public final TextView sideNumberE;

  @NonNull
  public final TextView sideNumberF;

  @NonNull
  public final TextView sideNumberLow;

  @NonNull
  public final TextView sideNumberHigh;

  @NonNull
  public final TextView sideNumberLowRed;

  @NonNull
  public final TextView sideNumberLowBlack;

  @NonNull
  public final TextView sideNumberHighRed;

  @NonNull
  public final TextView sideNumberHighBlack;

  /**
   * Only the reference is kept; no listener is attached to it here.
   */
  @NonNull
  public final ImageView close;

  public SgStatSpin2winBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The final 0 is the local field count that ViewDataBinding tracks for observable objects.
    // With none registered, onFieldChange has nothing to report.
    super(component, root, 0);
    // Each lookup searches the whole tree below root, not just its direct children, so nested
    // views are found as well.
    this.tvStats = root.findViewById(R.id.tv_stats);
    this.statsGrid = root.findViewById(R.id.stats_grid);
    this.sideNumber1 = root.findViewById(R.id.side_number1);
    this.sideNumber2 = root.findViewById(R.id.side_number2);
    this.sideNumber3 = root.findViewById(R.id.side_number3);
    this.sideNumber4 = root.findViewById(R.id.side_number4);
    this.sideNumber5 = root.findViewById(R.id.side_number5);
    this.sideNumber6 = root.findViewById(R.id.side_number6);
    this.sideNumber7 = root.findViewById(R.id.side_number7);
    this.sideNumber8 = root.findViewById(R.id.side_number8);
    this.sideNumber9 = root.findViewById(R.id.side_number9);
    this.sideNumber10 = root.findViewById(R.id.side_number10);
    this.sideNumber11 = root.findViewById(R.id.side_number11);
    this.sideNumber12 = root.findViewById(R.id.side_number12);
    this.sideNumber13 = root.findViewById(R.id.side_number13);
    this.sideNumber14 = root.findViewById(R.id.side_number14);
    this.sideNumber15 = root.findViewById(R.id.side_number15);
    this.sideNumber16 = root.findViewById(R.id.side_number16);
    this.sideNumber17 = root.findViewById(R.id.side_number17);
    this.sideNumber18 = root.findViewById(R.id.side_number18);
    this.sideNumber19 = root.findViewById(R.id.side_number19);
    this.sideNumber20 = root.findViewById(R.id.side_number20);
    this.sideNumber21 = root.findViewById(R.id.side_number21);
    this.sideNumber22 = root.findViewById(R.id.side_number22);
    this.sideNumber23 = root.findViewById(R.id.side_number23);
    this.sideNumber24 = root.findViewById(R.id.side_number24);
    this.sideNumber25 = root.findViewById(R.id.side_number25);
    this.sideNumber26 = root.findViewById(R.id.side_number26);
    this.sideNumber27 = root.findViewById(R.id.side_number27);
    this.sideNumber28 = root.findViewById(R.id.side_number28);
    this.sideNumber29 = root.findViewById(R.id.side_number29);
    this.sideNumber30 = root.findViewById(R.id.side_number30);
    this.sideNumber31 = root.findViewById(R.id.side_number31);
    this.sideNumber32 = root.findViewById(R.id.side_number32);
    this.sideNumber33 = root.findViewById(R.id.side_number33);
    this.sideNumber34 = root.findViewById(R.id.side_number34);
    this.sideNumber35 = root.findViewById(R.id.side_number35);
    this.sideNumber36 = root.findViewById(R.id.side_number36);
    // These three lookups use ids whose suffixes run together, such as side_number1324, and are
    // kept exactly as the layout names them.
    this.sideNumber112 = root.findViewById(R.id.side_number112);
    this.sideNumber1324 = root.findViewById(R.id.side_number1324);
    this.sideNumber2536 = root.findViewById(R.id.side_number2536);
    this.sideNumberRed = root.findViewById(R.id.side_number_red);
    this.sideNumberBlack = root.findViewById(R.id.side_number_black);
    this.sideNumberGreen = root.findViewById(R.id.side_number_green);
    this.sideNumberOdd = root.findViewById(R.id.side_number_odd);
    this.sideNumberEven = root.findViewById(R.id.side_number_even);
    this.sideNumberA = root.findViewById(R.id.side_number_a);
    this.sideNumberB = root.findViewById(R.id.side_number_b);
    this.sideNumberC = root.findViewById(R.id.side_number_c);
    this.sideNumberD = root.findViewById(R.id.side_number_d);
    this.sideNumberE = root.findViewById(R.id.side_number_e);
    this.sideNumberF = root.findViewById(R.id.side_number_f);
    this.sideNumberLow = root.findViewById(R.id.side_number_low);
    this.sideNumberHigh = root.findViewById(R.id.side_number_high);
    this.sideNumberLowRed = root.findViewById(R.id.side_number_low_red);
    this.sideNumberLowBlack = root.findViewById(R.id.side_number_low_black);
    this.sideNumberHighRed = root.findViewById(R.id.side_number_high_red);
    this.sideNumberHighBlack = root.findViewById(R.id.side_number_high_black);
    // The last lookup is the close image. The constructor assigns each final field exactly once,
    // as Java requires before it returns.
    this.close = root.findViewById(R.id.close);
  }

  /**
   * The layout declares no variables, so every variableId is refused. Returning false tells
   * generic data binding code that the variable was not set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  /**
   * No observable fields are registered (the count passed to super is 0), so no field change can
   * ever require a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * There are no bindings to mark dirty, so invalidating is a no-op and never schedules work.
   */
  @Override
  public void invalidateAll() {
  }

  /**
   * Always false, so a call to executePendingBindings finds nothing to do.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Nothing is written to any view here. Views keep the values from the inflated layout until the
   * caller changes them.
   */
  @Override
  protected void executeBindings() {
  }
}
