/*
 * Gives typed access to the views of the web view activity layout: a CoordinatorLayout root
 * holding a WebView, a title, a progress bar and four image buttons. inflate builds the layout and
 * passes its root to bind. bind looks up each child by id in a fixed order and either constructs
 * the binding with all seven views or throws, naming the first one it did not find.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBackWeb;

  @NonNull
  public final ImageButton btnForwardWeb;

  @NonNull
  public final ImageButton btnRefreshWeb;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnBackWeb, @NonNull ImageButton btnForwardWeb,
      @NonNull ImageButton btnRefreshWeb, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackWeb = btnBackWeb;
    this.btnForwardWeb = btnForwardWeb;
    this.btnRefreshWeb = btnRefreshWeb;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent is used only for layout params
    // here, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after the block with id naming that view; otherwise the
    // return inside the block ends the method.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // btnBack and btnBackWeb are separate ids and separate fields, and both must exist for bind
      // to succeed.
      id = R.id.btnBackWeb;
      ImageButton btnBackWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnBackWeb == null) {
        break missingId;
      }

      id = R.id.btnForwardWeb;
      ImageButton btnForwardWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardWeb == null) {
        break missingId;
      }

      id = R.id.btnRefreshWeb;
      ImageButton btnRefreshWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshWeb == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityWebviewBinding((CoordinatorLayout) rootView, btnBack, btnBackWeb,
          btnForwardWeb, btnRefreshWeb, progressBar, tvTitle, webView);
    }
    // Resolves the recorded id to its package:type/entry name, so the message names the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
