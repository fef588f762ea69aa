/*
 * Binds dialog_entry, a LinearLayout whose one required child is an EditText, exposed as
 * edittextDialog. Both inflate overloads feed bind, which either returns a binding holding that
 * EditText or throws when edittext_dialog is absent.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obdatro.ftpclient.R;

public final class DialogEntryBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextDialog;

  private DialogEntryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextDialog) {
    this.rootView = rootView;
    this.edittextDialog = edittextDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_entry, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEntryBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    // With only one required view, the labelled block has a single exit, taken when
    // edittext_dialog is missing.
    missingId: {
      id = R.id.edittext_dialog;
      EditText edittextDialog = ViewBindings.findChildViewById(rootView, id);
      if (edittextDialog == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, the type getRoot returns.
      return new DialogEntryBinding((LinearLayout) rootView, edittextDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
