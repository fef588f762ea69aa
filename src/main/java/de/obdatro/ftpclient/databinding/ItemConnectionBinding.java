/*
 * Binds the item_connection layout to typed fields: an actions button, a checkbox, subtitle and
 * title, plus the root itself as connectionItem. inflate hands the new root to bind, which finds
 * each child in turn and constructs the binding only when all are present. A missing child ends in
 * a NullPointerException carrying its resource name.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import de.obdatro.ftpclient.R;

public final class ItemConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton connectionActions;

  @NonNull
  public final MaterialCheckBox connectionCheckbox;

  /**
   * Same object as rootView, offered under its own name so callers need not call getRoot.
   */
  @NonNull
  public final ConstraintLayout connectionItem;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connectionActions, @NonNull MaterialCheckBox connectionCheckbox,
      @NonNull ConstraintLayout connectionItem, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.connectionActions = connectionActions;
    this.connectionCheckbox = connectionCheckbox;
    this.connectionItem = connectionItem;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, and added
    // afterwards; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // breaks out to the error below.
    int id;
    missingId: {
      id = R.id.connection_actions;
      // connection_actions is looked up first, so with an empty root the error names this id.
      MaterialButton connectionActions = ViewBindings.findChildViewById(rootView, id);
      if (connectionActions == null) {
        break missingId;
      }

      id = R.id.connection_checkbox;
      MaterialCheckBox connectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckbox == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, since a lookup searches only below the root. A
      // root of another class throws ClassCastException here, after the two lookups above have
      // succeeded.
      ConstraintLayout connectionItem = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, so every field of the new binding is set.
      return new ItemConnectionBinding((ConstraintLayout) rootView, connectionActions,
          connectionCheckbox, connectionItem, subtitle, title);
    }
    // id holds the id whose lookup failed, e.g. R.id.title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
