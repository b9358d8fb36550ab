// Stand-in for NewbieGuide's HighlightRectF (com.app.hubert.guide, not served from Maven Central): a
// highlight given as a rectangle in window pixels.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightRectF implements HighLight {

    private final RectF rectF;
    private final Shape shape;
    private final int round;

    public HighlightRectF(RectF rectF, Shape shape, int round) {
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View guideView) {
        return rectF;
    }

    @Override
    public int getRound() {
        return round;
    }
}
