/*
 * Inflates every plain layout in the generated data-binding mapper and checks that the binding is
 * tagged on its root and has every view field filled. It then sets the three branding variables
 * and runs one binding pass. Each layout's failure is recorded and the loop moves on, so one run
 * reports every broken layout.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each layout that DataBinderMapperImpl maps is inflated through DataBindingUtil into its
 * generated binding, which must find every view and included binding that it declares and run its
 * bindings with the branding managers that the screens hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithAllViews() throws Exception {
        // Wraps the application in AppTheme so the theme attributes that the layouts use resolve
        // during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The app's own branding controller supplies the managers that are bound further down.
        BrandingController branding = BaseApplication.getAppInstance().getBrandingController();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        // sKeys maps each layout key to its resource id, and that id is what gets inflated.
        for (Map.Entry<String, Integer> entry : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            if (!entry.getKey().startsWith("layout/")) {
                continue; // the land and sw600dp variants have no layout of their own here
            }
            // Cuts the folder prefix and the two-character suffix, so "layout/activity_home_0"
            // gives "activity_home" for the messages.
            String name = entry.getKey().substring("layout/".length(), entry.getKey().length() - 2);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, entry.getValue(), null, false);
                assertNotNull(name, binding);
                // Getting the same instance back from the root shows that the binding tagged its
                // root view.
                assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
                // Walks up from the generated Impl class, where the mboundView fields are
                // declared, through the binding class that declares the public view fields.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (Modifier.isFinal(mod) && !Modifier.isStatic(mod)
                                && (Modifier.isPublic(mod) || field.getName().startsWith("mboundView"))) {
                            field.setAccessible(true);
                            // A final field left null means the constructor found no view or
                            // included binding for that id.
                            if (field.get(binding) == null) {
                                failures.add(name + "." + field.getName() + " is not set");
                            }
                        }
                    }
                }
                // A freshly built binding must have its dirty flags set, so the pass below has
                // work to do.
                assertTrue(name, binding.hasPendingBindings());
                // the variables that the screens set (ids 7, 12 and 8 of InnerBrLookup), then one pass
                binding.setVariable(7, branding.getColorManager());
                binding.setVariable(12, branding.getIconManager());
                binding.setVariable(8, branding.getConfigurationManager());
                binding.executePendingBindings();
                // No pending bindings after one pass shows that setting the variables and
                // executing left nothing dirty.
                assertFalse(name, binding.hasPendingBindings());
                checked++;
            } catch (Throwable e) {
                failures.add(name + ": " + e);
            }
        }
        // The message joins every failure, one per line, so a single run lists them all.
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Fixes the number of layouts expected to pass, so fewer mapped layouts, or more failures,
        // still fail the test.
        assertEquals(125, checked);
    }
}
