// Replacement for androidx.percentlayout (not served here): a RelativeLayout whose children may
// give app:layout_widthPercent and app:layout_heightPercent, fractions of this layout's size.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) continue;
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Only width and height percents are read here; androidx's PercentRelativeLayout also
            // applies margin percents and layout_aspectRatio, and restores the children's original
            // sizes after layout, which this stub never does, so the computed sizes stay in the
            // params.
            if (params.widthPercent >= 0) params.width = Math.round(width * params.widthPercent);
            if (params.heightPercent >= 0) params.height = Math.round(height * params.heightPercent);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        float widthPercent = -1f;
        float heightPercent = -1f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            String pkg = context.getPackageName();
            int[] percentAttrs = {
                    context.getResources().getIdentifier("layout_widthPercent", "attr", pkg),
                    context.getResources().getIdentifier("layout_heightPercent", "attr", pkg)};
            if (percentAttrs[0] == 0 || percentAttrs[1] == 0) return;
            // obtainStyledAttributes wants the ids in ascending order
            boolean swapped = percentAttrs[0] > percentAttrs[1];
            if (swapped) percentAttrs = new int[] {percentAttrs[1], percentAttrs[0]};
            TypedArray a = context.obtainStyledAttributes(attrs, percentAttrs);
            widthPercent = a.getFraction(swapped ? 1 : 0, 1, 1, -1f);
            heightPercent = a.getFraction(swapped ? 0 : 1, 1, 1, -1f);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
