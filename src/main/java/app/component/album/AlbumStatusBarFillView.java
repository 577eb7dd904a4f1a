package app.component.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the space of the status bar that the album screen draws behind (see
 * AlbumUtil.setTransparentBars): its height is the status bar's.
 */
public class AlbumStatusBarFillView extends View {

    public AlbumStatusBarFillView(Context context) {
        super(context);
    }

    public AlbumStatusBarFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getStatusBarHeight(getContext()));
    }
}
