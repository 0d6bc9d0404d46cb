/*
 * Robolectric test that inflates each generated view binding and checks, by reflection, that every
 * view field it holds is the view found under that view's id in its own inflated tree.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.dalladex.echomirrormagic.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Each binding inflates its layout and binds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    @Test
    public void everyBindingInflatesItsLayoutWithAllItsViews() throws Exception {
        // Inflation runs under the app's AppTheme so that theme attributes used by the layouts
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewBinding[] bindings = {
                ActivityEchoMovieBgBinding.inflate(inflater), ActivityEffectsViewBinding.inflate(inflater),
                ActivityImageEraserBinding.inflate(inflater), ActivityMainActivityBinding.inflate(inflater),
                ActivityMirrorEffectActivityBinding.inflate(inflater), ActivityShareImageBinding.inflate(inflater),
                ListItemLayoutGifBinding.inflate(inflater), MyGalleryListBinding.inflate(inflater),
                ShapeDesign1Binding.inflate(inflater), ShapeDesign2Binding.inflate(inflater),
                ShapeDesign3Binding.inflate(inflater), ShapeDesign4Binding.inflate(inflater),
                TabViewLayoutBinding.inflate(inflater)};
        for (ViewBinding binding : bindings) {
            View root = binding.getRoot();
            // getFields returns public fields only, inherited ones included; static ones are
            // skipped so only the bound views are checked.
            for (Field field : binding.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                // Every public instance field is taken to be a View.
                View view = (View) field.get(binding);
                // every bound view lies in the inflated tree under the id its name comes from
                assertSame(binding.getClass().getSimpleName() + "." + field.getName(), view, root.findViewById(view.getId()));
            }
        }
    }
}
