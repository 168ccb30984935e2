/*
 * Holds 216 views of a number-board layout, six per index from 1 to 36, plus its ConstraintLayout
 * root, so callers can reach any index's views as fields. inflate builds the tree and hands it to
 * bind. bind looks the children up index by index and either calls the private constructor with
 * all 217 views or throws naming the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velravio.sglibrary.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Holds the views of the sg_spin2_win_number_board layout that the code reads, each set once. */
public final class SgSpin2WinNumberBoardBinding implements ViewBinding {
  /**
   * The board's root. bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Index 1: tv1, iv1, number1, sideNumber1, chipImage1 and chipAmount1 come from the ids ending
   * in 1 and are constructor parameters 2 to 7, counting rootView as parameter 1.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView number1;

  @NonNull
  public final TextView sideNumber1;

  /**
   * Each chipImage field is typed ConstraintLayout, not ImageView, so it is a container. A layout
   * that puts another view class under a chip_image id fails in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout chipImage1;

  @NonNull
  public final TextView chipAmount1;

  /**
   * Index 2's six views, from tv2 to chipAmount2, are constructor parameters 8 to 13.
   */
  @NonNull
  public final TextView tv2;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView sideNumber2;

  @NonNull
  public final ConstraintLayout chipImage2;

  @NonNull
  public final TextView chipAmount2;

  /**
   * Index 3, tv3 through chipAmount3, fills parameters 14 to 19.
   */
  @NonNull
  public final TextView tv3;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final TextView number3;

  @NonNull
  public final TextView sideNumber3;

  @NonNull
  public final ConstraintLayout chipImage3;

  @NonNull
  public final TextView chipAmount3;

  /**
   * Index 4's six views occupy parameters 20 to 25, following the same type pattern as every
   * index.
   */
  @NonNull
  public final TextView tv4;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final TextView number4;

  @NonNull
  public final TextView sideNumber4;

  @NonNull
  public final ConstraintLayout chipImage4;

  @NonNull
  public final TextView chipAmount4;

  /**
   * Index 5, tv5 to chipAmount5, maps to parameters 25 plus 1 through 31.
   */
  @NonNull
  public final TextView tv5;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final TextView number5;

  @NonNull
  public final TextView sideNumber5;

  @NonNull
  public final ConstraintLayout chipImage5;

  @NonNull
  public final TextView chipAmount5;

  /**
   * Index 6's views are parameters 32 to 37.
   */
  @NonNull
  public final TextView tv6;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final TextView number6;

  @NonNull
  public final TextView sideNumber6;

  @NonNull
  public final ConstraintLayout chipImage6;

  @NonNull
  public final TextView chipAmount6;

  /**
   * Index 7, tv7 through chipAmount7, fills parameters 38 to 43.
   */
  @NonNull
  public final TextView tv7;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final TextView number7;

  @NonNull
  public final TextView sideNumber7;

  @NonNull
  public final ConstraintLayout chipImage7;

  @NonNull
  public final TextView chipAmount7;

  /**
   * Index 8's six views are parameters 44 to 49.
   */
  @NonNull
  public final TextView tv8;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final TextView number8;

  @NonNull
  public final TextView sideNumber8;

  @NonNull
  public final ConstraintLayout chipImage8;

  @NonNull
  public final TextView chipAmount8;

  /**
   * Index 9 maps to parameters 50 to 55.
   */
  @NonNull
  public final TextView tv9;

  @NonNull
  public final ImageView iv9;

  @NonNull
  public final TextView number9;

  @NonNull
  public final TextView sideNumber9;

  @NonNull
  public final ConstraintLayout chipImage9;

  @NonNull
  public final TextView chipAmount9;

  /**
   * Index 10, tv10 through chipAmount10, occupies parameters 56 to 61. In general index n takes
   * parameters 6n-4 to 6n+1.
   */
  @NonNull
  public final TextView tv10;

  @NonNull
  public final ImageView iv10;

  @NonNull
  public final TextView number10;

  @NonNull
  public final TextView sideNumber10;

  @NonNull
  public final ConstraintLayout chipImage10;

  @NonNull
  public final TextView chipAmount10;

  /**
   * Index 11's views are parameters 62 to 67.
   */
  @NonNull
  public final TextView tv11;

  @NonNull
  public final ImageView iv11;

  @NonNull
  public final TextView number11;

  @NonNull
  public final TextView sideNumber11;

  @NonNull
  public final ConstraintLayout chipImage11;

  @NonNull
  public final TextView chipAmount11;

  /**
   * Index 12 fills parameters 68 to 73.
   */
  @NonNull
  public final TextView tv12;

  @NonNull
  public final ImageView iv12;

  @NonNull
  public final TextView number12;

  @NonNull
  public final TextView sideNumber12;

  @NonNull
  public final ConstraintLayout chipImage12;

  @NonNull
  public final TextView chipAmount12;

  /**
   * Index 13, tv13 through chipAmount13, maps to parameters 74 to 79.
   */
  @NonNull
  public final TextView tv13;

  @NonNull
  public final ImageView iv13;

  @NonNull
  public final TextView number13;

  @NonNull
  public final TextView sideNumber13;

  @NonNull
  public final ConstraintLayout chipImage13;

  @NonNull
  public final TextView chipAmount13;

  /**
   * Index 14's six views are parameters 80 to 85.
   */
  @NonNull
  public final TextView tv14;

  @NonNull
  public final ImageView iv14;

  @NonNull
  public final TextView number14;

  @NonNull
  public final TextView sideNumber14;

  @NonNull
  public final ConstraintLayout chipImage14;

  @NonNull
  public final TextView chipAmount14;

  /**
   * Index 15 occupies parameters 86 to 91.
   */
  @NonNull
  public final TextView tv15;

  @NonNull
  public final ImageView iv15;

  @NonNull
  public final TextView number15;

  @NonNull
  public final TextView sideNumber15;

  @NonNull
  public final ConstraintLayout chipImage15;

  @NonNull
  public final TextView chipAmount15;

  /**
   * Index 16, tv16 to chipAmount16, fills parameters 92 to 97.
   */
  @NonNull
  public final TextView tv16;

  @NonNull
  public final ImageView iv16;

  @NonNull
  public final TextView number16;

  @NonNull
  public final TextView sideNumber16;

  @NonNull
  public final ConstraintLayout chipImage16;

  @NonNull
  public final TextView chipAmount16;

  /**
   * Index 17's views are parameters 98 to 103.
   */
  @NonNull
  public final TextView tv17;

  @NonNull
  public final ImageView iv17;

  @NonNull
  public final TextView number17;

  @NonNull
  public final TextView sideNumber17;

  @NonNull
  public final ConstraintLayout chipImage17;

  @NonNull
  public final TextView chipAmount17;

  /**
   * Index 18 maps to parameters 104 to 109, the middle of the board's 36 indexes.
   */
  @NonNull
  public final TextView tv18;

  @NonNull
  public final ImageView iv18;

  @NonNull
  public final TextView number18;

  @NonNull
  public final TextView sideNumber18;

  @NonNull
  public final ConstraintLayout chipImage18;

  @NonNull
  public final TextView chipAmount18;

  /**
   * Index 19, tv19 through chipAmount19, fills parameters 110 to 115.
   */
  @NonNull
  public final TextView tv19;

  @NonNull
  public final ImageView iv19;

  @NonNull
  public final TextView number19;

  @NonNull
  public final TextView sideNumber19;

  @NonNull
  public final ConstraintLayout chipImage19;

  @NonNull
  public final TextView chipAmount19;

  /**
   * Index 20's six views are parameters 116 to 121.
   */
  @NonNull
  public final TextView tv20;

  @NonNull
  public final ImageView iv20;

  @NonNull
  public final TextView number20;

  @NonNull
  public final TextView sideNumber20;

  @NonNull
  public final ConstraintLayout chipImage20;

  @NonNull
  public final TextView chipAmount20;

