/*
 * Data-binding mapper for the app module that resolves nothing itself; lookups fall to the base
 * adapters library's mapper, which is returned as its only dependency.
 */
package com.example.emj;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // The app itself has no data-binding layouts: every lookup of its own misses.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag maps to 0, so no tag resolves to a layout through this mapper.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
