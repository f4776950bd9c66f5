/*
 * Draws a scrollable table on a SurfaceView from a background render thread and maps taps back to
 * cells. setData turns a FormDataSource's column text lengths and row spans into pixel offsets and
 * sizes, plus header, corner, data and scroll rectangles. surfaceChanged resizes the bounds and
 * then reruns setData. The render thread redraws about every 60 ms while holding the view's lock,
 * so a frame never sees half-rebuilt arrays, and it asks the source to draw rows before it draws
 * column and row titles over them. Taps are matched against the same offsets through scrollX and
 * scrollY, and the result goes to onCellClick.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.talnodex.util.DateUtil2;

public class FormSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback
{
    /**
     * Index of the leftmost column drawn and hit-tested. Column 0 is the title column, so scanning
     * starts at 1.
     */
    private int firstColumn = 1;
    /**
     * Index of the first data row drawn and hit-tested. setData resets it to 0.
     */
    private int firstRow = 0;
    private Rect bounds;
    private Rect cornerRect;
    /**
     * Per-column widths and left offsets in layout pixels, built by setData. colX[j] is the sum of
     * the widths of the columns before j.
     */
    private int[] colWidths;
    private int[] colX;
    private Rect dataRect;
    private FormDataSource dataSource;
    private Rect headerColRect;
    private Rect headerRowRect;
    private SurfaceHolder holder;
    /**
     * Pixel height of one unit row, from 46 dp. It is also the height of the column-title band
     * above the first data row.
     */
    private int itemHeight;
    private RenderThread renderThread;
    /**
     * Region the data scrolls in. Its left and top set the shift that scrollX and scrollY apply.
     */
    private Rect scrollArea;
    /**
     * Row heights (span times itemHeight) and row top offsets. rowY[0] is itemHeight, which leaves
     * room for the title band.
     */
    private int[] rowHeights;
    private int[] rowY;
    private TextPaint textPaint;
    private float touchX;
    private float touchY;

    public FormSurfaceView(Context context)
    {
        this(context, null);
    }

    public FormSurfaceView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public FormSurfaceView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        init();
    }

    private void bindHolder()
    {
        this.holder = getHolder();
        this.holder.addCallback(this);
    }

    private void createRenderThread()
    {
        // The thread keeps its own holder reference, so the holder is bound first if it was never
        // set.
        if (this.holder == null)
            bindHolder();
        this.renderThread = new RenderThread(this.holder);
    }

    /**
     * Order matters: bounds and scrollArea exist before any setData call, and the holder is bound
     * before the render thread takes it.
     */
    private void init()
    {
        this.textPaint = new TextPaint();
        this.itemHeight = DateUtil2.dip2px(getContext(), 46.0F);
        setBounds(0, 0);
        bindHolder();
        createRenderThread();
    }

    /**
     * Converts an absolute column x into screen x by shifting it left by (scrollArea.left - the
     * title column width), so columns stay right of the title column.
     */
    private int scrollX(int value)
    {
        if (this.scrollArea != null)
            value -= this.scrollArea.left - getColumnWidth(0);
        return value;
    }

    /**
     * Shifts an absolute row y by scrollArea.top minus itemHeight, so rows stay below the title
     * band. After setData, scrollArea.top equals rowY[0], which is itemHeight, so the shift is
     * zero and a rowY of 92 stays 92.
     */
    private int scrollY(int value)
    {
        if (this.scrollArea != null)
            value -= this.scrollArea.top - this.itemHeight;
        return value;
    }

    /**
     * Runs from init with an empty size, as setData relies on bounds and scrollArea, and from
     * surfaceChanged, which then lays the data out again for the sized surface.
     */
    private void setBounds(int width, int height)
    {
        this.bounds = new Rect(0, 0, width, height);
        this.scrollArea = new Rect(0, 0, width, height);
    }

    public void drawText(Canvas canvas, TextPaint textPaint2, String str, int i, int j, int k, int l)
    {
    }

    /**
     * An out-of-range index or an empty layout gives 0 instead of throwing. The other three
     * getters behave the same way.
     */
    public int getColumnWidth(int index)
    {
        if ((this.colWidths != null) && (this.colWidths.length > index))
            return this.colWidths[index];
        return 0;
    }

    /**
     * Unlike getColumnWidth, the offset passes through scrollX, so the result is a screen
     * position.
     */
    public int getColumnX(int index)
    {
        if ((this.colX != null) && (this.colX.length > index))
            return scrollX(this.colX[index]);
        return 0;
    }

    public int getRowHeight(int index)
    {
        if ((this.rowHeights != null) && (this.rowHeights.length > index))
            return this.rowHeights[index];
        return 0;
    }

    public int getRowY(int index)
    {
        if ((this.rowY != null) && (this.rowY.length > index))
            return scrollY(this.rowY[index]);
        return 0;
    }

    public int getTextHeight()
    {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Always returns true, so the view keeps receiving the gesture after ACTION_DOWN and gets
        // the ACTION_UP.
        int subIndex = 0;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.touchX = x;
                this.touchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Only a release within the touch slop of the press counts as a click. A drag
                // reports nothing.
                if ((Math.abs(x - this.touchX) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
                        && (Math.abs(y - this.touchY) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
                        && (this.dataSource != null))
                {
                    // Walks columns left to right from firstColumn until x falls inside one. If x
                    // lies left of the current column, or past the last column, the result falls
                    // back to column 0, the title column.
                    int column = this.firstColumn;
                    while (true)
                    {
                        if (column >= this.colX.length)
                        {
                            column = 0;
                            break;
                        }
                        if ((x >= scrollX(this.colX[column])) && (x <= scrollX(this.colX[column] + this.colWidths[column])))
                            break;
                        if (x < scrollX(this.colX[column]))
                        {
                            column = 0;
                            break;
                        }
                        ++column;
                    }
                    // Rows are matched the same way, starting at firstRow, with 0 as the fallback.
                    int row = this.firstRow;
                    while (true)
                    {
                        if (row >= this.rowY.length)
                        {
                            row = 0;
                            break;
                        }
                        if ((y >= scrollY(this.rowY[row])) && (y <= scrollY(this.rowY[row] + this.rowHeights[row])))
                        {
                            // subIndex is the unit row inside a spanning row. With itemHeight 46
                            // and a row starting at screen y 92, a tap at y 150 gives (150 - 92) /
                            // 46 = 1.
                            subIndex = (int)((y - scrollY(this.rowY[row])) / this.itemHeight);
                            break;
                        }
                        if (y < scrollY(this.rowY[row]))
                        {
                            row = 0;
                            break;
                        }
                        ++row;
                    }
                    this.dataSource.onCellClick(column, row, subIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Synchronized with the render thread's frame lock, so the arrays and rectangles are replaced
     * in one step. A null source clears the layout to empty rects. Otherwise the source must
     * report at least one column and one row, because index 0 and the last index of each array are
     * read.
     */
    public synchronized void setData(FormDataSource formDataSource)
    {
        this.dataSource = formDataSource;
        if (this.dataSource == null)
        {
            this.colX = null;
            this.colWidths = null;
            this.rowY = null;
            this.rowHeights = null;
            if (this.headerColRect == null)
                this.headerColRect = new Rect();
            this.headerColRect.set(0, 0, 0, 0);
            if (this.headerRowRect == null)
                this.headerRowRect = new Rect();
            this.headerRowRect.set(0, 0, 0, 0);
            if (this.cornerRect == null)
                this.cornerRect = new Rect();
            this.cornerRect.set(0, 0, 0, 0);
            if (this.dataRect == null)
                this.dataRect = new Rect();
            this.dataRect.set(0, 0, 0, 0);
        }
        else
        {
            int i = this.dataSource.getColumnCount();
            this.colWidths = new int[i];
            this.colX = new int[i];
            for (int j = 0; j < i; ++j)
            {
                // Offsets are prefix sums of earlier widths, and colWidths[j-1] is already set
                // when colX[j] needs it. Widths 60 and 80 give colX 0 and 60.
                if (j == 0)
                    this.colX[j] = 0;
                else
                    this.colX[j] = (this.colX[(j - 1)] + this.colWidths[(j - 1)]);
                this.colWidths[j] = measureChars(this.dataSource.getColumnTextLength(j));
            }
            int k = this.dataSource.getRowCount();
            this.rowHeights = new int[k];
            this.rowY = new int[k];
            for (int m = 0; m < k; ++m)
            {
                // Rows start below a title band one itemHeight tall. Spans 1 and 2 with itemHeight
                // 46 give rowY 46 and 92 and heights 46 and 92.
                if (m == 0)
                    this.rowY[m] = this.itemHeight;
                else
                    this.rowY[m] = (this.rowY[(m - 1)] + this.rowHeights[(m - 1)]);
                this.rowHeights[m] = (this.itemHeight * this.dataSource.getRowSpan(m));
            }
            if (this.headerColRect == null)
                this.headerColRect = new Rect();
            // The title column runs down the left edge below the corner, the title row runs across
            // the top to the right of it, and the corner cell sits where they cross.
            this.headerColRect.set(0, this.itemHeight, this.colWidths[0], this.bounds.bottom);
            if (this.headerRowRect == null)
                this.headerRowRect = new Rect();
            this.headerRowRect.set(this.colWidths[0], 0, this.bounds.right, this.itemHeight);
            if (this.cornerRect == null)
                this.cornerRect = new Rect();
            this.cornerRect.set(0, 0, this.colWidths[0], this.itemHeight);
            if (this.dataRect == null)
                this.dataRect = new Rect();
            // The data rectangle covers every cell. With the numbers above it is (0, 46, 140,
            // 184).
            this.dataRect.set(this.colX[0], this.rowY[0], this.colX[(i - 1)] + this.colWidths[(i - 1)], this.rowY[(k - 1)] + this.rowHeights[(k - 1)]);
            // The scroll area begins right of the title column and below the title row, which
            // makes the scrollX and scrollY shifts zero.
            this.scrollArea.set(this.dataRect.left + this.colWidths[0], this.dataRect.top, this.bounds.right, this.bounds.bottom);
        }
        // Every new layout starts again from column 1 and row 0.
        this.firstColumn = 1;
        this.firstRow = 0;
    }

    /**
     * Measures count copies of the sample character by doubling the string until it is long
     * enough, then cutting it. Count 5 grows 1, 2, 4, 8 and keeps 5; count 0 measures an empty
     * string as 0.
     */
    private int measureChars(int count)
    {
        String sample;
        for (sample = "大"; sample.length() < count; sample = sample + sample);
        return (int)this.textPaint.measureText(sample.substring(0, count));
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
    {
        // Bounds must be resized before the layout is rebuilt, since the header rects and
        // scrollArea take their right and bottom edges from them.
        setBounds(width, height);
        setData(this.dataSource);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        // surfaceDestroyed drops a thread once it has been joined, and a Thread cannot be started
        // twice, so a fresh one is made here.
        if (this.renderThread == null)
            createRenderThread();
        this.renderThread.running = true;
        this.renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        if (this.renderThread != null)
        {
            // Clearing running ends the loop after its current frame. join waits so that no canvas
            // is still locked once the surface is gone.
            this.renderThread.running = false;
            try
            {
                this.renderThread.join();
            }
            catch (InterruptedException interruptedException)
            {
                interruptedException.printStackTrace();
            }
            this.renderThread = null;
        }
        // The callback is removed and then added again through bindHolder, so this view stays
        // registered for the next surface.
        if (this.holder != null)
            this.holder.removeCallback(this);
        bindHolder();
    }

    /**
     * Supplies sizes in characters and unit rows, titles, and the drawing of each row. onCellClick
     * receives column, row and subIndex, with 0 used for a miss.
     */
    public static abstract interface FormDataSource
    {
        public abstract int getColumnCount();

        public abstract int getColumnTextLength(int columnIndex);

        public abstract String getColumnTitle(int columnIndex);

        public abstract int getRowCount();

        public abstract int getRowSpan(int rowIndex);

        public abstract String getRowTitle(int rowIndex);

        public abstract void drawRow(int rowIndex, Paint paint, Canvas canvas, int firstColumn, int lastColumn);

        public abstract void onCellClick(int columnIndex, int rowIndex, int subIndex);
    }

    private class RenderThread extends Thread
    {
        /**
         * Written by the UI thread and read by the drawing loop.
         */
        public boolean running = false;
        private SurfaceHolder holder;

        public RenderThread(SurfaceHolder holder)
        {
            this.holder = holder;
        }

        /**
         * Finds the last column whose right edge still fits in bounds and draws every row whose
         * top is on screen. It then paints column titles, row titles and the corner over the rows.
         * lastColumn can equal the column count when every column fits, so the title loop also
         * checks the count.
         */
        private void drawFrame(Canvas canvas)
        {
            if (dataSource == null)
                return;
            int lastColumn;
            for (lastColumn = firstColumn; lastColumn < dataSource.getColumnCount()
                    && scrollX(colX[lastColumn] + colWidths[lastColumn]) <= bounds.right; ++lastColumn);
            int row;
            for (row = firstRow; row < dataSource.getRowCount()
                    && scrollY(rowY[row]) <= bounds.bottom; ++row)
            {
                dataSource.drawRow(row, textPaint, canvas, firstColumn, lastColumn);
            }
            int lastRow = row - 1;
            for (int i = firstColumn; i <= lastColumn && i < dataSource.getColumnCount(); ++i)
            {
                String title = dataSource.getColumnTitle(i);
                if (title != null && title.length() != 0)
                    drawText(canvas, textPaint, title, getColumnX(i), 0,
                            getColumnX(i) + getColumnWidth(i), itemHeight);
            }
            for (int i = firstRow; i <= lastRow; ++i)
            {
                String title = dataSource.getRowTitle(i);
                if (title != null && title.length() != 0)
                    drawText(canvas, textPaint, title, 0, getRowY(i), getColumnWidth(0),
                            getRowHeight(i) + getRowY(i));
            }
            // top-left corner cell
            String cornerTitle = dataSource.getColumnTitle(0);
            if (cornerTitle != null && cornerTitle.length() > 0)
                drawText(canvas, textPaint, cornerTitle, 0, 0, getColumnWidth(0), itemHeight);
        }

        @Override
        public void run()
        {
            while (this.running && this.holder != null)
            {
                // Each frame is drawn under both the holder lock and the view lock. The 60 ms
                // sleep between frames also happens while the holder lock is held.
                synchronized (this.holder)
                {
                    Canvas canvas = this.holder.lockCanvas();
                    synchronized (FormSurfaceView.this)
                    {
                        drawFrame(canvas);
                    }
                    this.holder.unlockCanvasAndPost(canvas);
                    try
                    {
                        Thread.sleep(60L);
                    }
                    catch (InterruptedException interruptedException)
                    {
                        interruptedException.printStackTrace();
                    }
                }
            }
        }
    }
}
