// Stand-in for StartApp's Banner: a plain view in a solid colour.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class Banner extends View {
    public Banner(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(129, 212, 250));
        setMinimumHeight(50);
        setMinimumWidth(320);
    }
}
