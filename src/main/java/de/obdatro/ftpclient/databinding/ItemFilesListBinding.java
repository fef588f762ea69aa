/*
 * Binds the item_files_list layout, whose root is a single TextView. There are no child lookups:
 * bind checks for null, casts the root and stores it both as the root and as the file field.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obdatro.ftpclient.R;

public final class ItemFilesListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView.
   */
  @NonNull
  public final TextView file;

  private ItemFilesListBinding(@NonNull TextView rootView, @NonNull TextView file) {
    this.rootView = rootView;
    this.file = file;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_files_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilesListBinding bind(@NonNull View rootView) {
    // (TextView) null is legal Java, so without this check a null root would produce a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    TextView file = (TextView) rootView;

    return new ItemFilesListBinding((TextView) rootView, file);
  }
}
