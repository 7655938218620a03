/*
 * Implements the branding binding by tracking changed inputs as bits in mDirtyFlags and applying
 * only the affected view updates in executeBindings. The view model is observed as local field 0,
 * so each of its property notifications arrives through onFieldChange and sets one bit.
 * setBrandingViewModel and invalidateAll set bits that every update checks. executeBindings takes
 * a snapshot of the flags, reads isLoading, isContentVisible and getMessage only where needed, and
 * then sets the button's listener and visibility, the progress bar's visibility and the text. The
 * configuration manager is stored, but executeBindings never reads it.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.ui.BrandingActivity.BrandingViewModel;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;

public class ActivityBrandingBindingImpl extends ActivityBrandingBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * This listener is reused across rebinds, so a new view model only replaces its target and not
     * the listener object.
     */
    private OnClickListenerImpl mBrandingViewModelOnReloadAndroidViewViewOnClickListener;
    private long mDirtyFlags;

    /**
     * Forwards clicks on the reload button to onRetryClick of the current view model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private BrandingViewModel value;

        /**
         * Returning null for a null model makes executeBindings clear the button's listener rather
         * than install one whose onClick would call through a null value.
         */
        public OnClickListenerImpl setValue(BrandingViewModel brandingViewModel) {
            this.value = brandingViewModel;
            return brandingViewModel == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onRetryClick(view);
        }
    }

    public ActivityBrandingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Maps a property id of the observed model to a dirty bit: 0 (the whole object) to 1, 16 to 4,
     * 13 to 8 and 6 to 16. Any other id returns false, so no rebind is requested.
     */
    private boolean onChangeBrandingViewModel(BrandingViewModel brandingViewModel, int i2) {
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (i2 == 16) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (i2 == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (i2 != 6) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    public void executeBindings() {
        long j2;
        // The flags are read and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one.
        synchronized (this) {
            j2 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BrandingViewModel brandingViewModel = this.mBrandingViewModel;
        String str = null;
        OnClickListenerImpl onClickListenerImpl = null;
        int i2 = 0;
        int i3;
        // 61 covers bits 1, 4, 8, 16 and 32. When none of these is set, no getter runs and every
        // later check also fails.
        long j = j2 & 61;
        if (j != 0) {
            // Mask 49 (bits 1, 16 and 32) re-reads isLoading, and a null model counts as not
            // loading. For example, isLoading true gives i3 = 0 (VISIBLE) for the reload button,
            // and false gives 8 (GONE).
            long j3 = j2 & 49;
            if (j3 != 0) {
                boolean isLoading = brandingViewModel != null ? brandingViewModel.isLoading() : false;
                if (j3 != 0) {
                    if (isLoading) {
                        j2 |= 512;
                    } else {
                        j2 |= 256;
                    }
                }
                i3 = isLoading ? 0 : 8;
            } else {
                i3 = 0;
            }
            // Mask 33 is only model replacement or full invalidation, because the listener depends
            // on the object and not on its properties.
            if ((j2 & 33) != 0 && brandingViewModel != null) {
                OnClickListenerImpl onClickListenerImpl2 = this.mBrandingViewModelOnReloadAndroidViewViewOnClickListener;
                if (onClickListenerImpl2 == null) {
                    onClickListenerImpl2 = new OnClickListenerImpl();
                    this.mBrandingViewModelOnReloadAndroidViewViewOnClickListener = onClickListenerImpl2;
                }
                onClickListenerImpl = onClickListenerImpl2.setValue(brandingViewModel);
            }
            // Mask 37 (bits 1, 4 and 32) re-reads isContentVisible. The progress bar stays VISIBLE
            // (0) when content is visible and becomes GONE (8) otherwise, which includes a null
            // model.
            long j4 = j2 & 37;
            if (j4 != 0) {
                boolean isContentVisible = brandingViewModel != null ? brandingViewModel.isContentVisible() : false;
                if (j4 != 0) {
                    if (isContentVisible) {
                        j2 |= 128;
                    } else {
                        j2 |= 64;
                    }
                }
                if (!isContentVisible) {
                    i2 = 8;
                }
            }
            // Mask 41 (bits 1, 8 and 32) reads the message, and with a null model str stays null.
            // For example, if only property 13 fires, the flags are 8, so 8 & 41 is nonzero and
            // only the text is updated.
            if ((j2 & 41) != 0 && brandingViewModel != null) {
                str = brandingViewModel.getMessage();
            }
        } else {
            i3 = 0;
        }
        // The view updates run outside the lock on the snapshot, and each is guarded by the same
        // mask that computed its value.
        if ((j2 & 33) != 0) {
            this.btnReload.setOnClickListener(onClickListenerImpl);
        }
        if ((j2 & 49) != 0) {
            this.btnReload.setVisibility(i3);
        }
        if ((j2 & 37) != 0) {
            this.progressBar.setVisibility(i2);
        }
        if ((j2 & 41) != 0) {
            TextViewBindingAdapter.setText(this.textView, str);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is present in every mask of executeBindings, so the next pass refreshes all four
            // bindings.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean onFieldChange(int i2, Object obj, int i3) {
        if (i2 != 0) {
            return false;
        }
        return onChangeBrandingViewModel((BrandingViewModel) obj, i3);
    }

    public void setBrandingViewModel(@Nullable BrandingViewModel brandingViewModel) {
        // Registering the model as local field 0 moves observation from any previous model to this
        // one and routes its notifications to onFieldChange.
        updateRegistration(0, brandingViewModel);
        this.mBrandingViewModel = brandingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Id 5 is the id setVariable maps to this variable, so observers of the binding itself
        // hear about the change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setConfigurationManager(@Nullable ConfigurationManager configurationManager) {
        // The value is only stored: no dirty bit or rebind follows, so setting it does not touch
        // the views.
        this.mConfigurationManager = configurationManager;
    }

    /**
     * Id 8 selects the configuration manager and id 5 the view model. The cast throws if the value
     * has another type.
     */
    public boolean setVariable(int i2, @Nullable Object obj) {
        if (8 == i2) {
            setConfigurationManager((ConfigurationManager) obj);
        } else if (5 != i2) {
            return false;
        } else {
            setBrandingViewModel((BrandingViewModel) obj);
        }
        return true;
    }

    private ActivityBrandingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // mapBindings fills objArr by view index: 0 is the root layout, 1 the progress bar, 2 the
        // text and 3 the button.
        super(dataBindingComponent, view, 1, (Button) objArr[3], (BrandedProgressBar) objArr[1], (RelativeLayout) objArr[0], (TextView) objArr[2]);
        // All bits are set only briefly, because invalidateAll replaces them with 32 and requests
        // the first bind.
        this.mDirtyFlags = -1;
        // Drops the tags the views carried for mapBindings, and setRootTag then stores this
        // binding on the root view.
        this.btnReload.setTag(null);
        this.progressBar.setTag(null);
        this.rlNormalContent.setTag(null);
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
