/*
 * Resolves fragment_login_user to the binding class that matches the resource variant that was
 * inflated. getDataBinder reads the root view's tag to choose the landscape or the portrait
 * implementation, and getLayoutId maps either tag back to the single layout id.
 * convertBrIdToString names the binding variable ids, and collectDependencies hands back the base
 * adapters mapper so a merged mapper can consult it as well.
 */
package com.zenvetor.uthme;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvetor.uthme.databinding.FragmentLoginUserBindingImpl;
import com.zenvetor.uthme.databinding.FragmentLoginUserBindingLandImpl;
import java.util.ArrayList;
import java.util.List;

/** Normally generated: maps layout ids (and root tags) to binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id falls through to null, which lets a merged mapper try its next mapper.
    if (layoutId == R.layout.fragment_login_user) {
      Object tag = view.getTag();
      // The tag is the only thing that tells the two variants apart. An unexpected or missing tag
      // throws rather than binding views that may not match.
      if ("layout-land/fragment_login_user_0".equals(tag)) {
        return new FragmentLoginUserBindingLandImpl(component, view);
      }
      if ("layout/fragment_login_user_0".equals(tag)) {
        return new FragmentLoginUserBindingImpl(component, view);
      }
      throw new IllegalArgumentException(
          "The tag for fragment_login_user is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The view array form serves layouts with several roots. No layout is handled this way, so it
    // returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag yields 0.
    return "layout/fragment_login_user_0".equals(tag)
        || "layout-land/fragment_login_user_0".equals(tag) ? R.layout.fragment_login_user : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any other id yields null.
    return id == BR.loginViewModel ? "loginViewModel" : id == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
