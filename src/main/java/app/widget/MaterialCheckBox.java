package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.h_2;

import color.ColorHelper;

import emoji.keyboard.stickers.R;

import overlay.ThemeOverlayWrapper;

import resources.ColorResources;

import styleable.Styleables;

import theme.ThemeEnforcer;

/**
 * Check box that can tint itself from theme colors when useMaterialThemeColors is set and no tint
 * was given.
 */
public class MaterialCheckBox extends h_2 {
    /**
     * Row order must match the colors array in getMaterialThemeColorsTintList: enabled checked,
     * enabled unchecked, disabled checked, disabled unchecked.
     */
    public static final int[][] stateMatrix = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(ThemeOverlayWrapper.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
        // Reads from the wrapped context so that theme overlay attributes apply.
        context = this.getContext();
        int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
        TypedArray array = ThemeEnforcer.obtainStyledAttributes(context, attrs, Styleables.MaterialCheckBox, R.attr.checkboxStyle, defStyleRes);
        // Index 0 is an explicit button tint. Once set, it keeps the theme colors from being
        // applied on attach.
        if (array.hasValue(0)) {
            this.setButtonTintList(ColorResources.getColorStateList(context, array, 0));
        }
        this.useMaterialThemeColors = array.getBoolean(1, false);
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later theme changes are not picked up.
        if (this.materialTintList == null) {
            int[][] states = stateMatrix;
            int[] colors = new int[states.length];
            int colorControlActivated = ColorHelper.getColor(this, R.attr.colorControlActivated);
            int colorSurface = ColorHelper.getColor(this, R.attr.colorSurface);
            int colorOnSurface = ColorHelper.getColor(this, R.attr.colorOnSurface);
            // The enabled checked state uses factor 1.0 and enabled unchecked uses 0.54. Both
            // disabled states use 0.38 over colorSurface.
            colors[0] = ColorHelper.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = ColorHelper.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ColorHelper.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ColorHelper.layer(colorSurface, colorOnSurface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors apply only when no tint is set, so an explicit tint wins.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
            return;
        }
        // Turning the option off clears any tint, including one set from XML.
        this.setButtonTintList(null);
    }
}
