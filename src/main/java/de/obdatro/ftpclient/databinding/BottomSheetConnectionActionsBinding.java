/*
 * Gives typed access to the connection actions bottom sheet, a ScrollView root holding a
 * connection name label and copy, delete and edit entries. Callers get an instance from one of the
 * inflate overloads, which both end in bind, or they call bind directly on a view tree they
 * already inflated. bind resolves all four views before the constructor runs, so the public fields
 * are set once and are never null afterwards.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obdatro.ftpclient.R;

public final class BottomSheetConnectionActionsBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView connectionName;

  @NonNull
  public final TextView copyConnection;

  @NonNull
  public final TextView deleteConnection;

  @NonNull
  public final TextView editConnection;

  private BottomSheetConnectionActionsBinding(@NonNull ScrollView rootView,
      @NonNull TextView connectionName, @NonNull TextView copyConnection,
      @NonNull TextView deleteConnection, @NonNull TextView editConnection) {
    this.rootView = rootView;
    this.connectionName = connectionName;
    this.copyConnection = copyConnection;
    this.deleteConnection = deleteConnection;
    this.editConnection = editConnection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetConnectionActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetConnectionActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_connection_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetConnectionActionsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    // The labelled block lets each failed lookup leave with a plain break, which skips the return
    // and falls through to the single error path below. The lookups run in a fixed order, so when
    // two ids are missing the message names the one checked first: connection_name is reported
    // before copy_connection.
    missingId: {
      id = R.id.connection_name;
      TextView connectionName = ViewBindings.findChildViewById(rootView, id);
      if (connectionName == null) {
        break missingId;
      }

      id = R.id.copy_connection;
      TextView copyConnection = ViewBindings.findChildViewById(rootView, id);
      if (copyConnection == null) {
        break missingId;
      }

      id = R.id.delete_connection;
      TextView deleteConnection = ViewBindings.findChildViewById(rootView, id);
      if (deleteConnection == null) {
        break missingId;
      }

      id = R.id.edit_connection;
      TextView editConnection = ViewBindings.findChildViewById(rootView, id);
      if (editConnection == null) {
        break missingId;
      }

      return new BottomSheetConnectionActionsBinding((ScrollView) rootView, connectionName,
          copyConnection, deleteConnection, editConnection);
    }
    // getResourceName turns the numeric id into its full package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
