/*
 * Shows four toggleable bottle-size options and keeps the list of sizes currently picked. A click
 * on one of the four option layouts goes through onClick to selectBottle(BottleType). That call
 * flips the size in or out of mSelectedBottles and swaps the option's drawable and selected state.
 * clear resets all four at once. BottleType maps each size to and from a string code, so the
 * selection can be read out as those codes.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;

import java.util.ArrayList;
import java.util.List;

public class BottleSizeView extends LinearLayout implements View.OnClickListener {

    /**
     * Icon views for each size; their drawable is swapped between a selected and an unselected
     * image as the size is toggled.
     */
    private ImageView mBottleSmallImageView;
    private ImageView mBottleNormalImageView;
    private ImageView mBottleMagnumImageView;
    private ImageView mBottleBiggestImageView;
    /**
     * Clickable containers for each size; their view ids drive onClick, and their selected flag
     * mirrors whether the size is in mSelectedBottles.
     */
    private View mLayoutSmall;
    private View mLayoutNormal;
    private View mLayoutMagnum;
    private View mLayoutBiggest;
    /**
     * Sizes currently picked, in click order; selectBottle only appends a size that is absent, so
     * each size appears at most once.
     */
    private List<BottleType> mSelectedBottles = new ArrayList<>();
    /**
     * The constructor's context, kept for the ContextCompat.getDrawable lookups.
     */
    private Context context;

    public BottleSizeView(Context context) {
        this(context, null);
    }

    public BottleSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor delegates here, so the child layout is inflated and the listeners are
     * attached once per instance.
     */
    public BottleSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Empties the selection and puts all four options back to their unselected look, using the
     * same drawable ids as unselectBottleByType.
     */
    private void clearBottles() {
        getResources();
        mSelectedBottles.clear();
        mBottleSmallImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231437));
        mBottleNormalImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231435));
        mBottleMagnumImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231431));
        mBottleBiggestImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231433));

            mLayoutSmall.setSelected(false);
            mLayoutNormal.setSelected(false);
            mLayoutMagnum.setSelected(false);
            mLayoutBiggest.setSelected(false);

    }

    /**
     * Inflates the layout into this view itself and caches the children; the lookups must follow
     * the inflate, and all eight ids must exist there or the casts and listener calls fail.
     */
    private void initView()
    {
        inflate(this.context, R.layout.view_bottle_size, this);
        mBottleSmallImageView = (ImageView)findViewById(R.id.imgSmall);
        mBottleNormalImageView = (ImageView)findViewById(R.id.imgNormal);
        mBottleMagnumImageView = (ImageView)findViewById(R.id.imgMagnum);
        mBottleBiggestImageView = (ImageView)findViewById(R.id.imgBiggest);

        mLayoutSmall = findViewById(R.id.layoutSmall);
        mLayoutSmall.setOnClickListener(this);
        mLayoutNormal = findViewById(R.id.layoutNormal);
        mLayoutNormal.setOnClickListener(this);
        mLayoutMagnum = findViewById(R.id.layoutMagnum);
        mLayoutMagnum.setOnClickListener(this);
        mLayoutBiggest = findViewById(R.id.layoutBiggest);
        mLayoutBiggest.setOnClickListener(this);
    }

    /**
     * Applies the selected look for an option given its layout id; any other id is ignored, and
     * mSelectedBottles is not touched.
     */
    private void selectBottle(int actionId)
    {
        getResources();
        switch (actionId)
        {
            case R.id.layoutSmall:
                mBottleSmallImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231438));
                mLayoutSmall.setSelected(true);
                break;
            case R.id.layoutNormal:
                mBottleNormalImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231436));
                mLayoutNormal.setSelected(true);
                break;
            case R.id.layoutMagnum:
                mBottleMagnumImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231432));
                mLayoutMagnum.setSelected(true);
                break;
            case R.id.layoutBiggest:
                mBottleBiggestImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231434));
                mLayoutBiggest.setSelected(true);
                break;
        }
    }

    /**
     * Reverts one size to its unselected drawable and clears its layout's selected flag; the list
     * is left unchanged.
     */
    private void unselectBottleByType(BottleType type)
    {
        getResources();
        switch (type)
        {
            case SMALL:
                mBottleSmallImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231437));
                mLayoutSmall.setSelected(false);
                break;
            case NORMAL:
                mBottleNormalImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231435));
                mLayoutNormal.setSelected(false);
                break;
            case MAGNUM:
                mBottleMagnumImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231431));
                mLayoutMagnum.setSelected(false);
                break;
            case BIGGEST:
                mBottleBiggestImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231433));
                mLayoutBiggest.setSelected(false);
                break;
        }
    }

    /**
     * Selected-look counterpart of unselectBottleByType, keyed by size rather than by layout id;
     * the list is left unchanged.
     */
    private void selectBottleByType(BottleType type)
    {
        getResources();
        switch (type)
        {
            case SMALL:
                mBottleSmallImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231438));
                mLayoutSmall.setSelected(true);
                break;
            case NORMAL:
                mBottleNormalImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231436));
                mLayoutNormal.setSelected(true);
                break;
            case MAGNUM:
                mBottleMagnumImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231432));
                mLayoutMagnum.setSelected(true);
                break;
            case BIGGEST:
                mBottleBiggestImageView.setImageDrawable(ContextCompat.getDrawable(context,2131231434));
                mLayoutBiggest.setSelected(true);
                break;
        }
    }

    /**
     * Resets both the list and the look of all options.
     */
    public void clear() {
        clearBottles();
    }

    /**
     * Returns the backing list itself, not a copy, so edits by the caller change the selection
     * without updating the icons.
     */
    public List<BottleType> getSelectedBottles() {
        return mSelectedBottles;
    }

    /**
     * Maps the clicked layout id to its size and toggles it. The look is applied again by id only
     * when the toggle added the size; on removal selectBottle has already reverted it.
     */
    @Override
    public void onClick(View v) {

        boolean isSelected = false;
        int actionId = v.getId();
        switch (actionId)
        {
            case R.id.layoutSmall:
                isSelected = selectBottle(BottleType.SMALL);
                break;
            case R.id.layoutNormal:
                isSelected = selectBottle(BottleType.NORMAL);
                break;
            case R.id.layoutMagnum:
                isSelected = selectBottle(BottleType.MAGNUM);
                break;
            case R.id.layoutBiggest:
                isSelected = selectBottle(BottleType.BIGGEST);
                break;
        }

        if (isSelected) {
            selectBottle(actionId);
        }
    }

    /**
     * Toggles a size: if it is listed it is removed and shown unselected (returns false),
     * otherwise it is appended and shown selected (returns true). E.g. starting from [SMALL],
     * selectBottle(SMALL) gives [] and false, then selectBottle(MAGNUM) gives [MAGNUM] and true.
     */
    public boolean selectBottle(BottleType type) {

        boolean found = false;

        for (BottleType bottleType : mSelectedBottles)
        {
            if (bottleType == type)
            {
                found = true;
            }
        }
        if (found)
        {
            // remove(Object) drops the one matching entry; there is never a second one because add
            // runs only when the size is absent.
            mSelectedBottles.remove(type);
            unselectBottleByType(type);
            return false;
        }
        else
        {
            mSelectedBottles.add(type);
            selectBottleByType(type);
            return true;
        }
    }

    /**
     * Size options, each paired with a string code; getValue and toString are inverses for the
     * four codes.
     */
    public enum BottleType {
        SMALL, NORMAL, MAGNUM, BIGGEST;

        /**
         * Parses a code; null or any unrecognized string falls back to SMALL, so the result is
         * never null, and calling equals on the literal keeps null input from throwing.
         */
        public static BottleType getValue(String value)
        {
            if ("less_than_bottle".equals(value))
            {
                return SMALL;
            }
            else if ("bottle".equals(value))
            {
                return NORMAL;
            }
            else if ("magnum".equals(value))
            {
                return MAGNUM;
            }
            else if ("magnum_plus".equals(value))
            {
                return BIGGEST;
            }
            else
            {
                return SMALL;
            }

        }

        @Override
        public String toString() {
            switch (this)
            {
                case SMALL:
                    return "less_than_bottle";
                case NORMAL:
                    return "bottle";
                case MAGNUM:
                    return "magnum";
                case BIGGEST:
                    return "magnum_plus";
            }
            return null;
        }
    }
}
