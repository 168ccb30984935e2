/*
 * Holds typed references to the named views of the chat_fragment layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each required child by id, wraps the two included sub-layouts in their own
 * binding classes, and passes everything to the constructor. The first child bind cannot find
 * stops the lookup and raises a NullPointerException naming that id's resource. The send view is
 * set on the instance after construction, not through the constructor, so it is the only field
 * that is not final.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;
import com.velravio.lorritec.components.SHToastContainer;

/**
 * Each final field is set once by the constructor. The two binding-typed fields give access to the
 * views inside included layouts rather than being views themselves.
 */
public final class ChatFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this. For instances made by bind it is the top view of the inflated layout.
   */
  public final ConstraintLayout rootView;

  /**
   * bind passes the same root layout here as it does for rootView, so bottomLayout and rootView
   * refer to one view.
   */
  public final ConstraintLayout bottomLayout;

  /**
   * Wraps the included view found under R.id.cashOutToastChat; its children are reached through
   * this binding, not through fields of this class.
   */
  public final LayoutCashoutToastBinding cashOutToastChat;

  public final ConstraintLayout cashout1;

  public final ConstraintLayout cashout2;

  public final LinearLayout cashoutLayout;

  public final TextView cashoutText1;

  public final TextView cashoutText2;

  public final TextView chat;

  public final ConstraintLayout chatLayout;

  public final RecyclerView chatList;

  public final ConstraintLayout chatListLayout;

  public final TextView coefficient;

  public final TextView count;

  public final ImageView crossChat;

  public final LinearLayout errorLayout;

  public final FrameLayout flContent;

  public final TextView flewText;

  public final TextView gif;

  /**
   * Wraps the included view found under R.id.gif_layout; its children are reached through the
   * DialogGifBinding.
   */
  public final DialogGifBinding gifLayout;

  public final LinearLayout listLayout;

  public final AppCompatEditText message;

  public final ConstraintLayout messageLayout;

  public final LinearLayout newMessage;

  public final TextView newMessageText;

  public final TextView noList;

  public final ConstraintLayout ongoing;

  public final AppCompatImageView onlineIv;

  public final TextView onlineText;

  public final TextView onlineTv;

  public final TextView oopsError;

  public final TextView powering;

  public final SeekBar seekbar;

  public final TextView sendText;

  /** The send button around sendText; looked up by bind. */
  public View send;

  public final SpinKitView spinKit;

  public final SHToastContainer toastChat;

  public final TextView tryAgain;

  public final View viewBottom;

  public final View viewCashout;

  public final View viewOngoing;

  public final ConstraintLayout waitingTextLayout;

  /**
   * Stores each argument unchanged, with no null checks. bind only ever supplies non-null views,
   * so a direct caller must guarantee the same itself. send is not a parameter and stays null
   * until assigned.
   */
  public ChatFragmentBinding(ConstraintLayout rootView,
      ConstraintLayout bottomLayout, LayoutCashoutToastBinding cashOutToastChat,
      ConstraintLayout cashout1, ConstraintLayout cashout2,
      LinearLayout cashoutLayout, TextView cashoutText1,
      TextView cashoutText2, TextView chat, ConstraintLayout chatLayout,
      RecyclerView chatList, ConstraintLayout chatListLayout,
      TextView coefficient, TextView count, ImageView crossChat,
      LinearLayout errorLayout, FrameLayout flContent,
      TextView flewText, TextView gif, DialogGifBinding gifLayout,
      LinearLayout listLayout, AppCompatEditText message,
      ConstraintLayout messageLayout, LinearLayout newMessage,
      TextView newMessageText, TextView noList,
      ConstraintLayout ongoing, AppCompatImageView onlineIv,
      TextView onlineText, TextView onlineTv, TextView oopsError,
      TextView powering, SeekBar seekbar, TextView sendText,
      SpinKitView spinKit, SHToastContainer toastChat,
      TextView tryAgain, View viewBottom, View viewCashout,
      View viewOngoing, ConstraintLayout waitingTextLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cashOutToastChat = cashOutToastChat;
    this.cashout1 = cashout1;
    this.cashout2 = cashout2;
    this.cashoutLayout = cashoutLayout;
    this.cashoutText1 = cashoutText1;
    this.cashoutText2 = cashoutText2;
    this.chat = chat;
    this.chatLayout = chatLayout;
    this.chatList = chatList;
    this.chatListLayout = chatListLayout;
    this.coefficient = coefficient;
    this.count = count;
    this.crossChat = crossChat;
    this.errorLayout = errorLayout;
    this.flContent = flContent;
    this.flewText = flewText;
    this.gif = gif;
    this.gifLayout = gifLayout;
    this.listLayout = listLayout;
    this.message = message;
    this.messageLayout = messageLayout;
    this.newMessage = newMessage;
    this.newMessageText = newMessageText;
    this.noList = noList;
    this.ongoing = ongoing;
    this.onlineIv = onlineIv;
    this.onlineText = onlineText;
    this.onlineTv = onlineTv;
    this.oopsError = oopsError;
    this.powering = powering;
    this.seekbar = seekbar;
    this.sendText = sendText;
    this.spinKit = spinKit;
    this.toastChat = toastChat;
    this.tryAgain = tryAgain;
    this.viewBottom = viewBottom;
    this.viewCashout = viewCashout;
    this.viewOngoing = viewOngoing;
    this.waitingTextLayout = waitingTextLayout;
  }

  /**
   * Satisfies ViewBinding. The narrower ConstraintLayout return type saves callers a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and the view is left unattached.
   */
  public static ChatFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it only reads the parent's layout params. The view is
    // then added explicitly below, so with attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatFragmentBinding bind(View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.cashOutToastChat;
      // findChildViewById searches the views below rootView at any depth but never matches
      // rootView itself.
      View cashOutToastChat = ViewBindings.findChildViewById(rootView, id);
      if (cashOutToastChat == null) {
        break missingId;
      }
      // The included layout's root goes to its own bind, which throws in turn if one of its own
      // required views is missing.
      LayoutCashoutToastBinding binding_cashOutToastChat = LayoutCashoutToastBinding.bind(cashOutToastChat);

      id = R.id.cashout1;
      // The lookup is generic, so the cast happens at this assignment. A view of another type
      // under this id would throw ClassCastException here rather than a missing-view error.
      ConstraintLayout cashout1 = ViewBindings.findChildViewById(rootView, id);
      if (cashout1 == null) {
        break missingId;
      }

      id = R.id.cashout2;
      ConstraintLayout cashout2 = ViewBindings.findChildViewById(rootView, id);
      if (cashout2 == null) {
        break missingId;
      }

      id = R.id.cashout_layout;
      LinearLayout cashoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashoutLayout == null) {
        break missingId;
      }

      id = R.id.cashout_text1;
      TextView cashoutText1 = ViewBindings.findChildViewById(rootView, id);
      if (cashoutText1 == null) {
        break missingId;
      }

      id = R.id.cashout_text2;
      TextView cashoutText2 = ViewBindings.findChildViewById(rootView, id);
      if (cashoutText2 == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_list_layout;
      ConstraintLayout chatListLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatListLayout == null) {
        break missingId;
      }

      id = R.id.coefficient;
      TextView coefficient = ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cross_chat;
      ImageView crossChat = ViewBindings.findChildViewById(rootView, id);
      if (crossChat == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flew_text;
      TextView flewText = ViewBindings.findChildViewById(rootView, id);
      if (flewText == null) {
        break missingId;
      }

      id = R.id.gif;
      TextView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gif_layout;
      // Kept as a plain View because it is only needed as input to DialogGifBinding.bind.
      View gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }
      DialogGifBinding binding_gifLayout = DialogGifBinding.bind(gifLayout);

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.new_message;
      LinearLayout newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.new_message_text;
      TextView newMessageText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageText == null) {
        break missingId;
      }

      id = R.id.no_list;
      TextView noList = ViewBindings.findChildViewById(rootView, id);
      if (noList == null) {
        break missingId;
      }

      id = R.id.ongoing;
      ConstraintLayout ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }

      id = R.id.online_iv;
      AppCompatImageView onlineIv = ViewBindings.findChildViewById(rootView, id);
      if (onlineIv == null) {
        break missingId;
      }

      id = R.id.online_text;
      TextView onlineText = ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.online_tv;
      TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineTv == null) {
        break missingId;
      }

      id = R.id.oops_error;
      TextView oopsError = ViewBindings.findChildViewById(rootView, id);
      if (oopsError == null) {
        break missingId;
      }

      id = R.id.powering;
      TextView powering = ViewBindings.findChildViewById(rootView, id);
      if (powering == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.send_text;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.toastChat;
      SHToastContainer toastChat = ViewBindings.findChildViewById(rootView, id);
      if (toastChat == null) {
        break missingId;
      }

      id = R.id.try_again;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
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

      id = R.id.waiting_text_layout;
      ConstraintLayout waitingTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingTextLayout == null) {
        break missingId;
      }

      id = R.id.send;
      // send is looked up last, after every constructor argument, so it is reported missing only
      // once all the other views have been found.
      View send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // root fills both the rootView and bottomLayout slots. All other arguments are the views or
      // nested bindings found above, in constructor order.
      ChatFragmentBinding binding = new ChatFragmentBinding(root, root,
          binding_cashOutToastChat, cashout1, cashout2, cashoutLayout, cashoutText1, cashoutText2,
          chat, chatLayout, chatList, chatListLayout, coefficient, count, crossChat, errorLayout,
          flContent, flewText, gif, binding_gifLayout, listLayout, message, messageLayout,
          newMessage, newMessageText, noList, ongoing, onlineIv, onlineText, onlineTv, oopsError,
          powering, seekbar, sendText, spinKit, toastChat, tryAgain, viewBottom, viewCashout,
          viewOngoing, waitingTextLayout);
      // Assigned after construction because the constructor has no send parameter, which is why
      // the field cannot be final.
      binding.send = send;
      return binding;
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    // getResourceName turns it into the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