  /**
   * Index 21 occupies parameters 122 to 127.
   */
  @NonNull
  public final TextView tv21;

  @NonNull
  public final ImageView iv21;

  @NonNull
  public final TextView number21;

  @NonNull
  public final TextView sideNumber21;

  @NonNull
  public final ConstraintLayout chipImage21;

  @NonNull
  public final TextView chipAmount21;

  /**
   * Index 22, tv22 to chipAmount22, maps to parameters 128 to 133.
   */
  @NonNull
  public final TextView tv22;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final TextView number22;

  @NonNull
  public final TextView sideNumber22;

  @NonNull
  public final ConstraintLayout chipImage22;

  @NonNull
  public final TextView chipAmount22;

  /**
   * Index 23's views are parameters 134 to 139.
   */
  @NonNull
  public final TextView tv23;

  @NonNull
  public final ImageView iv23;

  @NonNull
  public final TextView number23;

  @NonNull
  public final TextView sideNumber23;

  @NonNull
  public final ConstraintLayout chipImage23;

  @NonNull
  public final TextView chipAmount23;

  /**
   * Index 24 fills parameters 140 to 145.
   */
  @NonNull
  public final TextView tv24;

  @NonNull
  public final ImageView iv24;

  @NonNull
  public final TextView number24;

  @NonNull
  public final TextView sideNumber24;

  @NonNull
  public final ConstraintLayout chipImage24;

  @NonNull
  public final TextView chipAmount24;

  /**
   * Index 25, tv25 through chipAmount25, occupies parameters 146 to 151.
   */
  @NonNull
  public final TextView tv25;

  @NonNull
  public final ImageView iv25;

  @NonNull
  public final TextView number25;

  @NonNull
  public final TextView sideNumber25;

  @NonNull
  public final ConstraintLayout chipImage25;

  @NonNull
  public final TextView chipAmount25;

  /**
   * Index 26's six views are parameters 152 to 157.
   */
  @NonNull
  public final TextView tv26;

  @NonNull
  public final ImageView iv26;

  @NonNull
  public final TextView number26;

  @NonNull
  public final TextView sideNumber26;

  @NonNull
  public final ConstraintLayout chipImage26;

  @NonNull
  public final TextView chipAmount26;

  /**
   * Index 27 maps to parameters 158 to 163.
   */
  @NonNull
  public final TextView tv27;

  @NonNull
  public final ImageView iv27;

  @NonNull
  public final TextView number27;

  @NonNull
  public final TextView sideNumber27;

  @NonNull
  public final ConstraintLayout chipImage27;

  @NonNull
  public final TextView chipAmount27;

  /**
   * Index 28, tv28 to chipAmount28, fills parameters 164 to 169.
   */
  @NonNull
  public final TextView tv28;

  @NonNull
  public final ImageView iv28;

  @NonNull
  public final TextView number28;

  @NonNull
  public final TextView sideNumber28;

  @NonNull
  public final ConstraintLayout chipImage28;

  @NonNull
  public final TextView chipAmount28;

  /**
   * Index 29's views are parameters 170 to 175.
   */
  @NonNull
  public final TextView tv29;

  @NonNull
  public final ImageView iv29;

  @NonNull
  public final TextView number29;

  @NonNull
  public final TextView sideNumber29;

  @NonNull
  public final ConstraintLayout chipImage29;

  @NonNull
  public final TextView chipAmount29;

  /**
   * Index 30 occupies parameters 176 to 181.
   */
  @NonNull
  public final TextView tv30;

  @NonNull
  public final ImageView iv30;

  @NonNull
  public final TextView number30;

  @NonNull
  public final TextView sideNumber30;

  @NonNull
  public final ConstraintLayout chipImage30;

  @NonNull
  public final TextView chipAmount30;

  /**
   * Index 31, tv31 through chipAmount31, maps to parameters 182 to 187.
   */
  @NonNull
  public final TextView tv31;

  @NonNull
  public final ImageView iv31;

  @NonNull
  public final TextView number31;

  @NonNull
  public final TextView sideNumber31;

  @NonNull
  public final ConstraintLayout chipImage31;

  @NonNull
  public final TextView chipAmount31;

  /**
   * Index 32's six views are parameters 188 to 193.
   */
  @NonNull
  public final TextView tv32;

  @NonNull
  public final ImageView iv32;

  @NonNull
  public final TextView number32;

  @NonNull
  public final TextView sideNumber32;

  @NonNull
  public final ConstraintLayout chipImage32;

  @NonNull
  public final TextView chipAmount32;

  /**
   * Index 33 fills parameters 194 to 199.
   */
  @NonNull
  public final TextView tv33;

  @NonNull
  public final ImageView iv33;

  @NonNull
  public final TextView number33;

  @NonNull
  public final TextView sideNumber33;

  @NonNull
  public final ConstraintLayout chipImage33;

  @NonNull
  public final TextView chipAmount33;

  /**
   * Index 34, tv34 to chipAmount34, occupies parameters 200 to 205.
   */
  @NonNull
  public final TextView tv34;

  @NonNull
  public final ImageView iv34;

  @NonNull
  public final TextView number34;

  @NonNull
  public final TextView sideNumber34;

  @NonNull
  public final ConstraintLayout chipImage34;

  @NonNull
  public final TextView chipAmount34;

  /**
   * Index 35's views are parameters 206 to 211.
   */
  @NonNull
  public final TextView tv35;

  @NonNull
  public final ImageView iv35;

  @NonNull
  public final TextView number35;

  @NonNull
  public final TextView sideNumber35;

  @NonNull
  public final ConstraintLayout chipImage35;

  @NonNull
  public final TextView chipAmount35;

  /**
   * Index 36, the last, maps to parameters 212 to 217, so chipAmount36 is the constructor's final
   * argument.
   */
  @NonNull
  public final TextView tv36;

  @NonNull
  public final ImageView iv36;

  @NonNull
  public final TextView number36;

  @NonNull
  public final TextView sideNumber36;

  @NonNull
  public final ConstraintLayout chipImage36;

  @NonNull
  public final TextView chipAmount36;

