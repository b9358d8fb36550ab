// Stand-in for PhotoView's OnViewTapListener (not served from Maven Central): a single tap
// anywhere on the view, with its coordinates.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
