/*
 * Connects the sign-in layout to its two manager variables. The constructor resolves the views
 * into seven slots, including a nested view_signin binding, and then marks everything dirty. Each
 * setter records a bit in mDirtyFlags and requests a rebind. executeBindings then reads and clears
 * those bits, passes the ColorManager to the nested binding and styles the logo from the
 * IconManager. Invalidation, the pending-binding check and the lifecycle owner are also passed to
 * the nested binding, so the two behave as one unit.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentSigninBindingImpl extends FragmentSigninBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The seven slots are: 0 the root ScrollView, 1 the logo, 2 the LinearLayout that hosts the
    // include, 3 the included binding, and 4 to 6 the views located by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The include sits inside slot 2's LinearLayout, and its binding is stored in slot 3, where
    // the constructor casts it to ViewSigninBinding.
    sIncludes.setIncludes(2, new String[] {"view_signin"}, new int[] {3}, new int[] {R.layout.view_signin});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loginScreenContainer, 4);
    sViewsWithIds.put(R.id.btnRegister, 5);
    sViewsWithIds.put(R.id.txt_toast, 6);
  }
  // views
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView2;
  @Nullable
  private final ViewSigninBinding mboundView21;

  public FragmentSigninBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentSigninBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The tags are cleared once the views are captured, because mapBindings needed them only to
    // find the views.
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView21 = (ViewSigninBinding) bindings[3];
    // Registers the nested binding as contained in this one, so its rebind requests go through
    // this binding.
    setContainedBinding(this.mboundView21);
    this.signinAppLogo.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag value with the single invalidate bit 0x4, so the first
    // pass applies both variables even while they are still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The nested binding is invalidated too; otherwise it would keep stale values after a full
    // refresh of this layout.
    mboundView21.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checks its own dirty bits first, then the nested binding's, because the nested updates
        // run inside this binding's pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView21.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 7 and 12 are the same ids the setters pass to notifyPropertyChanged. Any other id
    // changes nothing and returns false, so the caller learns this layout has no such variable.
    if (7 == variableId) {
      setColorManager((ColorManager) variable);
    }
    else if (12 == variableId) {
      setIconManager((IconManager) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setColorManager(@Nullable ColorManager ColorManager) {
    this.mColorManager = ColorManager;
    synchronized(this) {
      // Bit 0x1 marks the ColorManager as changed and stays set until executeBindings clears the
      // flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setIconManager(@Nullable IconManager IconManager) {
    this.mIconManager = IconManager;
    synchronized(this) {
      // Bit 0x2 marks the IconManager. If only this setter runs, the flags are 0x2, so the next
      // pass restyles the logo (0x2 & 0x6) but skips the nested binding (0x2 & 0x5 is 0).
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding keeps its own lifecycle owner, so the owner has to be forwarded to it
    // explicitly.
    mboundView21.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed and no field change ever needs handling.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so a setter running during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ColorManager colorManager = mColorManager;
    IconManager iconManager = mIconManager;
    long dirtyFlagsAll = dirtyFlags & 0x6L;
    // Mask 0x5 means "color changed or full invalidate" and mask 0x6 means "icon changed or full
    // invalidate". After construction the flags are 0x4, so both branches run.
    long dirtyFlagsAndColorManager = dirtyFlags & 0x5L;

    if (dirtyFlagsAndColorManager != 0) {
      this.mboundView21.setColorManager(colorManager);
    }
    if (dirtyFlagsAll != 0) {
      ViewStyler.setLoginLogo(this.signinAppLogo, iconManager);
    }
    // Runs the nested binding's pending work now, after it has received the current ColorManager.
    executeBindingsOn(mboundView21);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
