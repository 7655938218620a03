/*
 * Drives the splash screen's three views from its three inputs through a dirty bit mask. Bit 1 is
 * the ConfigurationManager, bit 2 the ColorManager, bit 4 the IconManager and bit 8 a full
 * invalidation. Each setter stores its value, sets its bit, notifies observers and requests a
 * rebind. executeBindings takes and clears the mask under the lock, then updates only the views
 * whose input bit or the full-invalidation bit is set. The background comes from the ColorManager;
 * the branding image comes from the ConfigurationManager and the logo from the IconManager, both
 * through ViewStyler.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;

public class ActivitySplashscreenBindingImpl extends ActivitySplashscreenBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are located by tag, not by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 8.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root frame, 1 the logo and 2 the branding image, as the casts
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivitySplashscreenBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout)bindings[0], (ImageView)bindings[2],
                (ImageView)bindings[1]);
        // Removes the mapping tags now that the views are held in fields.
        this.flSplashScreen.setTag(null);
        this.imgBranding.setTag(null);
        this.imgLogo.setTag(null);
        this.setRootTag(root);
        // Sets bit 8 so that the first executeBindings updates all three views.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 8, 7 and 12 are the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing.
        if (8 == variableId) {
            this.setConfigurationManager((ConfigurationManager)variable);
        } else if (7 == variableId) {
            this.setColorManager((ColorManager)variable);
        } else if (12 == variableId) {
            this.setIconManager((IconManager)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setConfigurationManager(@Nullable ConfigurationManager ConfigurationManager) {
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            // Using OR leaves other pending bits in place, so several setters called before one
            // rebind are all applied.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setIconManager(@Nullable IconManager IconManager) {
        this.mIconManager = IconManager;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing together means changes made after this point get a new pass
            // instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ConfigurationManager configurationManager = this.mConfigurationManager;
        ColorManager colorManager = this.mColorManager;
        IconManager iconManager = this.mIconManager;
        // Each mask is one input bit plus bit 8. Example: after only setIconManager the flags are
        // 4, so 4 & 9 = 0, 4 & 10 = 0 and 4 & 12 = 4, and only the logo is refreshed. After
        // invalidateAll the flags are 8, and all three masks match.
        long dirtyFlagsIn9 = dirtyFlags & 9L;
        long dirtyFlagsIn10 = dirtyFlags & 10L;
        int flSplashScreenBackground = 0;
        // With no ColorManager the color stays 0 and is still converted to a drawable and applied.
        if (dirtyFlagsIn10 != 0L && colorManager != null) {
            flSplashScreenBackground = colorManager.getSplashscreenBackgroundColor();
        }

        long dirtyFlagsIn12 = dirtyFlags & 12L;
        if (dirtyFlagsIn10 != 0L) {
            ViewBindingAdapter.setBackground(this.flSplashScreen, Converters.convertColorToDrawable(flSplashScreenBackground));
        }

        if (dirtyFlagsIn9 != 0L) {
            // Called even when configurationManager is null, in which case ViewStyler receives the
            // null.
            ViewStyler.setPoweredByLogo(this.imgBranding, configurationManager);
        }

        if (dirtyFlagsIn12 != 0L) {
            ViewStyler.setSplashLogo(this.imgLogo, iconManager);
        }

    }
}
