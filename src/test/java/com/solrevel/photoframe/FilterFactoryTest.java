/*
 * Checks under Robolectric, so resources decode, that each effect type yields exactly its expected
 * GPUImage filter class.
 */
package com.solrevel.photoframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.filter.*;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {
    @Test
    public void eachEffectGetsItsGpuImageFilter() {
        // Listed in the same order as the enum constants.
        Class<?>[] expected = {GPUImageLookupFilter.class, GPUImageColorBalanceFilter.class,
                GPUImageContrastFilter.class, GPUImageEmbossFilter.class, GPUImageExposureFilter.class,
                GPUImageFalseColorFilter.class, GPUImageGammaFilter.class, GPUImageHazeFilter.class,
                GPUImageHighlightShadowFilter.class, GPUImageHueFilter.class, GPUImageKuwaharaFilter.class,
                GPUImageMonochromeFilter.class, GPUImagePosterizeFilter.class, GPUImageSaturationFilter.class,
                GPUImageSepiaToneFilter.class, GPUImageSharpenFilter.class, GPUImageToneCurveFilter.class,
                GPUImageVignetteFilter.class};
        FilterFactory.FilterType[] types = FilterFactory.FilterType.values();
        // A constant added without an expected class fails here rather than by index.
        assertEquals(expected.length, types.length);
        for (int i = 0; i < types.length; i++) {
            // Compares exact classes, so a subclass would fail; the type name labels which effect
            // broke.
            assertEquals(types[i].name(), expected[i],
                    FilterFactory.createFilter(RuntimeEnvironment.getApplication(), types[i]).getClass());
        }
    }
}
