/*
 * Wraps the fragment_content layout, whose root element is itself the content view, so bind does
 * no child lookup and only casts. The public contentView field and getRoot therefore return the
 * same ContentView object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.ContentView;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final ContentView rootView;

  @NonNull
  public final ContentView contentView;

  private FragmentContentBinding(@NonNull ContentView rootView, @NonNull ContentView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what makes a null root fail, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ContentView; any other view class throws ClassCastException here.
    ContentView contentView = (ContentView) rootView;

    return new FragmentContentBinding((ContentView) rootView, contentView);
  }
}
