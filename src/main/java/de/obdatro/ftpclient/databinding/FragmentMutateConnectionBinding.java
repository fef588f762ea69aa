/*
 * Binds the views of the fragment_mutate_connection layout to typed final fields, so callers reach
 * each widget without repeated lookups. Control runs one way: either inflate overload inflates the
 * layout and hands the root to bind. bind finds every required child by id and only then calls the
 * private constructor, so every public field is set on any instance that exists. bind can also be
 * called on a root inflated elsewhere. A missing child, or a root that is not a ConstraintLayout,
 * ends in an exception instead of a partly filled binding.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obdatro.ftpclient.R;

/**
 * Holds nothing but view references; it sets no listeners and loads no data, leaving all behaviour
 * to the caller.
 */
public final class FragmentMutateConnectionBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching R.id; none can be null
   * once the constructor has run, because bind leaves before construction if any lookup fails.
   */
  @NonNull
  public final CheckBox askPassword;

  @NonNull
  public final CheckBox implicit;

  @NonNull
  public final FloatingActionButton mutateConnection;

  @NonNull
  public final CheckBox passive;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText port;

  @NonNull
  public final TextInputLayout portLayout;

  @NonNull
  public final CheckBox privateData;

  @NonNull
  public final CheckBox privateKey;

  @NonNull
  public final LinearLayout privateKeyLayout;

  @NonNull
  public final CheckBox safIntegration;

  @NonNull
  public final Button selectKeyFile;

  @NonNull
  public final TextInputEditText server;

  @NonNull
  public final TextInputLayout serverLayout;

  @NonNull
  public final TextInputEditText startDirectory;

  @NonNull
  public final TextInputLayout startDirectoryLayout;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final TextInputLayout titleLayout;

  @NonNull
  public final MaterialButton typeFtp;

  @NonNull
  public final MaterialButton typeFtps;

  @NonNull
  public final MaterialButtonToggleGroup typeGroup;

  @NonNull
  public final MaterialButton typeSftp;

  @NonNull
  public final TextInputEditText user;

  @NonNull
  public final TextInputLayout userLayout;

  @NonNull
  public final CheckBox utf8;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, which has
   * already found all 27 arguments; the constructor only stores references and checks nothing
   * itself.
   */
  private FragmentMutateConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox askPassword, @NonNull CheckBox implicit,
      @NonNull FloatingActionButton mutateConnection, @NonNull CheckBox passive,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText port, @NonNull TextInputLayout portLayout,
      @NonNull CheckBox privateData, @NonNull CheckBox privateKey,
      @NonNull LinearLayout privateKeyLayout, @NonNull CheckBox safIntegration,
      @NonNull Button selectKeyFile, @NonNull TextInputEditText server,
      @NonNull TextInputLayout serverLayout, @NonNull TextInputEditText startDirectory,
      @NonNull TextInputLayout startDirectoryLayout, @NonNull TextInputEditText title,
      @NonNull TextInputLayout titleLayout, @NonNull MaterialButton typeFtp,
      @NonNull MaterialButton typeFtps, @NonNull MaterialButtonToggleGroup typeGroup,
      @NonNull MaterialButton typeSftp, @NonNull TextInputEditText user,
      @NonNull TextInputLayout userLayout, @NonNull CheckBox utf8) {
    this.rootView = rootView;
    this.askPassword = askPassword;
    this.implicit = implicit;
    this.mutateConnection = mutateConnection;
    this.passive = passive;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.port = port;
    this.portLayout = portLayout;
    this.privateData = privateData;
    this.privateKey = privateKey;
    this.privateKeyLayout = privateKeyLayout;
    this.safIntegration = safIntegration;
    this.selectKeyFile = selectKeyFile;
    this.server = server;
    this.serverLayout = serverLayout;
    this.startDirectory = startDirectory;
    this.startDirectoryLayout = startDirectoryLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.typeFtp = typeFtp;
    this.typeFtps = typeFtps;
    this.typeGroup = typeGroup;
    this.typeSftp = typeSftp;
    this.user = user;
    this.userLayout = userLayout;
    this.utf8 = utf8;
  }

  /**
   * Returns the same instance on every call, with the return type narrowed from View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so layout
   * attributes on the root are not applied; use the three-argument overload when the container is
   * known.
   */
  @NonNull
  public static FragmentMutateConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentMutateConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because an attaching inflate returns the parent instead of the
    // layout root; parent still lends the root its layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_mutate_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the alphabetical order of the ids, from ask_password to utf8. If several views
   * are absent, the error names the first one in that order.
   */
  @NonNull
  public static FragmentMutateConnectionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // breaks out to the error below.
    int id;
    // The labeled block acts as a jump to the error path: break missingId skips the return while
    // id still holds the id that failed, which is why each id is stored in the variable before its
    // lookup instead of being passed inline.
    missingId: {
      id = R.id.ask_password;
      // findChildViewById searches below rootView and returns null when nothing carries that id.
      // The generic result takes the declared type, so a view of the wrong class under the right
      // id throws ClassCastException here instead of counting as missing.
      CheckBox askPassword = ViewBindings.findChildViewById(rootView, id);
      if (askPassword == null) {
        break missingId;
      }

      id = R.id.implicit;
      CheckBox implicit = ViewBindings.findChildViewById(rootView, id);
      if (implicit == null) {
        break missingId;
      }

      id = R.id.mutate_connection;
      FloatingActionButton mutateConnection = ViewBindings.findChildViewById(rootView, id);
      if (mutateConnection == null) {
        break missingId;
      }

      id = R.id.passive;
      CheckBox passive = ViewBindings.findChildViewById(rootView, id);
      if (passive == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.port;
      TextInputEditText port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      id = R.id.port_layout;
      TextInputLayout portLayout = ViewBindings.findChildViewById(rootView, id);
      if (portLayout == null) {
        break missingId;
      }

      id = R.id.private_data;
      CheckBox privateData = ViewBindings.findChildViewById(rootView, id);
      if (privateData == null) {
        break missingId;
      }

      id = R.id.private_key;
      CheckBox privateKey = ViewBindings.findChildViewById(rootView, id);
      if (privateKey == null) {
        break missingId;
      }

      id = R.id.private_key_layout;
      LinearLayout privateKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyLayout == null) {
        break missingId;
      }

      id = R.id.saf_integration;
      CheckBox safIntegration = ViewBindings.findChildViewById(rootView, id);
      if (safIntegration == null) {
        break missingId;
      }

      id = R.id.select_key_file;
      Button selectKeyFile = ViewBindings.findChildViewById(rootView, id);
      if (selectKeyFile == null) {
        break missingId;
      }

      id = R.id.server;
      TextInputEditText server = ViewBindings.findChildViewById(rootView, id);
      if (server == null) {
        break missingId;
      }

      id = R.id.server_layout;
      TextInputLayout serverLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverLayout == null) {
        break missingId;
      }

      id = R.id.start_directory;
      TextInputEditText startDirectory = ViewBindings.findChildViewById(rootView, id);
      if (startDirectory == null) {
        break missingId;
      }

      id = R.id.start_directory_layout;
      TextInputLayout startDirectoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDirectoryLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.type_ftp;
      MaterialButton typeFtp = ViewBindings.findChildViewById(rootView, id);
      if (typeFtp == null) {
        break missingId;
      }

      id = R.id.type_ftps;
      MaterialButton typeFtps = ViewBindings.findChildViewById(rootView, id);
      if (typeFtps == null) {
        break missingId;
      }

      id = R.id.type_group;
      MaterialButtonToggleGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.type_sftp;
      MaterialButton typeSftp = ViewBindings.findChildViewById(rootView, id);
      if (typeSftp == null) {
        break missingId;
      }

      id = R.id.user;
      TextInputEditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_layout;
      TextInputLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.utf8;
      CheckBox utf8 = ViewBindings.findChildViewById(rootView, id);
      if (utf8 == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all 26 child lookups have succeeded.
      return new FragmentMutateConnectionBinding((ConstraintLayout) rootView, askPassword, implicit,
          mutateConnection, passive, password, passwordLayout, port, portLayout, privateData,
          privateKey, privateKeyLayout, safIntegration, selectKeyFile, server, serverLayout,
          startDirectory, startDirectoryLayout, title, titleLayout, typeFtp, typeFtps, typeGroup,
          typeSftp, user, userLayout, utf8);
    }
    // getResourceName returns the full name, e.g. "de.obdatro.ftpclient:id/port" when the port
    // view is absent. It throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract; the message ends with the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
