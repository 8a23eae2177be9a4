/*
 * Gives typed access to the views of the add-from-URL dialog layout: two EditText fields, two
 * image buttons and two plain buttons under a LinearLayout root. Callers either inflate the layout
 * through an inflate overload or call bind on an existing root. They get back a binding whose six
 * view fields were each found under that root; if any view is missing, bind throws instead.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class DialogAddFromUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddUrl;

  @NonNull
  public final Button btnCancelUrl;

  @NonNull
  public final ImageButton btnPastePlaylistUrl;

  @NonNull
  public final ImageButton btnPasteUrlTitle;

  @NonNull
  public final EditText etPlaylistUrl;

  @NonNull
  public final EditText etUrlTitle;

  /**
   * Private so that only bind, after all six lookups succeed, can create a binding.
   */
  private DialogAddFromUrlBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddUrl,
      @NonNull Button btnCancelUrl, @NonNull ImageButton btnPastePlaylistUrl,
      @NonNull ImageButton btnPasteUrlTitle, @NonNull EditText etPlaylistUrl,
      @NonNull EditText etUrlTitle) {
    this.rootView = rootView;
    this.btnAddUrl = btnAddUrl;
    this.btnCancelUrl = btnCancelUrl;
    this.btnPastePlaylistUrl = btnPastePlaylistUrl;
    this.btnPasteUrlTitle = btnPasteUrlTitle;
    this.etPlaylistUrl = etPlaylistUrl;
    this.etUrlTitle = etUrlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFromUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFromUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.dialog_add_from_url, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, and needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFromUrlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block turns any failed lookup into a jump to the throw, with id naming that
    // view.
    missingId: {
      id = R.id.btnAddUrl;
      Button btnAddUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUrl == null) {
        break missingId;
      }

      id = R.id.btnCancelUrl;
      Button btnCancelUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUrl == null) {
        break missingId;
      }

      id = R.id.btnPastePlaylistUrl;
      ImageButton btnPastePlaylistUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnPastePlaylistUrl == null) {
        break missingId;
      }

      id = R.id.btnPasteUrlTitle;
      ImageButton btnPasteUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteUrlTitle == null) {
        break missingId;
      }

      // The two EditText lookups come after the four buttons, so a layout missing both a button
      // and a field reports the button.
      id = R.id.etPlaylistUrl;
      EditText etPlaylistUrl = ViewBindings.findChildViewById(rootView, id);
      if (etPlaylistUrl == null) {
        break missingId;
      }

      id = R.id.etUrlTitle;
      EditText etUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (etUrlTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAddFromUrlBinding((LinearLayout) rootView, btnAddUrl, btnCancelUrl,
          btnPastePlaylistUrl, btnPasteUrlTitle, etPlaylistUrl, etUrlTitle);
    }
    // The message carries the full resource name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
