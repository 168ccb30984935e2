package com.velravio.commons.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velravio.sglibrary.databinding.SgGameHeaderBinding;

/**
 * A game's header: back, title, chat and the menu button, with a red mark (the circle) on the menu
 * while the balance is too low, and a loader while the game loads.
 */
public class GameHeader extends LinearLayout {
  private final SgGameHeaderBinding binding;
  private View.OnClickListener backListener;
  private View.OnClickListener navigationListener;

  public GameHeader(Context context) {
    this(context, null);
  }

  public GameHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = SgGameHeaderBinding.inflate(LayoutInflater.from(context), this);
    binding.circle.setVisibility(GONE);
    setListener(true);
  }

  public AppCompatImageView getChat() {
    return binding.chat;
  }

  public View getRedMark() {
    return binding.circle;
  }

  public TextView getTextView() {
    return binding.mainTitle;
  }

  public AppCompatImageView getNavigation() {
    return binding.navigation;
  }

  public void spinkitLoader(int visibility) {
    binding.spinKit.setVisibility(visibility);
  }

  public void setBackListener(View.OnClickListener listener) {
    backListener = listener;
    setListener(true);
  }

  public void setNavigationListener(View.OnClickListener listener) {
    navigationListener = listener;
    setListener(true);
  }

  /** Shows or hides the back button (hidden while a round is played). */
  public void setBackImageVisible(int visibility) {
    binding.backicon.setVisibility(visibility);
  }

  /** Turns the back and menu buttons on or off (off while a bet is being placed). */
  public void setListener(boolean enabled) {
    binding.backicon.setOnClickListener(enabled ? backListener : null);
    binding.navigation.setOnClickListener(enabled ? navigationListener : null);
  }
}
