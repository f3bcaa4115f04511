// Stands in for GuideView's Component: a view shown beside the highlighted target of a Guide.
package com.blog.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    int FIT_START = 16, FIT_END = 32, FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes to (ANCHOR_*). */
    int getAnchor();

    /** How the view lines up with the target along that side (FIT_*). */
    int getFitPosition();

    /** Extra shift in dp. */
    int getXOffset();

    int getYOffset();
}
