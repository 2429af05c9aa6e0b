/*
 * Gives typed field access to the views of the activity_driver_ai_chat layout. It is built either
 * by inflating that layout through an inflate overload, or by passing an existing tree to bind.
 * bind resolves every required view or throws with the name of the first missing id. One field,
 * chatRootLayout, is the root view itself rather than a looked-up child, so it and getRoot return
 * the same object.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class ActivityDriverAiChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnChatBack;

  @NonNull
  public final LinearLayout btnSend;

  @NonNull
  public final LinearLayout chatHeader;

  @NonNull
  public final LinearLayout chatInputBar;

  /**
   * Points at the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout chatRootLayout;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final RecyclerView recyclerChat;

  @NonNull
  public final TextView tvChatSubtitle;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final LinearLayout typingContainer;

  /**
   * The three typing dots are plain Views, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View typingDot1;

  @NonNull
  public final View typingDot2;

  @NonNull
  public final View typingDot3;

  private ActivityDriverAiChatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnChatBack, @NonNull LinearLayout btnSend,
      @NonNull LinearLayout chatHeader, @NonNull LinearLayout chatInputBar,
      @NonNull LinearLayout chatRootLayout, @NonNull EditText etChatInput,
      @NonNull RecyclerView recyclerChat, @NonNull TextView tvChatSubtitle,
      @NonNull TextView tvChatTitle, @NonNull LinearLayout typingContainer,
      @NonNull View typingDot1, @NonNull View typingDot2, @NonNull View typingDot3) {
    this.rootView = rootView;
    this.btnChatBack = btnChatBack;
    this.btnSend = btnSend;
    this.chatHeader = chatHeader;
    this.chatInputBar = chatInputBar;
    this.chatRootLayout = chatRootLayout;
    this.etChatInput = etChatInput;
    this.recyclerChat = recyclerChat;
    this.tvChatSubtitle = tvChatSubtitle;
    this.tvChatTitle = tvChatTitle;
    this.typingContainer = typingContainer;
    this.typingDot1 = typingDot1;
    this.typingDot2 = typingDot2;
    this.typingDot3 = typingDot3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach, so the
    // layout's own root comes back; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_driver_ai_chat, parent, false);
    // A true flag with a null parent fails on addView, so callers who ask to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverAiChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed,
    // skipping the constructor and falling through to the exception.
    missingId: {
      id = R.id.btnChatBack;
      ImageView btnChatBack = ViewBindings.findChildViewById(rootView, id);
      if (btnChatBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      LinearLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatHeader;
      LinearLayout chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.chatInputBar;
      LinearLayout chatInputBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }

      // Taken from the root by a direct cast instead of a lookup, because the id search covers
      // only views below the root. id is not updated here, but nothing at this step can fail and
      // break.
      LinearLayout chatRootLayout = (LinearLayout) rootView;

      id = R.id.etChatInput;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.recyclerChat;
      RecyclerView recyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = R.id.tvChatSubtitle;
      TextView tvChatSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSubtitle == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      TextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.typingContainer;
      LinearLayout typingContainer = ViewBindings.findChildViewById(rootView, id);
      if (typingContainer == null) {
        break missingId;
      }

      id = R.id.typingDot1;
      View typingDot1 = ViewBindings.findChildViewById(rootView, id);
      if (typingDot1 == null) {
        break missingId;
      }

      id = R.id.typingDot2;
      View typingDot2 = ViewBindings.findChildViewById(rootView, id);
      if (typingDot2 == null) {
        break missingId;
      }

      id = R.id.typingDot3;
      View typingDot3 = ViewBindings.findChildViewById(rootView, id);
      if (typingDot3 == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView behind getRoot and once as the
      // public chatRootLayout.
      return new ActivityDriverAiChatBinding((LinearLayout) rootView, btnChatBack, btnSend,
          chatHeader, chatInputBar, chatRootLayout, etChatInput, recyclerChat, tvChatSubtitle,
          tvChatTitle, typingContainer, typingDot1, typingDot2, typingDot3);
    }
    // After a break, id holds the first id in lookup order that was not found, for example
    // R.id.etChatInput if the input field is missing. It is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
