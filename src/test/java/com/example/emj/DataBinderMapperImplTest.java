/*
 * Checks that the app's data binding mapper depends on exactly one other mapper, the base adapters
 * one from the data binding library.
 */
package com.example.emj;

import static org.junit.Assert.assertEquals;

import androidx.databinding.DataBinderMapper;

import org.junit.Test;

import java.util.List;

public class DataBinderMapperImplTest {

    @Test
    public void collectsTheBaseAdaptersMapper() {
        List<DataBinderMapper> mappers = new DataBinderMapperImpl().collectDependencies();

        assertEquals(1, mappers.size());
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class,
                mappers.get(0).getClass());
    }
}
