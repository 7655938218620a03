/*
 * Binds the account-info layout to a ColorManager and a ConfigurationManager. Its own job is to
 * pass both values to the included layout_user_account_info binding. The constructor maps three
 * slots, registers that nested binding and marks everything dirty. Setters record which variable
 * changed, and executeBindings forwards only the changed values before running the nested
 * binding's pass. The lifecycle owner, invalidation and pending checks are also passed down to the
 * nested binding.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentUserAccountInfoBindingImpl extends FragmentUserAccountInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The three slots are: 0 the root ScrollView, 1 the LinearLayout that hosts the include, and 2
    // the included layout_user_account_info binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(1, new String[] {"layout_user_account_info"}, new int[] {2}, new int[] {R.layout.layout_user_account_info});
    // No view here is looked up by id, so mapBindings receives null for the id table.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @Nullable
  private final LayoutUserAccountInfoBinding mboundView11;

  public FragmentUserAccountInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentUserAccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (LayoutUserAccountInfoBinding) bindings[2];
    // Marks this binding as the container of the nested one, so the nested binding's rebind
    // requests are routed through it.
    setContainedBinding(this.mboundView11);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x4, so the first pass forwards both managers even
    // if they are still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The nested binding must refresh as well, since it displays everything this layout binds.
    mboundView11.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the nested binding counts here, because this binding's pass is the one that
    // executes it.
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 8 selects the ConfigurationManager and id 7 the ColorManager, matching the ids the
    // setters announce. Any other id returns false and leaves state unchanged.
    if (8 == variableId) {
      setConfigurationManager((ConfigurationManager) variable);
    }
    else if (7 == variableId) {
      setColorManager((ColorManager) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setConfigurationManager(@Nullable ConfigurationManager ConfigurationManager) {
    this.mConfigurationManager = ConfigurationManager;
    synchronized(this) {
      // Bit 0x1 records a ConfigurationManager change; executeBindings checks it with mask 0x5.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setColorManager(@Nullable ColorManager ColorManager) {
    this.mColorManager = ColorManager;
    synchronized(this) {
      // Bit 0x2 records a ColorManager change, checked with mask 0x6. Setting only the color gives
      // 0x2, which forwards the color but skips the configuration, since 0x2 & 0x5 is 0.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The nested binding keeps its own lifecycle owner, so it would not receive one unless it is
    // forwarded here.
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so no field change can occur.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags together under the lock ensures that a setter called during
      // this pass leaves its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ConfigurationManager configurationManager = mConfigurationManager;
    ColorManager colorManager = mColorManager;
    long dirtyFlagsAndConfigurationManager = dirtyFlags & 0x5L;

    // After construction the flags are 0x4, so both this check and the next one pass, and the
    // nested binding receives both managers.
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView11.setColorManager(colorManager);
    }
    if (dirtyFlagsAndConfigurationManager != 0) {
      this.mboundView11.setConfigurationManager(configurationManager);
    }
    // Runs the nested binding's pass immediately, after it has received any new managers.
    executeBindingsOn(mboundView11);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
