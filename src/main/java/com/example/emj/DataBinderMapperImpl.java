package com.example.emj;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import v0.b_2;

public class DataBinderMapperImpl extends b_2 {

  static {
    new SparseIntArray(0);
  }

  @Override
  public List<b_2> a() {
    // Only the base adapters mapper is returned, so the list is sized for one.
    ArrayList<b_2> result = new ArrayList<b_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
