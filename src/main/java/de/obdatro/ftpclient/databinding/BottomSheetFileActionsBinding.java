/*
 * Binds the file actions bottom sheet, a ScrollView whose six TextViews show a filename and offer
 * delete, download, properties, preview and rename. inflate creates the tree from
 * bottom_sheet_file_actions and passes it to bind, and bind can also be used on its own for a view
 * already inflated from that layout. All six ids must resolve before an instance exists, and since
 * the fields are final, the binding stays tied to the one view tree it was built from.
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

public final class BottomSheetFileActionsBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView deleteFile;

  @NonNull
  public final TextView downloadFile;

  @NonNull
  public final TextView fileProperties;

  @NonNull
  public final TextView filename;

  @NonNull
  public final TextView previewFile;

  @NonNull
  public final TextView renameFile;

  /**
   * The constructor is private, so every instance comes through bind and its null checks. The
   * arguments are in alphabetical order by field name, matching the call in bind.
   */
  private BottomSheetFileActionsBinding(@NonNull ScrollView rootView,
      @NonNull TextView deleteFile, @NonNull TextView downloadFile,
      @NonNull TextView fileProperties, @NonNull TextView filename, @NonNull TextView previewFile,
      @NonNull TextView renameFile) {
    this.rootView = rootView;
    this.deleteFile = deleteFile;
    this.downloadFile = downloadFile;
    this.fileProperties = fileProperties;
    this.filename = filename;
    this.previewFile = previewFile;
    this.renameFile = renameFile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFileActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFileActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_file_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFileActionsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    // Lookups go in the same alphabetical order as the fields. For example, a layout missing both
    // filename and rename_file reports filename, because its check comes first and breaks out
    // before rename_file is tried.
    missingId: {
      id = R.id.delete_file;
      TextView deleteFile = ViewBindings.findChildViewById(rootView, id);
      if (deleteFile == null) {
        break missingId;
      }

      id = R.id.download_file;
      TextView downloadFile = ViewBindings.findChildViewById(rootView, id);
      if (downloadFile == null) {
        break missingId;
      }

      id = R.id.file_properties;
      TextView fileProperties = ViewBindings.findChildViewById(rootView, id);
      if (fileProperties == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.preview_file;
      TextView previewFile = ViewBindings.findChildViewById(rootView, id);
      if (previewFile == null) {
        break missingId;
      }

      id = R.id.rename_file;
      TextView renameFile = ViewBindings.findChildViewById(rootView, id);
      if (renameFile == null) {
        break missingId;
      }

      return new BottomSheetFileActionsBinding((ScrollView) rootView, deleteFile, downloadFile,
          fileProperties, filename, previewFile, renameFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
