/*
 * Gives typed access to the views of the app update dialog layout, whose root is a
 * MaterialCardView. It holds exit and update buttons, a download progress container, a progress
 * bar, a status text and a message text. bind checks the six children in order and builds the
 * binding only once all are found. Both inflate overloads send a freshly inflated root through the
 * same check.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so bind's cast requires the layout root to be a card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final LinearLayout llDownloadProgress;

  /**
   * pbDownload is searched from the root like every other view, not from inside
   * llDownloadProgress, so bind does not depend on how the two are nested.
   */
  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvProgressStatus;

  @NonNull
  public final TextView tvUpdateMessage;

  private DialogAppUpdateBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnExit,
      @NonNull MaterialButton btnUpdate, @NonNull LinearLayout llDownloadProgress,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvProgressStatus,
      @NonNull TextView tvUpdateMessage) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnUpdate = btnUpdate;
    this.llDownloadProgress = llDownloadProgress;
    this.pbDownload = pbDownload;
    this.tvProgressStatus = tvProgressStatus;
    this.tvUpdateMessage = tvUpdateMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent is used only for the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the card is attached before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw below, with id still holding that view's id.
    missingId: {
      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.llDownloadProgress;
      LinearLayout llDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvProgressStatus;
      TextView tvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressStatus == null) {
        break missingId;
      }

      id = R.id.tvUpdateMessage;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a MaterialCardView.
      return new DialogAppUpdateBinding((MaterialCardView) rootView, btnExit, btnUpdate,
          llDownloadProgress, pbDownload, tvProgressStatus, tvUpdateMessage);
    }
    // The message names the first view not found, using its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
