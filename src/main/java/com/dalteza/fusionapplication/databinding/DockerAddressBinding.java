/*
 * Binds the IP address field of the docker_address layout, together with its container view, under
 * a parent that the caller supplies. inflate adds the layout's views straight into that parent and
 * then binds the parent itself, so getRoot returns the caller's view rather than one made here.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class DockerAddressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etIpAddress;

  @NonNull
  public final View rlIpAddress;

  private DockerAddressBinding(@NonNull View rootView, @NonNull EditText etIpAddress,
      @NonNull View rlIpAddress) {
    this.rootView = rootView;
    this.etIpAddress = etIpAddress;
    this.rlIpAddress = rlIpAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DockerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent. The
    // returned view is ignored because bind then searches parent for the children.
    inflater.inflate(R.layout.docker_address, parent);
    return bind(parent);
  }

  @NonNull
  public static DockerAddressBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // etIpAddress is checked before rlIpAddress, so when both are absent the message names
    // etIpAddress.
    missingId: {
      id = R.id.etIpAddress;
      EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.rlIpAddress;
      View rlIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlIpAddress == null) {
        break missingId;
      }

      return new DockerAddressBinding(rootView, etIpAddress, rlIpAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
