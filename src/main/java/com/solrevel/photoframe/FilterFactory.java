/*
 * Maps each editor effect to a newly built GPUImage filter with fixed settings; the caller passes
 * an enum value and gets back a filter ready to apply, and only the lookup effect reads a resource
 * through the context.
 */
package com.solrevel.photoframe;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.ias.shyarionphotoeditor.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Builds the GPUImage filter behind each effect button of the editor. */
public class FilterFactory {

    /**
     * FilterFactoryTest pairs values() with its list of expected classes by position, so a new or
     * moved constant needs the same change there.
     */
    public enum FilterType {
        LOOKUP_AMATORKA, COLOR_BALANCE, CONTRAST, EMBOSS, EXPOSURE, FALSE_COLOR, GAMMA, HAZE,
        HIGHLIGHT_SHADOW, HUE, KUWAHARA, MONOCHROME, POSTERIZE, SATURATION, SEPIA, SHARPEN,
        TONE_CURVE, VIGNETTE
    }

    /**
     * Builds a fresh filter on every call and caches nothing; a null type throws
     * NullPointerException at the switch, and any constant without its own case, VIGNETTE
     * included, gets a default vignette.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
        case LOOKUP_AMATORKA:
            GPUImageLookupFilter lookup = new GPUImageLookupFilter();
            // Decodes the lookup table image from resources on each call, so this case costs a
            // bitmap decode every time.
            lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.lookup_amatorka));
            return lookup;
        case COLOR_BALANCE:
            GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
            // Shifts the midtones by 0.3, 0.1 and -0.3 on the three colour channels.
            balance.setMidtones(new float[] {0.3f, 0.1f, -0.3f});
            return balance;
        case CONTRAST:
            return new GPUImageContrastFilter(2.0f);
        case EMBOSS:
            return new GPUImageEmbossFilter(1.0f);
        case EXPOSURE:
            return new GPUImageExposureFilter(1.0f);
        case FALSE_COLOR:
            return new GPUImageFalseColorFilter();
        case GAMMA:
            return new GPUImageGammaFilter(2.0f);
        case HAZE:
            // Haze with distance 0.3 and slope 0.1.
            return new GPUImageHazeFilter(0.3f, 0.1f);
        case HIGHLIGHT_SHADOW:
            // Shadows 0.8, highlights 0.6.
            return new GPUImageHighlightShadowFilter(0.8f, 0.6f);
        case HUE:
            // Rotates hue by 90 degrees.
            return new GPUImageHueFilter(90f);
        case KUWAHARA:
            // Kuwahara radius of 4.
            return new GPUImageKuwaharaFilter(4);
        case MONOCHROME:
            return new GPUImageMonochromeFilter();
        case POSTERIZE:
            // Reduces each channel to 5 levels.
            return new GPUImagePosterizeFilter(5);
        case SATURATION:
            return new GPUImageSaturationFilter(2.0f);
        case SEPIA:
            return new GPUImageSepiaToneFilter(1.0f);
        case SHARPEN:
            return new GPUImageSharpenFilter(2.0f);
        case TONE_CURVE:
            GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
            // Three points lift the midtones and keep black and white fixed: an input of 0.5 comes
            // out at 0.7, and 0 and 1 map to themselves.
            curve.setRgbCompositeControlPoints(new PointF[] {
                    new PointF(0f, 0f), new PointF(0.5f, 0.7f), new PointF(1f, 1f)});
            return curve;
        default:
            return new GPUImageVignetteFilter();
        }
    }
}
