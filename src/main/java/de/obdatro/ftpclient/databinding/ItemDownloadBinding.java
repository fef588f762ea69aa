/*
 * Binds the item_download layout to typed fields: the root as item, plus percentage, progress
 * indicator, start time, status and title views found beneath it. inflate hands the new root to
 * bind; bind checks the root's class first, then finds each child by id and builds the binding
 * only when all are present. A missing child ends in a NullPointerException naming its id.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.obdatro.ftpclient.R;

public final class ItemDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView startedAt;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ItemDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout item,
      @NonNull TextView percentage, @NonNull LinearProgressIndicator progress,
      @NonNull TextView startedAt, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.item = item;
    this.percentage = percentage;
    this.progress = progress;
    this.startedAt = startedAt;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added through addView when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // breaks out to the error below.
    int id;
    missingId: {
      // The cast runs first, before any id is assigned, so a root that is not a ConstraintLayout
      // fails at once with ClassCastException and never reaches the missing-id path.
      ConstraintLayout item = (ConstraintLayout) rootView;

      // From here on each id is stored before its lookup, so any later break leaves id naming the
      // absent view.
      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.started_at;
      TextView startedAt = ViewBindings.findChildViewById(rootView, id);
      if (startedAt == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // item and the cast root are the same object, passed twice so both fields point at it.
      return new ItemDownloadBinding((ConstraintLayout) rootView, item, percentage, progress,
          startedAt, status, title);
    }
    // id names the first absent child in lookup order, e.g. R.id.started_at when both started_at
    // and status are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
