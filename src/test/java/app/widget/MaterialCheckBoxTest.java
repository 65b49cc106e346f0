/*
 * Checks MaterialCheckBox's theme-based button tint. With useMaterialThemeColors on and no tint
 * given, the checked and unchecked colors are theme colors layered over colorSurface, and turning
 * the flag off removes the tint. An explicit buttonTint is kept.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import emoji.keyboard.stickers.R;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    /**
     * State sets for getColorForState; enabled is in both, so only the checked state differs.
     */
    private static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] UNCHECKED = {android.R.attr.state_enabled};

    private MaterialCheckBox attached(AttributeSet attrs) {
        // The box is built in an AppCompat activity and attached under its content view before its
        // tint is read.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        MaterialCheckBox box = new MaterialCheckBox(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(box);
        return box;
    }

    @Test
    public void tintsFromTheThemeWhenAskedAndNoTintWasGiven() {
        MaterialCheckBox box = attached(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());

        int surface = MaterialColors.getColor(box, R.attr.colorSurface);
        int onSurface = MaterialColors.getColor(box, R.attr.colorOnSurface);
        int activated = MaterialColors.getColor(box, R.attr.colorControlActivated);
        // Checked is the activated control color laid fully over the surface; unchecked is
        // onSurface at 0.54 alpha over it.
        assertEquals(MaterialColors.layer(surface, activated, 1.0f),
                box.getButtonTintList().getColorForState(CHECKED, 0));
        assertEquals(MaterialColors.layer(surface, onSurface, 0.54f),
                box.getButtonTintList().getColorForState(UNCHECKED, 0));

        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());
    }

    @Test
    public void anExplicitTintStays() {
        MaterialCheckBox box = attached(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true")
                .addAttribute(R.attr.buttonTint, "#FF00FF00").build());

        // #FF00FF00 is opaque green, so the given tint was not replaced by theme colors.
        assertEquals(Color.GREEN, box.getButtonTintList().getDefaultColor());
    }
}
