/*
 * Holds final references to the views of the sh_multiplier layout, whose root is a CardView. The
 * children mix MotionLayout, ConstraintLayout and FrameLayout groups with ImageView, TextView,
 * SeekBar and plain View leaves. Every one is found by id from the root rather than from the group
 * that contains it. inflate creates the root and passes it to bind, which checks the ids in the
 * order listed and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first id that was absent. Callers then reach the views through
 * these fields and getRoot.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once by the constructor, so a binding stays tied to the one view
 * tree it was made from. Binding another tree needs a new inflate or bind call.
 */
public final class ShMultiplierBinding implements ViewBinding {
  /**
   * Typed as CardView, which is why getRoot returns CardView and bind ends with a cast of the root
   * to that class.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView backgroundOne;

  @NonNull
  public final ImageView backgroundStar;

  @NonNull
  public final ImageView backgroundStar2;

  @NonNull
  public final ImageView backgroundTwo;

  @NonNull
  public final TextView coefficient;

  /**
   * One of four MotionLayout fields, along with motionLayout, shootingStarLayout and
   * view2Container. Each is bound on its own from the root, so whatever the nesting among them,
   * each field points straight at its own view.
   */
  @NonNull
  public final MotionLayout container;

  @NonNull
  public final AppCompatImageView earth;

  /**
   * Plain View fields like this one accept any view class placed under the id. Unlike the typed
   * fields, they cannot fail the cast in bind.
   */
  @NonNull
  public final View extraLineView;

  @NonNull
  public final View extraLineView3;

  @NonNull
  public final FrameLayout fbg;

  @NonNull
  public final ConstraintLayout flewLayout;

  @NonNull
  public final TextView flewText;

  @NonNull
  public final AppCompatImageView hero;

  @NonNull
  public final View heroView1;

  @NonNull
  public final View heroView2;

  @NonNull
  public final FrameLayout lines;

  @NonNull
  public final FrameLayout mars;

  @NonNull
  public final FrameLayout meteor;

  @NonNull
  public final FrameLayout meteor1;

  @NonNull
  public final ImageView meteorImage;

  @NonNull
  public final ImageView meteorImage1;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ConstraintLayout ongoing;

  @NonNull
  public final TextView powering;

  /**
   * Declared as ImageView, so the layout must place an ImageView or a subclass under progressBar1.
   * An android.widget.ProgressBar there, which is not an ImageView, would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView progressBar1;

  @NonNull
  public final FrameLayout saturn;

  /**
   * Must be a SeekBar or a subclass under the seekbar id; otherwise bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView sh;

  @NonNull
  public final ImageView shootingStar;

  @NonNull
  public final ImageView shootingStar1;

  @NonNull
  public final MotionLayout shootingStarLayout;

  @NonNull
  public final View shootingView;

  @NonNull
  public final View shootingView1;

  @NonNull
  public final View shootingView2;

  @NonNull
  public final ConstraintLayout space;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final MotionLayout view2Container;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewCashout;

  @NonNull
  public final View viewOngoing;

  @NonNull
  public final View viewWaiting;

  @NonNull
  public final View viewWaiting1;

  @NonNull
  public final ConstraintLayout waiting;

  @NonNull
  public final ConstraintLayout waitingTextLayout;

  public ShMultiplierBinding(@NonNull CardView rootView, @NonNull ImageView backgroundOne,
      @NonNull ImageView backgroundStar, @NonNull ImageView backgroundStar2,
      @NonNull ImageView backgroundTwo, @NonNull TextView coefficient, @NonNull MotionLayout container,
      @NonNull AppCompatImageView earth, @NonNull View extraLineView,
      @NonNull View extraLineView3, @NonNull FrameLayout fbg, @NonNull ConstraintLayout flewLayout,
      @NonNull TextView flewText, @NonNull AppCompatImageView hero, @NonNull View heroView1,
      @NonNull View heroView2, @NonNull FrameLayout lines, @NonNull FrameLayout mars,
      @NonNull FrameLayout meteor, @NonNull FrameLayout meteor1, @NonNull ImageView meteorImage,
      @NonNull ImageView meteorImage1, @NonNull MotionLayout motionLayout,
      @NonNull ConstraintLayout ongoing, @NonNull TextView powering, @NonNull ImageView progressBar1,
      @NonNull FrameLayout saturn, @NonNull SeekBar seekbar, @NonNull ImageView sh,
      @NonNull ImageView shootingStar, @NonNull ImageView shootingStar1,
      @NonNull MotionLayout shootingStarLayout, @NonNull View shootingView,
      @NonNull View shootingView1, @NonNull View shootingView2, @NonNull ConstraintLayout space,
      @NonNull View view1, @NonNull View view2, @NonNull MotionLayout view2Container,
      @NonNull View view3, @NonNull View viewBottom, @NonNull View viewCashout,
      @NonNull View viewOngoing, @NonNull View viewWaiting, @NonNull View viewWaiting1,
      @NonNull ConstraintLayout waiting, @NonNull ConstraintLayout waitingTextLayout) {
    this.rootView = rootView;
    this.backgroundOne = backgroundOne;
    this.backgroundStar = backgroundStar;
    this.backgroundStar2 = backgroundStar2;
    this.backgroundTwo = backgroundTwo;
    this.coefficient = coefficient;
    this.container = container;
    this.earth = earth;
    this.extraLineView = extraLineView;
    this.extraLineView3 = extraLineView3;
    this.fbg = fbg;
    this.flewLayout = flewLayout;
    this.flewText = flewText;
    this.hero = hero;
    this.heroView1 = heroView1;
    this.heroView2 = heroView2;
    this.lines = lines;
    this.mars = mars;
    this.meteor = meteor;
    this.meteor1 = meteor1;
    this.meteorImage = meteorImage;
    this.meteorImage1 = meteorImage1;
    this.motionLayout = motionLayout;
    this.ongoing = ongoing;
    this.powering = powering;
    this.progressBar1 = progressBar1;
    this.saturn = saturn;
    this.seekbar = seekbar;
    this.sh = sh;
    this.shootingStar = shootingStar;
    this.shootingStar1 = shootingStar1;
    this.shootingStarLayout = shootingStarLayout;
    this.shootingView = shootingView;
    this.shootingView1 = shootingView1;
    this.shootingView2 = shootingView2;
    this.space = space;
    this.view1 = view1;
    this.view2 = view2;
    this.view2Container = view2Container;
    this.view3 = view3;
    this.viewBottom = viewBottom;
    this.viewCashout = viewCashout;
    this.viewOngoing = viewOngoing;
    this.viewWaiting = viewWaiting;
    this.viewWaiting1 = viewWaiting1;
    this.waiting = waiting;
    this.waitingTextLayout = waitingTextLayout;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CardView type, so callers need no cast to use
   * CardView methods.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShMultiplierBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without layout params from a container, and the caller
    // adds it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShMultiplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params. Attaching
    // happens through addView, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.sh_multiplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call repeats a search through the root's descendants and returns null
   * when no view has the id. If two descendants share an id, whichever one the search reaches
   * first is bound, so an id reused in nested groups can bind an unintended view.
   */
  @NonNull
  public static ShMultiplierBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    // A break leaves this block for the error code below with id still set to the lookup that
    // failed; only the final return exits normally.
    missingId: {
      // First in the order. If background_one is absent, no later id is checked, and the message
      // names background_one even when others are missing too.
      id = R.id.background_one;
      ImageView backgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOne == null) {
        break missingId;
      }

