/*
 * A checkbox that can tint its button from theme colors. The constructor wraps the context in a
 * theme overlay, applies any explicit buttonTint and reads the useMaterialThemeColors flag. On
 * attach, a set flag with no existing tint applies a tint list for the four enabled and checked
 * combinations. That list is built once and cached.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

import emoji.keyboard.stickers.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Each row pairs with the color at the same index below. A negative attribute means the state
     * is absent, and the first matching row wins, so the enabled rows come first.
     */
    public static final int[][] stateMatrix = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Cached on first use and never cleared here, so later theme changes are not picked up.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        // The overlay-wrapped context has to reach super, since it only exists for that call.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
        // Reads the wrapped context back so the attributes below resolve against the overlay.
        context = this.getContext();
        int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.MaterialCheckBox, R.attr.checkboxStyle, defStyleRes);
        // An explicit button tint, once set, keeps the theme colors from being
        // applied on attach.
        if (array.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            this.setButtonTintList(MaterialResources.getColorStateList(context, array, R.styleable.MaterialCheckBox_buttonTint));
        }
        this.useMaterialThemeColors = array.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // TypedArray must be recycled once its values have been read.
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[][] states = stateMatrix;
            int[] colors = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            // layer draws the second color at the given alpha over the surface. Enabled and
            // checked uses the activated color fully opaque.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            // Enabled and unchecked uses onSurface at 54 percent over the surface.
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            // Both disabled states use onSurface at 38 percent, whether checked or not.
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already present, from XML or code, takes priority over theme colors.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the button tint to null, removing an explicit tint as well.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
            return;
        }
        this.setButtonTintList(null);
    }
}