  /**
   * Private, so only bind calls it, and only after all 216 lookups returned views. Arguments are
   * positional: swapping two neighbours of the same type, such as number5 and sideNumber5,
   * compiles and silently wires the wrong views.
   */
  private SgSpin2WinNumberBoardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv1, @NonNull ImageView iv1, @NonNull TextView number1, @NonNull TextView sideNumber1, @NonNull ConstraintLayout chipImage1, @NonNull TextView chipAmount1, @NonNull TextView tv2, @NonNull ImageView iv2, @NonNull TextView number2, @NonNull TextView sideNumber2, @NonNull ConstraintLayout chipImage2, @NonNull TextView chipAmount2, @NonNull TextView tv3, @NonNull ImageView iv3, @NonNull TextView number3, @NonNull TextView sideNumber3, @NonNull ConstraintLayout chipImage3, @NonNull TextView chipAmount3, @NonNull TextView tv4, @NonNull ImageView iv4, @NonNull TextView number4, @NonNull TextView sideNumber4, @NonNull ConstraintLayout chipImage4, @NonNull TextView chipAmount4, @NonNull TextView tv5, @NonNull ImageView iv5, @NonNull TextView number5, @NonNull TextView sideNumber5, @NonNull ConstraintLayout chipImage5, @NonNull TextView chipAmount5, @NonNull TextView tv6, @NonNull ImageView iv6, @NonNull TextView number6, @NonNull TextView sideNumber6, @NonNull ConstraintLayout chipImage6, @NonNull TextView chipAmount6, @NonNull TextView tv7, @NonNull ImageView iv7, @NonNull TextView number7, @NonNull TextView sideNumber7, @NonNull ConstraintLayout chipImage7, @NonNull TextView chipAmount7, @NonNull TextView tv8, @NonNull ImageView iv8, @NonNull TextView number8, @NonNull TextView sideNumber8, @NonNull ConstraintLayout chipImage8, @NonNull TextView chipAmount8, @NonNull TextView tv9, @NonNull ImageView iv9, @NonNull TextView number9, @NonNull TextView sideNumber9, @NonNull ConstraintLayout chipImage9, @NonNull TextView chipAmount9, @NonNull TextView tv10, @NonNull ImageView iv10, @NonNull TextView number10, @NonNull TextView sideNumber10, @NonNull ConstraintLayout chipImage10, @NonNull TextView chipAmount10, @NonNull TextView tv11, @NonNull ImageView iv11, @NonNull TextView number11, @NonNull TextView sideNumber11, @NonNull ConstraintLayout chipImage11, @NonNull TextView chipAmount11, @NonNull TextView tv12, @NonNull ImageView iv12, @NonNull TextView number12, @NonNull TextView sideNumber12, @NonNull ConstraintLayout chipImage12, @NonNull TextView chipAmount12, @NonNull TextView tv13, @NonNull ImageView iv13, @NonNull TextView number13, @NonNull TextView sideNumber13, @NonNull ConstraintLayout chipImage13, @NonNull TextView chipAmount13, @NonNull TextView tv14, @NonNull ImageView iv14, @NonNull TextView number14, @NonNull TextView sideNumber14, @NonNull ConstraintLayout chipImage14, @NonNull TextView chipAmount14, @NonNull TextView tv15, @NonNull ImageView iv15, @NonNull TextView number15, @NonNull TextView sideNumber15, @NonNull ConstraintLayout chipImage15, @NonNull TextView chipAmount15, @NonNull TextView tv16, @NonNull ImageView iv16, @NonNull TextView number16, @NonNull TextView sideNumber16, @NonNull ConstraintLayout chipImage16, @NonNull TextView chipAmount16, @NonNull TextView tv17, @NonNull ImageView iv17, @NonNull TextView number17, @NonNull TextView sideNumber17, @NonNull ConstraintLayout chipImage17, @NonNull TextView chipAmount17, @NonNull TextView tv18, @NonNull ImageView iv18, @NonNull TextView number18, @NonNull TextView sideNumber18, @NonNull ConstraintLayout chipImage18, @NonNull TextView chipAmount18, @NonNull TextView tv19, @NonNull ImageView iv19, @NonNull TextView number19, @NonNull TextView sideNumber19, @NonNull ConstraintLayout chipImage19, @NonNull TextView chipAmount19, @NonNull TextView tv20, @NonNull ImageView iv20, @NonNull TextView number20, @NonNull TextView sideNumber20, @NonNull ConstraintLayout chipImage20, @NonNull TextView chipAmount20, @NonNull TextView tv21, @NonNull ImageView iv21, @NonNull TextView number21, @NonNull TextView sideNumber21, @NonNull ConstraintLayout chipImage21, @NonNull TextView chipAmount21, @NonNull TextView tv22, @NonNull ImageView iv22, @NonNull TextView number22, @NonNull TextView sideNumber22, @NonNull ConstraintLayout chipImage22, @NonNull TextView chipAmount22, @NonNull TextView tv23, @NonNull ImageView iv23, @NonNull TextView number23, @NonNull TextView sideNumber23, @NonNull ConstraintLayout chipImage23, @NonNull TextView chipAmount23, @NonNull TextView tv24, @NonNull ImageView iv24, @NonNull TextView number24, @NonNull TextView sideNumber24, @NonNull ConstraintLayout chipImage24, @NonNull TextView chipAmount24, @NonNull TextView tv25, @NonNull ImageView iv25, @NonNull TextView number25, @NonNull TextView sideNumber25, @NonNull ConstraintLayout chipImage25, @NonNull TextView chipAmount25, @NonNull TextView tv26, @NonNull ImageView iv26, @NonNull TextView number26, @NonNull TextView sideNumber26, @NonNull ConstraintLayout chipImage26, @NonNull TextView chipAmount26, @NonNull TextView tv27, @NonNull ImageView iv27, @NonNull TextView number27, @NonNull TextView sideNumber27, @NonNull ConstraintLayout chipImage27, @NonNull TextView chipAmount27, @NonNull TextView tv28, @NonNull ImageView iv28, @NonNull TextView number28, @NonNull TextView sideNumber28, @NonNull ConstraintLayout chipImage28, @NonNull TextView chipAmount28, @NonNull TextView tv29, @NonNull ImageView iv29, @NonNull TextView number29, @NonNull TextView sideNumber29, @NonNull ConstraintLayout chipImage29, @NonNull TextView chipAmount29, @NonNull TextView tv30, @NonNull ImageView iv30, @NonNull TextView number30, @NonNull TextView sideNumber30, @NonNull ConstraintLayout chipImage30, @NonNull TextView chipAmount30, @NonNull TextView tv31, @NonNull ImageView iv31, @NonNull TextView number31, @NonNull TextView sideNumber31, @NonNull ConstraintLayout chipImage31, @NonNull TextView chipAmount31, @NonNull TextView tv32, @NonNull ImageView iv32, @NonNull TextView number32, @NonNull TextView sideNumber32, @NonNull ConstraintLayout chipImage32, @NonNull TextView chipAmount32, @NonNull TextView tv33, @NonNull ImageView iv33, @NonNull TextView number33, @NonNull TextView sideNumber33, @NonNull ConstraintLayout chipImage33, @NonNull TextView chipAmount33, @NonNull TextView tv34, @NonNull ImageView iv34, @NonNull TextView number34, @NonNull TextView sideNumber34, @NonNull ConstraintLayout chipImage34, @NonNull TextView chipAmount34, @NonNull TextView tv35, @NonNull ImageView iv35, @NonNull TextView number35, @NonNull TextView sideNumber35, @NonNull ConstraintLayout chipImage35, @NonNull TextView chipAmount35, @NonNull TextView tv36, @NonNull ImageView iv36, @NonNull TextView number36, @NonNull TextView sideNumber36, @NonNull ConstraintLayout chipImage36, @NonNull TextView chipAmount36) {
    // Assignments run in parameter order, six per index after the root. With no checks here, the
    // non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.tv1 = tv1;
    this.iv1 = iv1;
    this.number1 = number1;
    this.sideNumber1 = sideNumber1;
    this.chipImage1 = chipImage1;
    this.chipAmount1 = chipAmount1;
    this.tv2 = tv2;
    this.iv2 = iv2;
    this.number2 = number2;
    this.sideNumber2 = sideNumber2;
    this.chipImage2 = chipImage2;
    this.chipAmount2 = chipAmount2;
    this.tv3 = tv3;
    this.iv3 = iv3;
    this.number3 = number3;
    this.sideNumber3 = sideNumber3;
    this.chipImage3 = chipImage3;
    this.chipAmount3 = chipAmount3;
    this.tv4 = tv4;
    this.iv4 = iv4;
    this.number4 = number4;
    this.sideNumber4 = sideNumber4;
    this.chipImage4 = chipImage4;
    this.chipAmount4 = chipAmount4;
    this.tv5 = tv5;
    this.iv5 = iv5;
    this.number5 = number5;
    this.sideNumber5 = sideNumber5;
    this.chipImage5 = chipImage5;
    this.chipAmount5 = chipAmount5;
    this.tv6 = tv6;
    this.iv6 = iv6;
    this.number6 = number6;
    this.sideNumber6 = sideNumber6;
    this.chipImage6 = chipImage6;
    this.chipAmount6 = chipAmount6;
    this.tv7 = tv7;
    this.iv7 = iv7;
    this.number7 = number7;
    this.sideNumber7 = sideNumber7;
    this.chipImage7 = chipImage7;
    this.chipAmount7 = chipAmount7;
    this.tv8 = tv8;
    this.iv8 = iv8;
    this.number8 = number8;
    this.sideNumber8 = sideNumber8;
    this.chipImage8 = chipImage8;
    this.chipAmount8 = chipAmount8;
    this.tv9 = tv9;
    this.iv9 = iv9;
    this.number9 = number9;
    this.sideNumber9 = sideNumber9;
    this.chipImage9 = chipImage9;
    this.chipAmount9 = chipAmount9;
    this.tv10 = tv10;
    this.iv10 = iv10;
    this.number10 = number10;
    this.sideNumber10 = sideNumber10;
    this.chipImage10 = chipImage10;
    this.chipAmount10 = chipAmount10;
    this.tv11 = tv11;
    this.iv11 = iv11;
    this.number11 = number11;
    this.sideNumber11 = sideNumber11;
    this.chipImage11 = chipImage11;
    this.chipAmount11 = chipAmount11;
    this.tv12 = tv12;
    this.iv12 = iv12;
    this.number12 = number12;
    this.sideNumber12 = sideNumber12;
    this.chipImage12 = chipImage12;
    this.chipAmount12 = chipAmount12;
    this.tv13 = tv13;
    this.iv13 = iv13;
    this.number13 = number13;
    this.sideNumber13 = sideNumber13;
    this.chipImage13 = chipImage13;
    this.chipAmount13 = chipAmount13;
    this.tv14 = tv14;
    this.iv14 = iv14;
    this.number14 = number14;
    this.sideNumber14 = sideNumber14;
    this.chipImage14 = chipImage14;
    this.chipAmount14 = chipAmount14;
    this.tv15 = tv15;
    this.iv15 = iv15;
    this.number15 = number15;
    this.sideNumber15 = sideNumber15;
    this.chipImage15 = chipImage15;
    this.chipAmount15 = chipAmount15;
    this.tv16 = tv16;
    this.iv16 = iv16;
    this.number16 = number16;
    this.sideNumber16 = sideNumber16;
    this.chipImage16 = chipImage16;
    this.chipAmount16 = chipAmount16;
    this.tv17 = tv17;
    this.iv17 = iv17;
    this.number17 = number17;
    this.sideNumber17 = sideNumber17;
    this.chipImage17 = chipImage17;
    this.chipAmount17 = chipAmount17;
    this.tv18 = tv18;
    this.iv18 = iv18;
    this.number18 = number18;
    this.sideNumber18 = sideNumber18;
    this.chipImage18 = chipImage18;
    this.chipAmount18 = chipAmount18;
    this.tv19 = tv19;
    this.iv19 = iv19;
    this.number19 = number19;
    this.sideNumber19 = sideNumber19;
    this.chipImage19 = chipImage19;
    this.chipAmount19 = chipAmount19;
    this.tv20 = tv20;
    this.iv20 = iv20;
    this.number20 = number20;
    this.sideNumber20 = sideNumber20;
    this.chipImage20 = chipImage20;
    this.chipAmount20 = chipAmount20;
    this.tv21 = tv21;
    this.iv21 = iv21;
    this.number21 = number21;
    this.sideNumber21 = sideNumber21;
    this.chipImage21 = chipImage21;
    this.chipAmount21 = chipAmount21;
    this.tv22 = tv22;
    this.iv22 = iv22;
    this.number22 = number22;
    this.sideNumber22 = sideNumber22;
    this.chipImage22 = chipImage22;
    this.chipAmount22 = chipAmount22;
    this.tv23 = tv23;
    this.iv23 = iv23;
    this.number23 = number23;
    this.sideNumber23 = sideNumber23;
    this.chipImage23 = chipImage23;
    this.chipAmount23 = chipAmount23;
    this.tv24 = tv24;
    this.iv24 = iv24;
    this.number24 = number24;
    this.sideNumber24 = sideNumber24;
    this.chipImage24 = chipImage24;
    this.chipAmount24 = chipAmount24;
    this.tv25 = tv25;
    this.iv25 = iv25;
    this.number25 = number25;
    this.sideNumber25 = sideNumber25;
    this.chipImage25 = chipImage25;
    this.chipAmount25 = chipAmount25;
    this.tv26 = tv26;
    this.iv26 = iv26;
    this.number26 = number26;
    this.sideNumber26 = sideNumber26;
    this.chipImage26 = chipImage26;
    this.chipAmount26 = chipAmount26;
    this.tv27 = tv27;
    this.iv27 = iv27;
    this.number27 = number27;
    this.sideNumber27 = sideNumber27;
    this.chipImage27 = chipImage27;
    this.chipAmount27 = chipAmount27;
    this.tv28 = tv28;
    this.iv28 = iv28;
    this.number28 = number28;
    this.sideNumber28 = sideNumber28;
    this.chipImage28 = chipImage28;
    this.chipAmount28 = chipAmount28;
    this.tv29 = tv29;
    this.iv29 = iv29;
    this.number29 = number29;
    this.sideNumber29 = sideNumber29;
    this.chipImage29 = chipImage29;
    this.chipAmount29 = chipAmount29;
    this.tv30 = tv30;
    this.iv30 = iv30;
    this.number30 = number30;
    this.sideNumber30 = sideNumber30;
    this.chipImage30 = chipImage30;
    this.chipAmount30 = chipAmount30;
    this.tv31 = tv31;
    this.iv31 = iv31;
    this.number31 = number31;
    this.sideNumber31 = sideNumber31;
    this.chipImage31 = chipImage31;
    this.chipAmount31 = chipAmount31;
    this.tv32 = tv32;
    this.iv32 = iv32;
    this.number32 = number32;
    this.sideNumber32 = sideNumber32;
    this.chipImage32 = chipImage32;
    this.chipAmount32 = chipAmount32;
    this.tv33 = tv33;
    this.iv33 = iv33;
    this.number33 = number33;
    this.sideNumber33 = sideNumber33;
    this.chipImage33 = chipImage33;
    this.chipAmount33 = chipAmount33;
    this.tv34 = tv34;
    this.iv34 = iv34;
    this.number34 = number34;
    this.sideNumber34 = sideNumber34;
    this.chipImage34 = chipImage34;
    this.chipAmount34 = chipAmount34;
    this.tv35 = tv35;
    this.iv35 = iv35;
    this.number35 = number35;
    this.sideNumber35 = sideNumber35;
    this.chipImage35 = chipImage35;
    this.chipAmount35 = chipAmount35;
    this.tv36 = tv36;
    this.iv36 = iv36;
    this.number36 = number36;
    this.sideNumber36 = sideNumber36;
    this.chipImage36 = chipImage36;
    this.chipAmount36 = chipAmount36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSpin2WinNumberBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means inflate creates no layout params from one, so the root's layout_
    // attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSpin2WinNumberBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the board root itself for bind. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sg_spin2_win_number_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; a layout that lacks one fails with the missing id's name. */
  @NonNull
  public static SgSpin2WinNumberBoardBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names exactly the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and every later lookup and
    // landing on the throw below.
    missingId: {
      // Index 1 covers lookups 1 to 6. If tv1 is missing, lookup 1 breaks out at once, the other
      // 215 lookups are skipped, and the message names tv1.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }
      id = R.id.number1;
      TextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }
      id = R.id.side_number1;
      TextView sideNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber1 == null) {
        break missingId;
      }
      id = R.id.chip_image1;
      // The generic lookup is cast to ConstraintLayout at this assignment. A view of another class
      // under chip_image1 throws ClassCastException instead of reaching the missing-id message.
      ConstraintLayout chipImage1 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage1 == null) {
        break missingId;
      }
      id = R.id.chip_amount1;
      TextView chipAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount1 == null) {
        break missingId;
      }
      // Index 2 covers lookups 7 to 12, reached only after index 1's six succeed. If iv2 is
      // missing, lookup 8 breaks out and 208 are skipped.
      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }
      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }
      id = R.id.number2;
      TextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }
      id = R.id.side_number2;
      TextView sideNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber2 == null) {
        break missingId;
      }
      id = R.id.chip_image2;
      ConstraintLayout chipImage2 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage2 == null) {
        break missingId;
      }
      id = R.id.chip_amount2;
      TextView chipAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount2 == null) {
        break missingId;
      }
      // Index 3 covers lookups 13 to 18. A missing number3 stops at lookup 15, leaving 201 unrun,
      // and the message names number3.
      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }
      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }
      id = R.id.number3;
      TextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }
      id = R.id.side_number3;
      TextView sideNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber3 == null) {
        break missingId;
      }
      id = R.id.chip_image3;
      ConstraintLayout chipImage3 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage3 == null) {
        break missingId;
      }
      id = R.id.chip_amount3;
      TextView chipAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount3 == null) {
        break missingId;
      }
      // Index 4 covers lookups 19 to 24. If side_number4 is missing, lookup 22 breaks out after 21
      // successes, skipping 194.
      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }
      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }
      id = R.id.number4;
      TextView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }
      id = R.id.side_number4;
      TextView sideNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber4 == null) {
        break missingId;
      }
      id = R.id.chip_image4;
      ConstraintLayout chipImage4 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage4 == null) {
        break missingId;
      }
      id = R.id.chip_amount4;
      TextView chipAmount4 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount4 == null) {
        break missingId;
      }
      // Index 5 covers lookups 25 to 30. A missing chip_image5 stops at lookup 29, skipping 187.
      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }
      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }
      id = R.id.number5;
      TextView number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }
      id = R.id.side_number5;
      TextView sideNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber5 == null) {
        break missingId;
      }
      id = R.id.chip_image5;
      ConstraintLayout chipImage5 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage5 == null) {
        break missingId;
      }
      id = R.id.chip_amount5;
      TextView chipAmount5 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount5 == null) {
        break missingId;
      }
      // Index 6 covers lookups 31 to 36. If chip_amount6 is missing, lookup 36 breaks out after 35
      // successes and 180 remain unrun.
      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }
      id = R.id.iv6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }
      id = R.id.number6;
      TextView number6 = ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }
      id = R.id.side_number6;
      TextView sideNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber6 == null) {
        break missingId;
      }
      id = R.id.chip_image6;
      ConstraintLayout chipImage6 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage6 == null) {
        break missingId;
      }
      id = R.id.chip_amount6;
      TextView chipAmount6 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount6 == null) {
        break missingId;
      }
      // Index 7 covers lookups 37 to 42. A missing tv7 stops at lookup 37, so 179 lookups are
      // skipped.
      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }
      id = R.id.iv7;
      ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
      if (iv7 == null) {
        break missingId;
      }
      id = R.id.number7;
      TextView number7 = ViewBindings.findChildViewById(rootView, id);
      if (number7 == null) {
        break missingId;
      }
      id = R.id.side_number7;
      TextView sideNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber7 == null) {
        break missingId;
      }
      id = R.id.chip_image7;
      ConstraintLayout chipImage7 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage7 == null) {
        break missingId;
      }
      id = R.id.chip_amount7;
      TextView chipAmount7 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount7 == null) {
        break missingId;
      }
      // Index 8 covers lookups 43 to 48. If iv8 is missing, lookup 44 breaks out and 172 are
      // skipped.
      id = R.id.tv8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }
      id = R.id.iv8;
      ImageView iv8 = ViewBindings.findChildViewById(rootView, id);
      if (iv8 == null) {
        break missingId;
      }
      id = R.id.number8;
      TextView number8 = ViewBindings.findChildViewById(rootView, id);
      if (number8 == null) {
        break missingId;
      }
      id = R.id.side_number8;
      TextView sideNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber8 == null) {
        break missingId;
      }
      id = R.id.chip_image8;
      ConstraintLayout chipImage8 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage8 == null) {
        break missingId;
      }
      id = R.id.chip_amount8;
      TextView chipAmount8 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount8 == null) {
        break missingId;
      }
      // Index 9 covers lookups 49 to 54. A missing number9 ends bind at lookup 51, leaving 165.
      id = R.id.tv9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }
      id = R.id.iv9;
      ImageView iv9 = ViewBindings.findChildViewById(rootView, id);
      if (iv9 == null) {
        break missingId;
      }
      id = R.id.number9;
      TextView number9 = ViewBindings.findChildViewById(rootView, id);
      if (number9 == null) {
        break missingId;
      }
      id = R.id.side_number9;
      TextView sideNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber9 == null) {
        break missingId;
      }
      id = R.id.chip_image9;
      ConstraintLayout chipImage9 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage9 == null) {
        break missingId;
      }
      id = R.id.chip_amount9;
      TextView chipAmount9 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount9 == null) {
        break missingId;
      }
      // Index 10 covers lookups 55 to 60; in general index n covers 6n-5 to 6n. A missing
      // side_number10 stops at lookup 58.
      id = R.id.tv10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }
      id = R.id.iv10;
      ImageView iv10 = ViewBindings.findChildViewById(rootView, id);
      if (iv10 == null) {
        break missingId;
      }
      id = R.id.number10;
      TextView number10 = ViewBindings.findChildViewById(rootView, id);
      if (number10 == null) {
        break missingId;
      }
      id = R.id.side_number10;
      TextView sideNumber10 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber10 == null) {
        break missingId;
      }
      id = R.id.chip_image10;
      ConstraintLayout chipImage10 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage10 == null) {
        break missingId;
      }
      id = R.id.chip_amount10;
      TextView chipAmount10 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount10 == null) {
        break missingId;
      }
      // Index 11 covers lookups 61 to 66. If chip_image11 is missing, lookup 65 breaks out and 151
      // are skipped.
      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }
      id = R.id.iv11;
      ImageView iv11 = ViewBindings.findChildViewById(rootView, id);
      if (iv11 == null) {
        break missingId;
      }
      id = R.id.number11;
      TextView number11 = ViewBindings.findChildViewById(rootView, id);
      if (number11 == null) {
        break missingId;
      }
      id = R.id.side_number11;
      TextView sideNumber11 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber11 == null) {
        break missingId;
      }
      id = R.id.chip_image11;
      ConstraintLayout chipImage11 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage11 == null) {
        break missingId;
      }
      id = R.id.chip_amount11;
      TextView chipAmount11 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount11 == null) {
        break missingId;
      }
      // Index 12 covers lookups 67 to 72. A missing chip_amount12 stops at lookup 72 after 71
      // successes.
      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }
      id = R.id.iv12;
      ImageView iv12 = ViewBindings.findChildViewById(rootView, id);
      if (iv12 == null) {
        break missingId;
      }
      id = R.id.number12;
      TextView number12 = ViewBindings.findChildViewById(rootView, id);
      if (number12 == null) {
        break missingId;
      }
      id = R.id.side_number12;
      TextView sideNumber12 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber12 == null) {
        break missingId;
      }
      id = R.id.chip_image12;
      ConstraintLayout chipImage12 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage12 == null) {
        break missingId;
      }
      id = R.id.chip_amount12;
      TextView chipAmount12 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount12 == null) {
        break missingId;
      }
      // Index 13 covers lookups 73 to 78. If tv13 is missing, lookup 73 breaks out and 143 remain
      // unrun.
      id = R.id.tv13;
      TextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }
      id = R.id.iv13;
      ImageView iv13 = ViewBindings.findChildViewById(rootView, id);
      if (iv13 == null) {
        break missingId;
      }
      id = R.id.number13;
      TextView number13 = ViewBindings.findChildViewById(rootView, id);
      if (number13 == null) {
        break missingId;
      }
      id = R.id.side_number13;
      TextView sideNumber13 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber13 == null) {
        break missingId;
      }
      id = R.id.chip_image13;
      ConstraintLayout chipImage13 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage13 == null) {
        break missingId;
      }
      id = R.id.chip_amount13;
      TextView chipAmount13 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount13 == null) {
        break missingId;
      }
      // Index 14 covers lookups 79 to 84. A missing iv14 stops at lookup 80, skipping 136.
      id = R.id.tv14;
      TextView tv14 = ViewBindings.findChildViewById(rootView, id);
      if (tv14 == null) {
        break missingId;
      }
      id = R.id.iv14;
      ImageView iv14 = ViewBindings.findChildViewById(rootView, id);
      if (iv14 == null) {
        break missingId;
      }
      id = R.id.number14;
      TextView number14 = ViewBindings.findChildViewById(rootView, id);
      if (number14 == null) {
        break missingId;
      }
      id = R.id.side_number14;
      TextView sideNumber14 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber14 == null) {
        break missingId;
      }
      id = R.id.chip_image14;
      ConstraintLayout chipImage14 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage14 == null) {
        break missingId;
      }
      id = R.id.chip_amount14;
      TextView chipAmount14 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount14 == null) {
        break missingId;
      }
      // Index 15 covers lookups 85 to 90. If number15 is missing, lookup 87 breaks out and the
      // message names number15.
      id = R.id.tv15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }
      id = R.id.iv15;
      ImageView iv15 = ViewBindings.findChildViewById(rootView, id);
      if (iv15 == null) {
        break missingId;
      }
      id = R.id.number15;
      TextView number15 = ViewBindings.findChildViewById(rootView, id);
      if (number15 == null) {
        break missingId;
      }
      id = R.id.side_number15;
      TextView sideNumber15 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber15 == null) {
        break missingId;
      }
      id = R.id.chip_image15;
      ConstraintLayout chipImage15 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage15 == null) {
        break missingId;
      }
      id = R.id.chip_amount15;
      TextView chipAmount15 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount15 == null) {
        break missingId;
      }
      // Index 16 covers lookups 91 to 96. A missing side_number16 stops at lookup 94, leaving 122.
      id = R.id.tv16;
      TextView tv16 = ViewBindings.findChildViewById(rootView, id);
      if (tv16 == null) {
        break missingId;
      }
      id = R.id.iv16;
      ImageView iv16 = ViewBindings.findChildViewById(rootView, id);
      if (iv16 == null) {
        break missingId;
      }
      id = R.id.number16;
      TextView number16 = ViewBindings.findChildViewById(rootView, id);
      if (number16 == null) {
        break missingId;
      }
      id = R.id.side_number16;
      TextView sideNumber16 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber16 == null) {
        break missingId;
      }
      id = R.id.chip_image16;
      ConstraintLayout chipImage16 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage16 == null) {
        break missingId;
      }
      id = R.id.chip_amount16;
      TextView chipAmount16 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount16 == null) {
        break missingId;
      }
      // Index 17 covers lookups 97 to 102. If chip_image17 is missing, lookup 101 breaks out and
      // 115 are skipped.
      id = R.id.tv17;
      TextView tv17 = ViewBindings.findChildViewById(rootView, id);
      if (tv17 == null) {
        break missingId;
      }
      id = R.id.iv17;
      ImageView iv17 = ViewBindings.findChildViewById(rootView, id);
      if (iv17 == null) {
        break missingId;
      }
      id = R.id.number17;
      TextView number17 = ViewBindings.findChildViewById(rootView, id);
      if (number17 == null) {
        break missingId;
      }
      id = R.id.side_number17;
      TextView sideNumber17 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber17 == null) {
        break missingId;
      }
      id = R.id.chip_image17;
      ConstraintLayout chipImage17 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage17 == null) {
        break missingId;
      }
      id = R.id.chip_amount17;
      TextView chipAmount17 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount17 == null) {
        break missingId;
      }
      // Index 18 covers lookups 103 to 108. A missing chip_amount18 stops at lookup 108, exactly
      // half of the 216.
      id = R.id.tv18;
      TextView tv18 = ViewBindings.findChildViewById(rootView, id);
      if (tv18 == null) {
        break missingId;
      }
      id = R.id.iv18;
      ImageView iv18 = ViewBindings.findChildViewById(rootView, id);
      if (iv18 == null) {
        break missingId;
      }
      id = R.id.number18;
      TextView number18 = ViewBindings.findChildViewById(rootView, id);
      if (number18 == null) {
        break missingId;
      }
      id = R.id.side_number18;
      TextView sideNumber18 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber18 == null) {
        break missingId;
      }
      id = R.id.chip_image18;
      ConstraintLayout chipImage18 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage18 == null) {
        break missingId;
      }
      id = R.id.chip_amount18;
      TextView chipAmount18 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount18 == null) {
        break missingId;
      }
      // Index 19 covers lookups 109 to 114, reached only after the first 108 ids were all found. A
      // missing tv19 stops at lookup 109.
      id = R.id.tv19;
      TextView tv19 = ViewBindings.findChildViewById(rootView, id);
      if (tv19 == null) {
        break missingId;
      }
      id = R.id.iv19;
      ImageView iv19 = ViewBindings.findChildViewById(rootView, id);
      if (iv19 == null) {
        break missingId;
      }
      id = R.id.number19;
      TextView number19 = ViewBindings.findChildViewById(rootView, id);
      if (number19 == null) {
        break missingId;
      }
      id = R.id.side_number19;
      TextView sideNumber19 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber19 == null) {
        break missingId;
      }
      id = R.id.chip_image19;
      ConstraintLayout chipImage19 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage19 == null) {
        break missingId;
      }
      id = R.id.chip_amount19;
      TextView chipAmount19 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount19 == null) {
        break missingId;
      }
      // Index 20 covers lookups 115 to 120. If iv20 is missing, lookup 116 breaks out and 100 are
      // skipped.
      id = R.id.tv20;
      TextView tv20 = ViewBindings.findChildViewById(rootView, id);
      if (tv20 == null) {
        break missingId;
      }
      id = R.id.iv20;
      ImageView iv20 = ViewBindings.findChildViewById(rootView, id);
      if (iv20 == null) {
        break missingId;
      }
      id = R.id.number20;
      TextView number20 = ViewBindings.findChildViewById(rootView, id);
      if (number20 == null) {
        break missingId;
      }
      id = R.id.side_number20;
      TextView sideNumber20 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber20 == null) {
        break missingId;
      }
      id = R.id.chip_image20;
      ConstraintLayout chipImage20 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage20 == null) {
        break missingId;
      }
      id = R.id.chip_amount20;
      TextView chipAmount20 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount20 == null) {
        break missingId;
      }
      // Index 21 covers lookups 121 to 126. A missing number21 stops at lookup 123, leaving 93.
      id = R.id.tv21;
      TextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }
      id = R.id.iv21;
      ImageView iv21 = ViewBindings.findChildViewById(rootView, id);
      if (iv21 == null) {
        break missingId;
      }
      id = R.id.number21;
      TextView number21 = ViewBindings.findChildViewById(rootView, id);
      if (number21 == null) {
        break missingId;
      }
      id = R.id.side_number21;
      TextView sideNumber21 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber21 == null) {
        break missingId;
      }
      id = R.id.chip_image21;
      ConstraintLayout chipImage21 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage21 == null) {
        break missingId;
      }
      id = R.id.chip_amount21;
      TextView chipAmount21 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount21 == null) {
        break missingId;
      }
      // Index 22 covers lookups 127 to 132. If side_number22 is missing, lookup 130 breaks out and
      // 86 remain.
      id = R.id.tv22;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }
      id = R.id.iv22;
      ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
      if (iv22 == null) {
        break missingId;
      }
      id = R.id.number22;
      TextView number22 = ViewBindings.findChildViewById(rootView, id);
      if (number22 == null) {
        break missingId;
      }
      id = R.id.side_number22;
      TextView sideNumber22 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber22 == null) {
        break missingId;
      }
      id = R.id.chip_image22;
      ConstraintLayout chipImage22 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage22 == null) {
        break missingId;
      }
      id = R.id.chip_amount22;
      TextView chipAmount22 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount22 == null) {
        break missingId;
      }
      // Index 23 covers lookups 133 to 138. A missing chip_image23 stops at lookup 137, skipping
      // 79.
      id = R.id.tv23;
      TextView tv23 = ViewBindings.findChildViewById(rootView, id);
      if (tv23 == null) {
        break missingId;
      }
      id = R.id.iv23;
      ImageView iv23 = ViewBindings.findChildViewById(rootView, id);
      if (iv23 == null) {
        break missingId;
      }
      id = R.id.number23;
      TextView number23 = ViewBindings.findChildViewById(rootView, id);
      if (number23 == null) {
        break missingId;
      }
      id = R.id.side_number23;
      TextView sideNumber23 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber23 == null) {
        break missingId;
      }
      id = R.id.chip_image23;
      ConstraintLayout chipImage23 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage23 == null) {
        break missingId;
      }
      id = R.id.chip_amount23;
      TextView chipAmount23 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount23 == null) {
        break missingId;
      }
      // Index 24 covers lookups 139 to 144. If chip_amount24 is missing, lookup 144 breaks out and
      // 72 are skipped.
      id = R.id.tv24;
      TextView tv24 = ViewBindings.findChildViewById(rootView, id);
      if (tv24 == null) {
        break missingId;
      }
      id = R.id.iv24;
      ImageView iv24 = ViewBindings.findChildViewById(rootView, id);
      if (iv24 == null) {
        break missingId;
      }
      id = R.id.number24;
      TextView number24 = ViewBindings.findChildViewById(rootView, id);
      if (number24 == null) {
        break missingId;
      }
      id = R.id.side_number24;
      TextView sideNumber24 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber24 == null) {
        break missingId;
      }
      id = R.id.chip_image24;
      ConstraintLayout chipImage24 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage24 == null) {
        break missingId;
      }
      id = R.id.chip_amount24;
      TextView chipAmount24 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount24 == null) {
        break missingId;
      }
      // Index 25 covers lookups 145 to 150. A missing tv25 stops at lookup 145, leaving 71.
      id = R.id.tv25;
      TextView tv25 = ViewBindings.findChildViewById(rootView, id);
      if (tv25 == null) {
        break missingId;
      }
      id = R.id.iv25;
      ImageView iv25 = ViewBindings.findChildViewById(rootView, id);
      if (iv25 == null) {
        break missingId;
      }
      id = R.id.number25;
      TextView number25 = ViewBindings.findChildViewById(rootView, id);
      if (number25 == null) {
        break missingId;
      }
      id = R.id.side_number25;
      TextView sideNumber25 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber25 == null) {
        break missingId;
      }
      id = R.id.chip_image25;
      ConstraintLayout chipImage25 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage25 == null) {
        break missingId;
      }
      id = R.id.chip_amount25;
      TextView chipAmount25 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount25 == null) {
        break missingId;
      }
      // Index 26 covers lookups 151 to 156. If iv26 is missing, lookup 152 breaks out and 64 are
      // skipped.
      id = R.id.tv26;
      TextView tv26 = ViewBindings.findChildViewById(rootView, id);
      if (tv26 == null) {
        break missingId;
      }
      id = R.id.iv26;
      ImageView iv26 = ViewBindings.findChildViewById(rootView, id);
      if (iv26 == null) {
        break missingId;
      }
      id = R.id.number26;
      TextView number26 = ViewBindings.findChildViewById(rootView, id);
      if (number26 == null) {
        break missingId;
      }
      id = R.id.side_number26;
      TextView sideNumber26 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber26 == null) {
        break missingId;
      }
      id = R.id.chip_image26;
      ConstraintLayout chipImage26 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage26 == null) {
        break missingId;
      }
      id = R.id.chip_amount26;
      TextView chipAmount26 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount26 == null) {
        break missingId;
      }
      // Index 27 covers lookups 157 to 162. A missing number27 stops at lookup 159, leaving 57.
      id = R.id.tv27;
      TextView tv27 = ViewBindings.findChildViewById(rootView, id);
      if (tv27 == null) {
        break missingId;
      }
      id = R.id.iv27;
      ImageView iv27 = ViewBindings.findChildViewById(rootView, id);
      if (iv27 == null) {
        break missingId;
      }
      id = R.id.number27;
      TextView number27 = ViewBindings.findChildViewById(rootView, id);
      if (number27 == null) {
        break missingId;
      }
      id = R.id.side_number27;
      TextView sideNumber27 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber27 == null) {
        break missingId;
      }
      id = R.id.chip_image27;
      ConstraintLayout chipImage27 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage27 == null) {
        break missingId;
      }
      id = R.id.chip_amount27;
      TextView chipAmount27 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount27 == null) {
        break missingId;
      }
      // Index 28 covers lookups 163 to 168. If side_number28 is missing, lookup 166 breaks out and
      // 50 remain.
      id = R.id.tv28;
      TextView tv28 = ViewBindings.findChildViewById(rootView, id);
      if (tv28 == null) {
        break missingId;
      }
      id = R.id.iv28;
      ImageView iv28 = ViewBindings.findChildViewById(rootView, id);
      if (iv28 == null) {
        break missingId;
      }
      id = R.id.number28;
      TextView number28 = ViewBindings.findChildViewById(rootView, id);
      if (number28 == null) {
        break missingId;
      }
      id = R.id.side_number28;
      TextView sideNumber28 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber28 == null) {
        break missingId;
      }
      id = R.id.chip_image28;
      ConstraintLayout chipImage28 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage28 == null) {
        break missingId;
      }
      id = R.id.chip_amount28;
      TextView chipAmount28 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount28 == null) {
        break missingId;
      }
      // Index 29 covers lookups 169 to 174. A missing chip_image29 stops at lookup 173, skipping
      // 43.
      id = R.id.tv29;
      TextView tv29 = ViewBindings.findChildViewById(rootView, id);
      if (tv29 == null) {
        break missingId;
      }
      id = R.id.iv29;
      ImageView iv29 = ViewBindings.findChildViewById(rootView, id);
      if (iv29 == null) {
        break missingId;
      }
      id = R.id.number29;
      TextView number29 = ViewBindings.findChildViewById(rootView, id);
      if (number29 == null) {
        break missingId;
      }
      id = R.id.side_number29;
      TextView sideNumber29 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber29 == null) {
        break missingId;
      }
      id = R.id.chip_image29;
      ConstraintLayout chipImage29 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage29 == null) {
        break missingId;
      }
      id = R.id.chip_amount29;
      TextView chipAmount29 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount29 == null) {
        break missingId;
      }
      // Index 30 covers lookups 175 to 180. If chip_amount30 is missing, lookup 180 breaks out and
      // 36 are skipped.
      id = R.id.tv30;
      TextView tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }
      id = R.id.iv30;
      ImageView iv30 = ViewBindings.findChildViewById(rootView, id);
      if (iv30 == null) {
        break missingId;
      }
      id = R.id.number30;
      TextView number30 = ViewBindings.findChildViewById(rootView, id);
      if (number30 == null) {
        break missingId;
      }
      id = R.id.side_number30;
      TextView sideNumber30 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber30 == null) {
        break missingId;
      }
      id = R.id.chip_image30;
      ConstraintLayout chipImage30 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage30 == null) {
        break missingId;
      }
      id = R.id.chip_amount30;
      TextView chipAmount30 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount30 == null) {
        break missingId;
      }
      // Index 31 covers lookups 181 to 186. A missing tv31 stops at lookup 181, leaving 35.
      id = R.id.tv31;
      TextView tv31 = ViewBindings.findChildViewById(rootView, id);
      if (tv31 == null) {
        break missingId;
      }
      id = R.id.iv31;
      ImageView iv31 = ViewBindings.findChildViewById(rootView, id);
      if (iv31 == null) {
        break missingId;
      }
      id = R.id.number31;
      TextView number31 = ViewBindings.findChildViewById(rootView, id);
      if (number31 == null) {
        break missingId;
      }
      id = R.id.side_number31;
      TextView sideNumber31 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber31 == null) {
        break missingId;
      }
      id = R.id.chip_image31;
      ConstraintLayout chipImage31 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage31 == null) {
        break missingId;
      }
      id = R.id.chip_amount31;
      TextView chipAmount31 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount31 == null) {
        break missingId;
      }
      // Index 32 covers lookups 187 to 192. If iv32 is missing, lookup 188 breaks out and 28
      // remain.
      id = R.id.tv32;
      TextView tv32 = ViewBindings.findChildViewById(rootView, id);
      if (tv32 == null) {
        break missingId;
      }
      id = R.id.iv32;
      ImageView iv32 = ViewBindings.findChildViewById(rootView, id);
      if (iv32 == null) {
        break missingId;
      }
      id = R.id.number32;
      TextView number32 = ViewBindings.findChildViewById(rootView, id);
      if (number32 == null) {
        break missingId;
      }
      id = R.id.side_number32;
      TextView sideNumber32 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber32 == null) {
        break missingId;
      }
      id = R.id.chip_image32;
      ConstraintLayout chipImage32 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage32 == null) {
        break missingId;
      }
      id = R.id.chip_amount32;
      TextView chipAmount32 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount32 == null) {
        break missingId;
      }
      // Index 33 covers lookups 193 to 198. A missing number33 stops at lookup 195, skipping 21.
      id = R.id.tv33;
      TextView tv33 = ViewBindings.findChildViewById(rootView, id);
      if (tv33 == null) {
        break missingId;
      }
      id = R.id.iv33;
      ImageView iv33 = ViewBindings.findChildViewById(rootView, id);
      if (iv33 == null) {
        break missingId;
      }
      id = R.id.number33;
      TextView number33 = ViewBindings.findChildViewById(rootView, id);
      if (number33 == null) {
        break missingId;
      }
      id = R.id.side_number33;
      TextView sideNumber33 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber33 == null) {
        break missingId;
      }
      id = R.id.chip_image33;
      ConstraintLayout chipImage33 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage33 == null) {
        break missingId;
      }
      id = R.id.chip_amount33;
      TextView chipAmount33 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount33 == null) {
        break missingId;
      }
      // Index 34 covers lookups 199 to 204. If side_number34 is missing, lookup 202 breaks out and
      // 14 are skipped.
      id = R.id.tv34;
      TextView tv34 = ViewBindings.findChildViewById(rootView, id);
      if (tv34 == null) {
        break missingId;
      }
      id = R.id.iv34;
      ImageView iv34 = ViewBindings.findChildViewById(rootView, id);
      if (iv34 == null) {
        break missingId;
      }
      id = R.id.number34;
      TextView number34 = ViewBindings.findChildViewById(rootView, id);
      if (number34 == null) {
        break missingId;
      }
      id = R.id.side_number34;
      TextView sideNumber34 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber34 == null) {
        break missingId;
      }
      id = R.id.chip_image34;
      ConstraintLayout chipImage34 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage34 == null) {
        break missingId;
      }
      id = R.id.chip_amount34;
      TextView chipAmount34 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount34 == null) {
        break missingId;
      }
      // Index 35 covers lookups 205 to 210. A missing chip_image35 stops at lookup 209, leaving 7.
      id = R.id.tv35;
      TextView tv35 = ViewBindings.findChildViewById(rootView, id);
      if (tv35 == null) {
        break missingId;
      }
      id = R.id.iv35;
      ImageView iv35 = ViewBindings.findChildViewById(rootView, id);
      if (iv35 == null) {
        break missingId;
      }
      id = R.id.number35;
      TextView number35 = ViewBindings.findChildViewById(rootView, id);
      if (number35 == null) {
        break missingId;
      }
      id = R.id.side_number35;
      TextView sideNumber35 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber35 == null) {
        break missingId;
      }
      id = R.id.chip_image35;
      ConstraintLayout chipImage35 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage35 == null) {
        break missingId;
      }
      id = R.id.chip_amount35;
      TextView chipAmount35 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount35 == null) {
        break missingId;
      }
      // Index 36 covers lookups 211 to 216, the last. If only chip_amount36 is missing, all 215
      // earlier lookups succeed and lookup 216 still sends bind to the throw.
      id = R.id.tv36;
      TextView tv36 = ViewBindings.findChildViewById(rootView, id);
      if (tv36 == null) {
        break missingId;
      }
      id = R.id.iv36;
      ImageView iv36 = ViewBindings.findChildViewById(rootView, id);
      if (iv36 == null) {
        break missingId;
      }
      id = R.id.number36;
      TextView number36 = ViewBindings.findChildViewById(rootView, id);
      if (number36 == null) {
        break missingId;
      }
      id = R.id.side_number36;
      TextView sideNumber36 = ViewBindings.findChildViewById(rootView, id);
      if (sideNumber36 == null) {
        break missingId;
      }
      id = R.id.chip_image36;
      ConstraintLayout chipImage36 = ViewBindings.findChildViewById(rootView, id);
      if (chipImage36 == null) {
        break missingId;
      }
      id = R.id.chip_amount36;
      TextView chipAmount36 = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount36 == null) {
        break missingId;
      }
      // Reached only when all 216 lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new SgSpin2WinNumberBoardBinding((ConstraintLayout) rootView, tv1, iv1, number1, sideNumber1, chipImage1, chipAmount1, tv2, iv2, number2, sideNumber2, chipImage2, chipAmount2, tv3, iv3, number3, sideNumber3, chipImage3, chipAmount3, tv4, iv4, number4, sideNumber4, chipImage4, chipAmount4, tv5, iv5, number5, sideNumber5, chipImage5, chipAmount5, tv6, iv6, number6, sideNumber6, chipImage6, chipAmount6, tv7, iv7, number7, sideNumber7, chipImage7, chipAmount7, tv8, iv8, number8, sideNumber8, chipImage8, chipAmount8, tv9, iv9, number9, sideNumber9, chipImage9, chipAmount9, tv10, iv10, number10, sideNumber10, chipImage10, chipAmount10, tv11, iv11, number11, sideNumber11, chipImage11, chipAmount11, tv12, iv12, number12, sideNumber12, chipImage12, chipAmount12, tv13, iv13, number13, sideNumber13, chipImage13, chipAmount13, tv14, iv14, number14, sideNumber14, chipImage14, chipAmount14, tv15, iv15, number15, sideNumber15, chipImage15, chipAmount15, tv16, iv16, number16, sideNumber16, chipImage16, chipAmount16, tv17, iv17, number17, sideNumber17, chipImage17, chipAmount17, tv18, iv18, number18, sideNumber18, chipImage18, chipAmount18, tv19, iv19, number19, sideNumber19, chipImage19, chipAmount19, tv20, iv20, number20, sideNumber20, chipImage20, chipAmount20, tv21, iv21, number21, sideNumber21, chipImage21, chipAmount21, tv22, iv22, number22, sideNumber22, chipImage22, chipAmount22, tv23, iv23, number23, sideNumber23, chipImage23, chipAmount23, tv24, iv24, number24, sideNumber24, chipImage24, chipAmount24, tv25, iv25, number25, sideNumber25, chipImage25, chipAmount25, tv26, iv26, number26, sideNumber26, chipImage26, chipAmount26, tv27, iv27, number27, sideNumber27, chipImage27, chipAmount27, tv28, iv28, number28, sideNumber28, chipImage28, chipAmount28, tv29, iv29, number29, sideNumber29, chipImage29, chipAmount29, tv30, iv30, number30, sideNumber30, chipImage30, chipAmount30, tv31, iv31, number31, sideNumber31, chipImage31, chipAmount31, tv32, iv32, number32, sideNumber32, chipImage32, chipAmount32, tv33, iv33, number33, sideNumber33, chipImage33, chipAmount33, tv34, iv34, number34, sideNumber34, chipImage34, chipAmount34, tv35, iv35, number35, sideNumber35, chipImage35, chipAmount35, tv36, iv36, number36, sideNumber36, chipImage36, chipAmount36);
    }
    // Runs only after a break. getResourceName expands the saved id to its full
    // "package:type/entry" name, so a missing side_number4 yields a message ending in
    // "id/side_number4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