      id = R.id.background_star;
      ImageView backgroundStar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundStar == null) {
        break missingId;
      }

      id = R.id.background_star2;
      ImageView backgroundStar2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundStar2 == null) {
        break missingId;
      }

      id = R.id.background_two;
      ImageView backgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTwo == null) {
        break missingId;
      }

      id = R.id.coefficient;
      TextView coefficient = ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      id = R.id.container;
      // Typed as MotionLayout, so a plain ConstraintLayout under container would throw
      // ClassCastException at this assignment, because MotionLayout extends ConstraintLayout and
      // not the reverse.
      MotionLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.earth;
      AppCompatImageView earth = ViewBindings.findChildViewById(rootView, id);
      if (earth == null) {
        break missingId;
      }

      id = R.id.extra_line_view;
      View extraLineView = ViewBindings.findChildViewById(rootView, id);
      if (extraLineView == null) {
        break missingId;
      }

      id = R.id.extra_line_view3;
      View extraLineView3 = ViewBindings.findChildViewById(rootView, id);
      if (extraLineView3 == null) {
        break missingId;
      }

      id = R.id.fbg;
      FrameLayout fbg = ViewBindings.findChildViewById(rootView, id);
      if (fbg == null) {
        break missingId;
      }

      id = R.id.flew_layout;
      // Typed as ConstraintLayout, so a MotionLayout under flew_layout would also pass,
      // MotionLayout being a ConstraintLayout subclass. The same holds for ongoing, space, waiting
      // and waitingTextLayout.
      ConstraintLayout flewLayout = ViewBindings.findChildViewById(rootView, id);
      if (flewLayout == null) {
        break missingId;
      }

      id = R.id.flew_text;
      TextView flewText = ViewBindings.findChildViewById(rootView, id);
      if (flewText == null) {
        break missingId;
      }

      id = R.id.hero;
      // AppCompatImageView is stricter than ImageView: a plain ImageView under hero, or under
      // earth, fails this assignment, while an AppCompatImageView would also satisfy the ImageView
      // fields.
      AppCompatImageView hero = ViewBindings.findChildViewById(rootView, id);
      if (hero == null) {
        break missingId;
      }

      id = R.id.hero_view_1;
      View heroView1 = ViewBindings.findChildViewById(rootView, id);
      if (heroView1 == null) {
        break missingId;
      }

      id = R.id.hero_view_2;
      View heroView2 = ViewBindings.findChildViewById(rootView, id);
      if (heroView2 == null) {
        break missingId;
      }

      id = R.id.lines;
      // FrameLayout fields such as lines, mars, meteor and saturn reject other ViewGroup classes,
      // so a different container class under these ids fails at the assignment.
      FrameLayout lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      id = R.id.mars;
      FrameLayout mars = ViewBindings.findChildViewById(rootView, id);
      if (mars == null) {
        break missingId;
      }

      id = R.id.meteor;
      FrameLayout meteor = ViewBindings.findChildViewById(rootView, id);
      if (meteor == null) {
        break missingId;
      }

      id = R.id.meteor_1;
      FrameLayout meteor1 = ViewBindings.findChildViewById(rootView, id);
      if (meteor1 == null) {
        break missingId;
      }

      id = R.id.meteor_image;
      ImageView meteorImage = ViewBindings.findChildViewById(rootView, id);
      if (meteorImage == null) {
        break missingId;
      }

      id = R.id.meteor_image_1;
      ImageView meteorImage1 = ViewBindings.findChildViewById(rootView, id);
      if (meteorImage1 == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.ongoing;
      ConstraintLayout ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }

      id = R.id.powering;
      TextView powering = ViewBindings.findChildViewById(rootView, id);
      if (powering == null) {
        break missingId;
      }

      // The id constant is progressBar1 in camel case, unlike the underscored ids around it, so
      // the layout must use exactly that spelling.
      id = R.id.progressBar1;
      ImageView progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.saturn;
      FrameLayout saturn = ViewBindings.findChildViewById(rootView, id);
      if (saturn == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sh;
      ImageView sh = ViewBindings.findChildViewById(rootView, id);
      if (sh == null) {
        break missingId;
      }

      id = R.id.shooting_star;
      ImageView shootingStar = ViewBindings.findChildViewById(rootView, id);
      if (shootingStar == null) {
        break missingId;
      }

      id = R.id.shooting_star1;
      ImageView shootingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (shootingStar1 == null) {
        break missingId;
      }

      id = R.id.shooting_star_layout;
      MotionLayout shootingStarLayout = ViewBindings.findChildViewById(rootView, id);
      if (shootingStarLayout == null) {
        break missingId;
      }

      id = R.id.shooting_view;
      View shootingView = ViewBindings.findChildViewById(rootView, id);
      if (shootingView == null) {
        break missingId;
      }

      id = R.id.shooting_view1;
      View shootingView1 = ViewBindings.findChildViewById(rootView, id);
      if (shootingView1 == null) {
        break missingId;
      }

      id = R.id.shooting_view2;
      View shootingView2 = ViewBindings.findChildViewById(rootView, id);
      if (shootingView2 == null) {
        break missingId;
      }

      id = R.id.space;
      ConstraintLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_2_container;
      MotionLayout view2Container = ViewBindings.findChildViewById(rootView, id);
      if (view2Container == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_cashout;
      View viewCashout = ViewBindings.findChildViewById(rootView, id);
      if (viewCashout == null) {
        break missingId;
      }

      id = R.id.view_ongoing;
      View viewOngoing = ViewBindings.findChildViewById(rootView, id);
      if (viewOngoing == null) {
        break missingId;
      }

      id = R.id.view_waiting;
      View viewWaiting = ViewBindings.findChildViewById(rootView, id);
      if (viewWaiting == null) {
        break missingId;
      }

      id = R.id.view_waiting1;
      View viewWaiting1 = ViewBindings.findChildViewById(rootView, id);
      if (viewWaiting1 == null) {
        break missingId;
      }

      id = R.id.waiting;
      ConstraintLayout waiting = ViewBindings.findChildViewById(rootView, id);
      if (waiting == null) {
        break missingId;
      }

      // Last check; reaching the return below means every id in this block was found under the
      // root.
      id = R.id.waiting_text_layout;
      ConstraintLayout waitingTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingTextLayout == null) {
        break missingId;
      }

      // The root is cast to CardView only after every child lookup succeeded. A root of the wrong
      // class with all children present therefore raises ClassCastException here rather than the
      // missing-view message.
      return new ShMultiplierBinding((CardView) rootView, backgroundOne, backgroundStar,
          backgroundStar2, backgroundTwo, coefficient, container, earth, extraLineView,
          extraLineView3, fbg, flewLayout, flewText, hero, heroView1, heroView2, lines, mars, meteor,
          meteor1, meteorImage, meteorImage1, motionLayout, ongoing, powering, progressBar1, saturn,
          seekbar, sh, shootingStar, shootingStar1, shootingStarLayout, shootingView, shootingView1,
          shootingView2, space, view1, view2, view2Container, view3, viewBottom, viewCashout,
          viewOngoing, viewWaiting, viewWaiting1, waiting, waitingTextLayout);
    }
    // id holds the constant of the failed lookup. For example, if only waiting_text_layout is
    // absent, every earlier check passes and the reported name ends in id/waiting_text_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
