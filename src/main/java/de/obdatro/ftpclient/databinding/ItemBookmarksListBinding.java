/*
 * Binds the item_bookmarks_list layout to typed fields. inflate passes the new root to bind, which
 * finds the actions button, checkbox, subtitle and title under it and then builds the binding. The
 * root itself is exposed twice, through getRoot and as item. A missing child ends in a
 * NullPointerException naming its id.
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

public final class ItemBookmarksListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actions;

  @NonNull
  public final MaterialCheckBox checkbox;

  /**
   * Same object as rootView, reachable by name as a public field.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemBookmarksListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actions, @NonNull MaterialCheckBox checkbox,
      @NonNull ConstraintLayout item, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actions = actions;
    this.checkbox = checkbox;
    this.item = item;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root layout params; attaching, when asked, happens through
    // addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmarks_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarksListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actions;
      MaterialButton actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // item is the root itself, so it is taken by cast; a lookup would search only below the
      // root. A root of another class throws ClassCastException here, after actions and checkbox
      // were already found.
      ConstraintLayout item = (ConstraintLayout) rootView;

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

      return new ItemBookmarksListBinding((ConstraintLayout) rootView, actions, checkbox, item,
          subtitle, title);
    }
    // id still holds the last id assigned before the break, e.g. R.id.subtitle when only the
    // subtitle view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
