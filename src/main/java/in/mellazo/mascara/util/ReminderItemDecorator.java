/*
 * Gives every list item the same padding around it: leftRight on both sides and topBottom above
 * and below.
 */
package in.mellazo.mascara.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ReminderItemDecorator extends RecyclerView.ItemDecoration {
    private final int mLeftRight;
    private final int mTopBottom;

    public ReminderItemDecorator(int leftRight,int topBottom) {
        mLeftRight = leftRight;
        mTopBottom=topBottom;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets its own offsets, so the gap between two neighbouring items is twice the
        // value, e.g. 8px top and bottom gives 16px between rows.
        outRect.set(mLeftRight, mTopBottom, mLeftRight, mTopBottom);
    }
}
