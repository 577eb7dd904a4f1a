/*
 * Lays out children in lines that wrap when the available width (horizontal orientation) or height
 * (vertical orientation) runs out. It also supports per-child spacing, forced breaks, alignment,
 * dividers, separators and single-choice selection. onMeasure does all the placement: it measures
 * each visible child, decides the line breaks, stores each child's position and line flags in its
 * LayoutParams, and shifts lines for alignment. onLayout only applies those stored positions, so
 * it relies on a measure pass having run first. drawChild reads the same flags to paint dividers,
 * separators and debug marks, and every added child shares one click handler that drives
 * selectChild.
 */
package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.component.kit.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 瀑布流布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Main axis along which children are placed before wrapping: rows that wrap downward when
     * horizontal, columns that wrap rightward when vertical.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;     // 水平
    public static final int ORIENTATION_VERTICAL = 1;       // 垂直

    /**
     * In horizontal mode alignment shifts whole lines along the row; in vertical mode it only
     * shifts children of the last column sideways within that column. ALIGN_START leaves positions
     * untouched.
     */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;
    public static final int ALIGN_CENTER = 2;

    /***************************************************************************************************************
     * Properties
     ***************************************************************************************************************/

    // 子view间距
    private int horizontalSpacing = 0;
    /**
     * Default gaps after a child whose LayoutParams give no rightMargin or bottomMargin. In
     * vertical orientation horizontalSpacing separates columns and verticalSpacing separates items
     * within a column.
     */
    private int verticalSpacing = 0;

    // 布局
    private int orientation = ORIENTATION_HORIZONTAL;
    private int alignment = ALIGN_START;

    // debug
    private boolean showDebugMarks = false;    // 开启时绘制黄、绿、红色的调试标记

    // 分隔线
    private int dividerWidth;
    /**
     * Dividers go between neighbours on the same line and need both dividerWidth and dividerHeight
     * non-zero. Separators go between lines and need separatorWidth non-zero.
     */
    private int dividerHeight;
    private int dividerColor;
    private int separatorWidth;
    private int separatorColor;

    // 选种模式
    @ChooseMode
    private int chooseMode;
    /**
     * Called from selectChild for every click on a valid index unless chooseMode is MODE_NONE.
     */
    private OnChildClickListener childClickListener;

    /**
     * One shared handler is attached to every child added through addView, so clicks are resolved
     * by child index.
     */
    private final View.OnClickListener itemClickHandler = v -> onItemClicked(v);

    /**
     * Reused buffer holding the children of the line being built during onMeasure. After measuring
     * it holds the last line, which the vertical alignment step reads.
     */
    List<View> lineViews = new ArrayList<>();
    /**
     * selectChild clears this set before adding to it, so it never holds more than one index.
     */
    private final HashSet<Integer/*item index*/> selectedIndices = new HashSet<>();

    /**
     * Plain annotation used as a holder for the mode constants. Any value other than these two
     * leaves selection unchanged but still notifies the listener.
     */
    public @interface ChooseMode {

        int MODE_NONE = 0;
        int MODE_SINGLE = 1;
    }

    public interface OnChildClickListener {

        /**
         * isChecked tells whether position is in the selection after the click has been applied.
         */
        void onChildClick(View child, int position, boolean isChecked);
    }

    /**
     * Per-child data: the XML margins and the forceNewLine flag, plus the position and line flags
     * that onMeasure computes and that onLayout and the draw helpers read.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * -1 marks a margin as not given, so getHorizontalSpace and getVerticalSpace fall back to
         * the layout's spacing. A margin here is the gap after the child, not before it.
         */
        private static int UNSET_MARGIN = -1;
        private int positionX;
        private int positionY;
        private int rightMargin = UNSET_MARGIN;
        private int bottomMargin = UNSET_MARGIN;
        /**
         * newLine is true for the child that starts each line, the very first child included.
         * firstLine is true for children on the first line. Both are rewritten on every measure.
         */
        private boolean newLine;

        private boolean forceNewLine = false;
        private boolean firstLine = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Converting plain params keeps only width and height, so such children use the default
         * spacing and get no forced break.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        // 得到所有设置过的属性
        private void readAttributes(Context context, AttributeSet attrs) {
            // Only rightMargin, bottomMargin and forceNewLine are read. The TypedArray is recycled
            // in finally even if a read throws.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);

            try {
                rightMargin = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_rightMargin, UNSET_MARGIN);
                bottomMargin = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_bottomMargin, UNSET_MARGIN);
                forceNewLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_forceNewLine, false);
            } finally {
                a.recycle();
            }
        }

        public int getPositionX() {
            return positionX;
        }

        public int getPositionY() {
            return positionY;
        }

        public boolean hasRightMargin() {
            return rightMargin != UNSET_MARGIN;
        }

        public void setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
        }

        public void setNewLine(boolean newLine) {
            this.newLine = newLine;
        }

        /**
         * Coordinates are relative to this FlowLayout and already include its padding.
         */
        public void setPosition(int x, int y) {
            this.positionX = x;
            this.positionY = y;
        }

        public void setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        public boolean hasBottomMargin() {
            return bottomMargin != UNSET_MARGIN;
        }

    }

    /***************************************************************************************************************
     * Constructor
     ***************************************************************************************************************/

    public FlowLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /***************************************************************************************************************
     * Methods
     ***************************************************************************************************************/

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        return paint;
    }

    // 绘制调试标记：黄色为子view自身间距，绿色为默认间距，红色为强制换行
    private void drawDecorations(Canvas canvas, View child) {
        // showDebugMarks is set only from the debugDraw attribute.
        if (!showDebugMarks) {
            return;
        }
        final Paint yellow = createPaint(Color.YELLOW);
        final Paint green = createPaint(Color.GREEN);
        final Paint red = createPaint(Color.RED);

        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Draws an arrow across the gap after the child's right edge: yellow when the child sets
        // its own rightMargin, green when the default spacing applies. Nothing is drawn when the
        // default is 0.
        if (lp.hasRightMargin()) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2f;
            canvas.drawLine(x, y, x + lp.rightMargin, y, yellow);
            // The two short strokes starting 4 px back form the arrow head.
            canvas.drawLine(x + lp.rightMargin - 4, y - 4, x + lp.rightMargin, y, yellow);
            canvas.drawLine(x + lp.rightMargin - 4, y + 4, x + lp.rightMargin, y, yellow);
        } else if (horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2f;
            canvas.drawLine(x, y, x + horizontalSpacing, y, green);
            canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, green);
            canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, green);
        }
        // Draws the same kind of arrow downward from the bottom edge for the vertical gap.
        if (lp.hasBottomMargin()) {
            float x = child.getLeft() + child.getWidth() / 2f;
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + lp.bottomMargin, yellow);
            canvas.drawLine(x - 4, y + lp.bottomMargin - 4, x, y + lp.bottomMargin, yellow);
            canvas.drawLine(x + 4, y + lp.bottomMargin - 4, x, y + lp.bottomMargin, yellow);
        } else if (verticalSpacing > 0) {
            float x = child.getLeft() + child.getWidth() / 2f;
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, green);
            canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, green);
            canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, green);
        }
        // A short red tick on the leading edge marks a forced break: a vertical tick at the left
        // in horizontal mode, a horizontal tick at the top in vertical mode.
        if (lp.forceNewLine) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                float x = child.getLeft();
                float y = child.getTop() + child.getHeight() / 2f;
                canvas.drawLine(x, y - 6, x, y + 6, red);
            } else {
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getTop();
                canvas.drawLine(x - 6, y, x + 6, y, red);
            }
        }
    }

    // 分割线
    private void drawDividers(Canvas canvas, View child) {
        // Both dimensions must be non-zero; setting only one draws nothing.
        if (dividerWidth == 0 || dividerHeight == 0) {
            return;
        }

        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dividerColor);

        // Children that start a line get no divider, so a line of n children gets n-1 dividers,
        // each on the leading edge of the later child.
        if (!lp.newLine) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                paint.setStrokeWidth(dividerWidth);
                float x = child.getLeft();
                // The divider is centred on the child's height. For a 40 px child and
                // dividerHeight 20 it runs from top+10 to top+30 at the child's left edge,
                // dividerWidth thick.
                float y = child.getTop() + (child.getHeight() - dividerHeight) / 2;
                canvas.drawLine(x, y, x, y + dividerHeight, paint);
            } else {
                // In vertical mode the roles swap: the stroke is dividerHeight thick and the line
                // is dividerWidth long, at the child's top.
                paint.setStrokeWidth(dividerHeight);
                float x = child.getLeft() + (child.getWidth() - dividerWidth) / 2;
                float y = child.getTop();
                canvas.drawLine(x, y, x + dividerWidth, y, paint);
            }
        }

    }

    //分割线
    private void drawSeparators(Canvas canvas, View child) {
        if (separatorWidth == 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(separatorColor);

        // First-line children get no separator. Every other child gets a line along its own
        // leading edge, pulled back by half the stroke. With separatorWidth 4 it is centred 2 px
        // above the top, so it spans only that child, not the whole row.
        if (!lp.firstLine) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                paint.setStrokeWidth(separatorWidth);
                canvas.drawLine(child.getLeft(), child.getTop() - separatorWidth / 2, child.getRight(), child.getTop() - separatorWidth / 2, paint);
            } else {
                paint.setStrokeWidth(separatorWidth);
                canvas.drawLine(child.getLeft() - separatorWidth / 2, child.getTop(), child.getLeft() - separatorWidth / 2, child.getBottom(), paint);
            }
        }

    }

    /**
     * A child's own margin overrides the layout spacing, even when that margin is 0.
     */
    private int getHorizontalSpace(LayoutParams lp) {
        return lp.hasRightMargin() ? lp.rightMargin : horizontalSpacing;
    }

    private int getVerticalSpace(LayoutParams lp) {
        return lp.hasBottomMargin() ? lp.bottomMargin : verticalSpacing;
    }

    /**
     * The index comes from the child's current place in the child list at click time.
     */
    private void onItemClicked(View child) {
        selectChild(indexOfChild(child));
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Called from each constructor, so the attributes are in place before any measure. The
        // TypedArray is recycled in finally.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            orientation = a.getInteger(R.styleable.FlowLayout_orientation, ORIENTATION_HORIZONTAL);
            showDebugMarks = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);

            dividerHeight = a.getDimensionPixelSize(R.styleable.FlowLayout_dividerHeight, 0);
            dividerWidth = a.getDimensionPixelSize(R.styleable.FlowLayout_dividerWidth, 0);
            dividerColor = a.getColor(R.styleable.FlowLayout_dividerColor, 0);
            separatorColor = a.getColor(R.styleable.FlowLayout_separatorColor, 0);
            separatorWidth = a.getDimensionPixelSize(R.styleable.FlowLayout_separatorWidth, 0);

            alignment = a.getInteger(R.styleable.FlowLayout_alignment, ALIGN_START);

            chooseMode = a.getInteger(R.styleable.FlowLayout_chooseMode, ChooseMode.MODE_NONE);
        } finally {
            a.recycle();
        }
    }

    /**
     * Shifts every view of a finished horizontal line by the free space. lineWidth is the span the
     * children use and spaceWidth the available width. With 100 and 90, ALIGN_END moves each child
     * 10 px and ALIGN_CENTER 5 px (integer division rounds down); other values change nothing.
     */
    private void applyAlignment(List<View> lineViews, int lineWidth, int spaceWidth, int alignment) {
        if (lineViews == null || lineViews.size() == 0) {
            return;
        }
        for (View view : lineViews) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            switch (alignment) {
                case ALIGN_END: {
                    int diff = spaceWidth - lineWidth;
                    lp.setPosition(lp.getPositionX() + diff, lp.getPositionY());
                    break;
                }
                case ALIGN_CENTER: {
                    int diff = (spaceWidth - lineWidth) / 2;
                    lp.setPosition(lp.getPositionX() + diff, lp.getPositionY());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Aligns the children of the last vertical column across the column's width. A lineWidth of 0
     * means the widest child in the list sets the width. In an 80 px column a 60 px child moves 20
     * px for ALIGN_END and 10 px for ALIGN_CENTER.
     */
    private void applyLineAlignment(List<View> lineViews, int lineWidth) {
        if (lineWidth == 0) {
            for (View view : lineViews) {
                lineWidth = Math.max(lineWidth, view.getMeasuredWidth());
            }
        }
        for (View view : lineViews) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            switch (alignment) {
                case ALIGN_END: {
                    int diff = lineWidth - view.getMeasuredWidth();
                    lp.setPosition(lp.getPositionX() + diff, lp.getPositionY());
                    break;
                }
                case ALIGN_CENTER: {
                    int diff = (lineWidth - view.getMeasuredWidth()) / 2;
                    lp.setPosition(lp.getPositionX() + diff, lp.getPositionY());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 处理第 position 个子view的点击，单选模式下切换其选中状态
     */
    public void selectChild(int position) {
        // Invalid indices and MODE_NONE return before any state change or callback.
        if(position < 0 || position >= getChildCount() || chooseMode == ChooseMode.MODE_NONE){
            return;
        }
        // Single mode toggles the clicked child and deselects all others, so clicking the selected
        // child again leaves nothing selected. From {2}, clicking 2 gives {} with isChecked false,
        // and clicking 3 gives {3}.
        if(chooseMode == ChooseMode.MODE_SINGLE){
            for(int index = 0; index < getChildCount(); index ++){
                if(position == index){
                    getChildAt(index).setSelected(!selectedIndices.contains(position));
                }else {
                    getChildAt(index).setSelected(false);
                }
            }
            selectedIndices.clear();
            // The set is rebuilt from the clicked child's new selected state.
            if(getChildAt(position).isSelected()){
                selectedIndices.add(position);
            }
        }
        if(childClickListener != null){
            childClickListener.onChildClick(getChildAt(position), position, selectedIndices.contains(position));
        }
    }

    //在flowview添加子view的时候可以为每一个子view设置一个点击事件
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload and inflation end here, so each child gets the click handler.
        super.addView(child, index, params);
        // This replaces any click listener the child had before it was added. A listener set after
        // adding replaces this handler, and that child then no longer drives selection.
        if (child != null) {
            child.setOnClickListener(itemClickHandler);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for foreign params makes ViewGroup convert them through
        // generateLayoutParams, so the casts to LayoutParams elsewhere hold for every child.
        return p instanceof LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Decorations are painted after the child so they sit on top of it.
        boolean more = super.drawChild(canvas, child, drawingTime);

        drawDecorations(canvas, child);
        drawDividers(canvas, child);
        drawSeparators(canvas, child);

        return more;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content and unset margins.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used for inflated children, so their XML margins and forceNewLine are read.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public ArrayList<Integer> getSelectedIndices() {
        // Returns a new list each call, so callers cannot change the internal set; an empty
        // selection gives an empty list.
        ArrayList<Integer> list = new ArrayList();
        if (!selectedIndices.isEmpty()) {
            list.addAll(selectedIndices);
        }
        return list;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the positions stored by the last onMeasure. The l, t, r, b bounds are not used,
        // since the stored positions are already relative to this view and include padding.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            final int x = lp.positionX;
            final int y = lp.positionY;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxPrimarySize = 0;         // 主轴大小
        int maxSecondarySize = 0;       // 副轴大小

        // Available space along each axis after padding. The width limit decides wrapping in
        // horizontal mode, the height limit in vertical mode.
        final int maxSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        final int maxHeightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        final int maxPrimary2Size = orientation == ORIENTATION_HORIZONTAL ? maxSize : maxHeightSize;
        final int mode2 = orientation == ORIENTATION_HORIZONTAL ? mode : modeHeight;

        // lineSecondaryMaxSize includes the trailing spacing and sets the offset of the next line.
        // lineSecondarySize excludes it and feeds the measured size, so the last line adds no
        // trailing gap.
        int lineSecondaryMaxSize = 0;   // 当前行副轴大小（含间距）
        int lineSecondarySize = 0;      // 当前行副轴大小（不含间距）
        int secondaryOffset = 0;        // 之前所有行在副轴上的偏移
        // lineSize is the main-axis length of the current line, including the spacing after its
        // last child.
        int lineSize = 0, lineCount = 0;

        lineViews.clear();
        final int count = getChildCount();
        // The last non-GONE child marks where the final horizontal line gets aligned, since no
        // later child will trigger a break for it.
        int lastVisible = count - 1;
        while (lastVisible >= 0 && getChildAt(lastVisible).getVisibility() == GONE) {
            lastVisible--;
        }
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children take no space and get no new position.
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            /*
             * 把child的大小按照横竖屏转化
             */
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childSpaceHorizontal = getHorizontalSpace(lp);
            int childSpaceVertical = getVerticalSpace(lp);

            final int childPrimarySize = (orientation == ORIENTATION_HORIZONTAL) ? child.getMeasuredWidth() : child.getMeasuredHeight();//主轴大小
            final int childSecondarySize = (orientation == ORIENTATION_HORIZONTAL) ? child.getMeasuredHeight() : child.getMeasuredWidth();//副轴大小

            final int spaceMain = orientation == ORIENTATION_HORIZONTAL ? childSpaceHorizontal : childSpaceVertical;
            final int spaceSecondary = orientation == ORIENTATION_HORIZONTAL ? childSpaceVertical : childSpaceHorizontal;

            /*
             * 计算主轴大小：childEnd 不含当前child之后的间距
             */
            int childEnd = lineSize + childPrimarySize;
            // Example: with 100 px available, three 40 px children and 10 px spacing, child 0 ends
            // at 40 (lineSize 50) and child 1 at 90 (lineSize 100). Child 2 would end at 140,
            // which is more than 100, so it breaks.
            lineSize = childEnd + spaceMain;

            /*
             * 判断是否需要加入新行
             */
            boolean newLine = lp.forceNewLine || (mode2 != MeasureSpec.UNSPECIFIED && childEnd > maxPrimary2Size);
            if (newLine) {
                if (orientation == ORIENTATION_HORIZONTAL) {
                    // The previous line's used length is the old lineSize minus this child's
                    // spacing. In the example above that is 140-40-10 = 90, so ALIGN_END shifts
                    // that line by 10 px.
                    applyAlignment(lineViews, childEnd - childPrimarySize - spaceMain, maxPrimary2Size, alignment);
                }

                lineViews.clear();
                lineViews.add(child);
                // The finished line's size with spacing pushes the next line down (or right). For
                // the first child it is 0, so a break there adds no offset.
                secondaryOffset += lineSecondaryMaxSize;
                lineSecondaryMaxSize = childSecondarySize + spaceSecondary;
                lineSecondarySize = childSecondarySize;
                // The child opens the new line at position 0, so a child larger than the limit
                // still sits alone on its own line.
                lineSize = childPrimarySize + spaceMain;
                childEnd = childPrimarySize;
            } else {
                lineViews.add(child);
            }
            lineSecondaryMaxSize = Math.max(lineSecondaryMaxSize, childSecondarySize + spaceSecondary);
            lineSecondarySize = Math.max(lineSecondarySize, childSecondarySize);

            /*
             * 把child的位置按照横竖屏转化
             */
            int x = 0;
            int y = 0;
            if (orientation == ORIENTATION_HORIZONTAL) {
                // childEnd - childPrimarySize is the child's start on the main axis.
                x = getPaddingLeft() + childEnd - childPrimarySize;
                y = getPaddingTop() + secondaryOffset;
            } else {
                x = getPaddingLeft() + secondaryOffset;
                y = getPaddingTop() + childEnd - childPrimarySize;
            }
            lp.setPosition(x, y);

            // lineCount == 0 marks the first visible child as starting a line.
            if (newLine || lineCount == 0) {
                lp.setNewLine(true);
                lineCount++;
            } else {
                lp.setNewLine(false);
            }

            // Separators skip children with firstLine set; lineCount stays 1 throughout the first
            // line.
            lp.firstLine = lineCount <= 1;

            /*
             * 取出所有行主轴的最大的那一个
             */
            maxPrimarySize = Math.max(maxPrimarySize, childEnd);

            /*
             * 副轴大小为之前所有行的偏移加上当前行的大小
             */
            maxSecondarySize = secondaryOffset + lineSecondarySize;

            // 排版对齐：最后一行
            if (i == lastVisible && orientation == ORIENTATION_HORIZONTAL) {
                // The last line never meets a break, so it is aligned here, using its own end as
                // the width.
                applyAlignment(lineViews, childEnd, maxPrimary2Size, alignment);
            }
        }

        // Content size plus padding, mapped back to width and height by orientation.
        int maxWidth = getPaddingRight() + getPaddingLeft();
        int maxHeight = getPaddingTop() + getPaddingBottom();
        if (orientation == ORIENTATION_HORIZONTAL) {
            maxWidth += maxPrimarySize;
            maxHeight += maxSecondarySize;
        } else {
            maxWidth += maxSecondarySize;
            maxHeight += maxPrimarySize;
        }
        //垂直方向时，对最后一列按对齐方式排版
        if (orientation == ORIENTATION_VERTICAL) {
            // Only the last column is aligned (lineViews now holds it), and only when the width is
            // bounded. With AT_MOST the column's widest child sets the width. With EXACTLY it is
            // the width left after earlier columns: 300 - 200 = 100, so a 60 px child moves 40 px
            // for ALIGN_END.
            if (mode == MeasureSpec.AT_MOST) {
                applyLineAlignment(lineViews, 0);
            } else if (mode == MeasureSpec.EXACTLY) {
                applyLineAlignment(lineViews, maxSize - secondaryOffset);
            }
        }

        if (orientation == ORIENTATION_HORIZONTAL) {
            // resolveSize caps the content size at an AT_MOST limit or takes the EXACTLY size.
            setMeasuredDimension(
                    resolveSize(maxWidth, widthMeasureSpec),
                    resolveSize(maxHeight, heightMeasureSpec)
            );
        } else {
            setMeasuredDimension(
                    resolveSize(maxWidth, widthMeasureSpec),
                    resolveSize(maxHeight, heightMeasureSpec)
            );
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    public void setChooseMode(@ChooseMode int chooseMode){
        this.chooseMode = chooseMode;
    }

}
