/*
 * Binds the views of the fragment_connections layout to typed fields. The one-argument inflate
 * delegates to the three-argument form with no parent; that form inflates the layout, optionally
 * adds the root to parent, and calls bind. bind finds eight child views by ID and passes them,
 * with the root, to the private constructor. As bind is the only caller of that constructor, a
 * returned binding never holds a null view: any missing ID ends in a NullPointerException naming
 * it. The fields are final, so a binding keeps pointing at the views of the one tree it was made
 * from.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.obdatro.ftpclient.R;

public final class FragmentConnectionsBinding implements ViewBinding {
  /**
   * Stored only for getRoot; the public fields are all views found beneath this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddConnection;

  @NonNull
  public final TextView noConnections;

  @NonNull
  public final RecyclerView recyclerviewMain;

  @NonNull
  public final ConstraintLayout selectionBar;

  @NonNull
  public final MaterialButton selectionClose;

  @NonNull
  public final TextView selectionCount;

  @NonNull
  public final MaterialButton selectionDelete;

  @NonNull
  public final MaterialButton selectionSelectAll;

  private FragmentConnectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddConnection, @NonNull TextView noConnections,
      @NonNull RecyclerView recyclerviewMain, @NonNull ConstraintLayout selectionBar,
      @NonNull MaterialButton selectionClose, @NonNull TextView selectionCount,
      @NonNull MaterialButton selectionDelete, @NonNull MaterialButton selectionSelectAll) {
    this.rootView = rootView;
    this.fabAddConnection = fabAddConnection;
    this.noConnections = noConnections;
    this.recyclerviewMain = recyclerviewMain;
    this.selectionBar = selectionBar;
    this.selectionClose = selectionClose;
    this.selectionCount = selectionCount;
    this.selectionDelete = selectionDelete;
    this.selectionSelectAll = selectionSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation, not by the inflater, so the value
    // inflate returns is always the layout's root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is left early by break when a lookup returns null; id then still holds the
    // ID being searched, so the code after the block can name it. The checks run in field order,
    // so fab_add_connection is reported first if several views are missing.
    missingId: {
      id = R.id.fab_add_connection;
      FloatingActionButton fabAddConnection = ViewBindings.findChildViewById(rootView, id);
      if (fabAddConnection == null) {
        break missingId;
      }

      id = R.id.no_connections;
      TextView noConnections = ViewBindings.findChildViewById(rootView, id);
      if (noConnections == null) {
        break missingId;
      }

      id = R.id.recyclerview_main;
      RecyclerView recyclerviewMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMain == null) {
        break missingId;
      }

      id = R.id.selection_bar;
      ConstraintLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.selection_close;
      MaterialButton selectionClose = ViewBindings.findChildViewById(rootView, id);
      if (selectionClose == null) {
        break missingId;
      }

      id = R.id.selection_count;
      TextView selectionCount = ViewBindings.findChildViewById(rootView, id);
      if (selectionCount == null) {
        break missingId;
      }

      id = R.id.selection_delete;
      MaterialButton selectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (selectionDelete == null) {
        break missingId;
      }

      id = R.id.selection_select_all;
      MaterialButton selectionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectionSelectAll == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast of rootView requires the layout's
      // root to be a ConstraintLayout, otherwise ClassCastException.
      return new FragmentConnectionsBinding((ConstraintLayout) rootView, fabAddConnection,
          noConnections, recyclerviewMain, selectionBar, selectionClose, selectionCount,
          selectionDelete, selectionSelectAll);
    }
    // getResourceName turns the numeric ID into a readable name, e.g.
    // "de.obdatro.ftpclient:id/fab_add_connection".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
