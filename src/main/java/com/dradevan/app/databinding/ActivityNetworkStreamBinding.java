/*
 * Gives typed, non-null references to the views of the activity_network_stream layout, whose root
 * must be a CoordinatorLayout. Callers either use inflate, which inflates the layout unattached,
 * optionally adds the root to a parent and then calls bind, or call bind on a tree inflated
 * elsewhere. bind looks up all eighteen child views in a fixed order. It then either passes them
 * to the private constructor or throws, naming the first id it could not find. Every field is
 * final, so a binding keeps the same views for its whole lifetime.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances exist only through bind, so an instance always holds a found view for every field, and
 * none are rebound later.
 */
public final class ActivityNetworkStreamBinding implements ViewBinding {
  /**
   * The same object that bind received, cast once; getRoot hands it out as a CoordinatorLayout
   * rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnDrmType;

  @NonNull
  public final ImageButton btnPasteCookie;

  @NonNull
  public final ImageButton btnPasteDrm;

  @NonNull
  public final ImageButton btnPasteOrigin;

  @NonNull
  public final ImageButton btnPasteReferer;

  @NonNull
  public final ImageButton btnPasteUrl;

  @NonNull
  public final LinearLayout btnUserAgent;

  @NonNull
  public final EditText etCookie;

  @NonNull
  public final EditText etCustomUserAgent;

  @NonNull
  public final EditText etDrmLicense;

  @NonNull
  public final EditText etOrigin;

  @NonNull
  public final EditText etReferer;

  @NonNull
  public final EditText etStreamUrl;

  @NonNull
  public final FloatingActionButton fabPlay;

  @NonNull
  public final LinearLayout layoutCustomUserAgent;

  @NonNull
  public final TextView tvDrmType;

  @NonNull
  public final TextView tvUserAgent;

  /**
   * Plain assignment with no checks of its own; the non-null guarantee comes from bind, which
   * tests each view before calling here.
   */
  private ActivityNetworkStreamBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnDrmType,
      @NonNull ImageButton btnPasteCookie, @NonNull ImageButton btnPasteDrm,
      @NonNull ImageButton btnPasteOrigin, @NonNull ImageButton btnPasteReferer,
      @NonNull ImageButton btnPasteUrl, @NonNull LinearLayout btnUserAgent,
      @NonNull EditText etCookie, @NonNull EditText etCustomUserAgent,
      @NonNull EditText etDrmLicense, @NonNull EditText etOrigin, @NonNull EditText etReferer,
      @NonNull EditText etStreamUrl, @NonNull FloatingActionButton fabPlay,
      @NonNull LinearLayout layoutCustomUserAgent, @NonNull TextView tvDrmType,
      @NonNull TextView tvUserAgent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDrmType = btnDrmType;
    this.btnPasteCookie = btnPasteCookie;
    this.btnPasteDrm = btnPasteDrm;
    this.btnPasteOrigin = btnPasteOrigin;
    this.btnPasteReferer = btnPasteReferer;
    this.btnPasteUrl = btnPasteUrl;
    this.btnUserAgent = btnUserAgent;
    this.etCookie = etCookie;
    this.etCustomUserAgent = etCustomUserAgent;
    this.etDrmLicense = etDrmLicense;
    this.etOrigin = etOrigin;
    this.etReferer = etReferer;
    this.etStreamUrl = etStreamUrl;
    this.fabPlay = fabPlay;
    this.layoutCustomUserAgent = layoutCustomUserAgent;
    this.tvDrmType = tvDrmType;
    this.tvUserAgent = tvUserAgent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params from the root's layout_ attributes, so
   * whatever container later receives the root supplies its own.
   */
  @NonNull
  public static ActivityNetworkStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its layout_
    // attributes. Passing false keeps the return value the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_network_stream, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose children contain these ids, not only one produced by inflate above.
   */
  @NonNull
  public static ActivityNetworkStreamBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // Lookups run in the order below, so when several views are absent the message names the
    // earliest. If etCookie and fabPlay are both missing, id holds R.id.etCookie when control
    // reaches the throw.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches only beneath rootView's children, never rootView itself, and
      // returns null when rootView is not a ViewGroup, so in that case this first lookup already
      // fails. The result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException instead of being reported missing.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDrmType;
      LinearLayout btnDrmType = ViewBindings.findChildViewById(rootView, id);
      if (btnDrmType == null) {
        break missingId;
      }

      id = R.id.btnPasteCookie;
      ImageButton btnPasteCookie = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteCookie == null) {
        break missingId;
      }

      id = R.id.btnPasteDrm;
      ImageButton btnPasteDrm = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteDrm == null) {
        break missingId;
      }

      id = R.id.btnPasteOrigin;
      ImageButton btnPasteOrigin = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteOrigin == null) {
        break missingId;
      }

      id = R.id.btnPasteReferer;
      ImageButton btnPasteReferer = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteReferer == null) {
        break missingId;
      }

      id = R.id.btnPasteUrl;
      ImageButton btnPasteUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteUrl == null) {
        break missingId;
      }

      id = R.id.btnUserAgent;
      LinearLayout btnUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAgent == null) {
        break missingId;
      }

      id = R.id.etCookie;
      EditText etCookie = ViewBindings.findChildViewById(rootView, id);
      if (etCookie == null) {
        break missingId;
      }

      id = R.id.etCustomUserAgent;
      EditText etCustomUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (etCustomUserAgent == null) {
        break missingId;
      }

      id = R.id.etDrmLicense;
      EditText etDrmLicense = ViewBindings.findChildViewById(rootView, id);
      if (etDrmLicense == null) {
        break missingId;
      }

      id = R.id.etOrigin;
      EditText etOrigin = ViewBindings.findChildViewById(rootView, id);
      if (etOrigin == null) {
        break missingId;
      }

      id = R.id.etReferer;
      EditText etReferer = ViewBindings.findChildViewById(rootView, id);
      if (etReferer == null) {
        break missingId;
      }

      id = R.id.etStreamUrl;
      EditText etStreamUrl = ViewBindings.findChildViewById(rootView, id);
      if (etStreamUrl == null) {
        break missingId;
      }

      id = R.id.fabPlay;
      FloatingActionButton fabPlay = ViewBindings.findChildViewById(rootView, id);
      if (fabPlay == null) {
        break missingId;
      }

      id = R.id.layoutCustomUserAgent;
      LinearLayout layoutCustomUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomUserAgent == null) {
        break missingId;
      }

      id = R.id.tvDrmType;
      TextView tvDrmType = ViewBindings.findChildViewById(rootView, id);
      if (tvDrmType == null) {
        break missingId;
      }

      id = R.id.tvUserAgent;
      TextView tvUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityNetworkStreamBinding((CoordinatorLayout) rootView, btnBack, btnDrmType,
          btnPasteCookie, btnPasteDrm, btnPasteOrigin, btnPasteReferer, btnPasteUrl, btnUserAgent,
          etCookie, etCustomUserAgent, etDrmLicense, etOrigin, etReferer, etStreamUrl, fabPlay,
          layoutCustomUserAgent, tvDrmType, tvUserAgent);
    }
    // Turns the numeric id left by the failed lookup into a name of the form package:id/fabPlay
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads, for example, Missing required view with ID: followed by that name;
    // nothing is caught here, so the failure reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
