/*
 * Binds the fragment_file_view layout to typed fields, one of which is itself a binding. bind
 * looks up five children by ID. The container view is wrapped by
 * ComponentFileViewCarouselBinding.bind, and the resulting nested binding is stored rather than
 * the view. Any missing ID among the five makes bind throw a NullPointerException naming it, so a
 * returned binding has no null fields.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obdatro.ftpclient.R;

public final class FragmentFileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding made from the container view, not the container view itself; that
   * part of the layout is reached through the nested binding.
   */
  @NonNull
  public final ComponentFileViewCarouselBinding container;

  @NonNull
  public final TextInputEditText fileContent;

  @NonNull
  public final TextInputLayout fileContentLayout;

  @NonNull
  public final ImageButton nextFile;

  @NonNull
  public final ImageButton previousFile;

  private FragmentFileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentFileViewCarouselBinding container,
      @NonNull TextInputEditText fileContent, @NonNull TextInputLayout fileContentLayout,
      @NonNull ImageButton nextFile, @NonNull ImageButton previousFile) {
    this.rootView = rootView;
    this.container = container;
    this.fileContent = fileContent;
    this.fileContentLayout = fileContentLayout;
    this.nextFile = nextFile;
    this.previousFile = previousFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // The nested binding is made as soon as container is found, before the remaining lookups; if
      // a later ID is missing it is dropped along with the exception. Exceptions from the nested
      // bind are not caught here, so they do not go through the missingId message.
      ComponentFileViewCarouselBinding binding_container = ComponentFileViewCarouselBinding.bind(container);

      id = R.id.file_content;
      TextInputEditText fileContent = ViewBindings.findChildViewById(rootView, id);
      if (fileContent == null) {
        break missingId;
      }

      id = R.id.file_content_layout;
      TextInputLayout fileContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileContentLayout == null) {
        break missingId;
      }

      id = R.id.next_file;
      ImageButton nextFile = ViewBindings.findChildViewById(rootView, id);
      if (nextFile == null) {
        break missingId;
      }

      id = R.id.previous_file;
      ImageButton previousFile = ViewBindings.findChildViewById(rootView, id);
      if (previousFile == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must be a ConstraintLayout for the
      // cast.
      return new FragmentFileViewBinding((ConstraintLayout) rootView, binding_container, fileContent,
          fileContentLayout, nextFile, previousFile);
    }
    // id holds the first ID whose lookup returned null, e.g. previous_file when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
