// Stand-in for NewbieGuide's HighLight (com.app.hubert.guide, not served from Maven Central): an area of a
// guide page left clear of the dimmed background.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /**
     * The area in the coordinates of the guide view (which covers the whole window).
     */
    RectF getRectF(View guideView);

    /**
     * Corner radius of a ROUND_RECTANGLE, in pixels.
     */
    int getRound();
}
