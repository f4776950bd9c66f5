/*
 * Tracks a finger across the nine nodes, draws the connecting lines into an offscreen bitmap, and
 * builds the path as a string of node ids. Each move redraws the committed connections, then a
 * line from the current node to the finger. Entering a new node commits a segment, inserting the
 * skipped middle node of a straight line when that node is not yet used. On release it either
 * reports the path or compares it with expectedPath. While an error is shown, touch stays disabled
 * until GestureResetTask clears the state.
 */
package com.talnodex.userdefined.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GesturePathView extends View {

    /**
     * A square the size of the adjusted width; all lines are drawn here, and onDraw copies it to
     * the screen.
     */
    private Bitmap bitmap;
    private Paint paint;
    private Canvas canvas;
    private GestureNode currentNode;
    private int touchX, touchY;
    private int[] screenSize;
    /**
     * Node ids in touch order, such as "1235"; GestureResetTask replaces it with a new builder.
     */
    StringBuilder pathBuilder;
    /**
     * Keyed by "low,high" for two node ids whose straight line crosses a third node; the value is
     * that third node.
     */
    private Map<String, GestureNode> intermediateNodes;

    // 在canvas上划线时使用
    List<GestureNode> nodes;
    /**
     * Committed segments, the only lines that redrawPath and showError draw.
     */
    List<Pair<GestureNode, GestureNode>> connections;

    /**
     * False during the error delay; onTouchEvent then swallows every event.
     */
    boolean touchEnabled = true;

    private GestureCallback callback;
    private boolean verifyMode;
    private String expectedPath;

    public GesturePathView(Context context, List<GestureNode> nodes,
            boolean verifyMode, String expectedPath, GestureCallback callback) {
        super(context);

        screenSize = getScreenSize(context);

        paint = new Paint(Paint.DITHER_FLAG);
        bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0],
                Bitmap.Config.ARGB_8888);

        canvas = new GestureCanvas(this);
        canvas.setBitmap(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        this.paint.setColor(Color.rgb(0x2f, 0x9b, 0xdc));
        paint.setAntiAlias(true);

        this.nodes = nodes;
        connections = new ArrayList<Pair<GestureNode, GestureNode>>();

        initIntermediateNodes();

        this.callback = callback;

        this.verifyMode = verifyMode;
        this.pathBuilder = new StringBuilder();
        this.expectedPath = expectedPath;
    }

    /**
     * Must run after nodes is assigned, since each lookup scans that list. The entries cover rows,
     * columns and diagonals, e.g. 1 and 9 pass through 5.
     */
    private void initIntermediateNodes() {
        intermediateNodes = new HashMap<String, GestureNode>();
        intermediateNodes.put("1,3", findNodeById(2));
        intermediateNodes.put("1,7", findNodeById(4));
        intermediateNodes.put("1,9", findNodeById(5));

        intermediateNodes.put("2,8", findNodeById(5));

        intermediateNodes.put("3,7", findNodeById(5));
        intermediateNodes.put("3,9", findNodeById(6));

        intermediateNodes.put("4,6", findNodeById(5));

        intermediateNodes.put("7,9", findNodeById(8));
    }

    private GestureNode findNodeById(int id) {
        for (GestureNode node : nodes) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }
        if (!callback.isTouchAllowed()) {
            return true;
        }
        // showError leaves the paint red, so each event resets it to the normal blue.
        paint.setColor(Color.rgb(0x2f, 0x9b, 0xdc));

        switch (event.getAction()) {
        // 如果是第一次触摸在一圈大的圈子上就改变图片
        case MotionEvent.ACTION_DOWN:
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // A touch outside every node leaves currentNode null; the path then starts at the
            // first node the finger enters.
            currentNode = findNodeAt(touchX, touchY);

            if (currentNode != null) {
                currentNode.setState(1);
                pathBuilder.append(currentNode.getId());
            }

            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:

            // Clears the bitmap and redraws the committed segments, which wipes the previous
            // temporary line.
            redrawPath();

            GestureNode node = findNodeAt((int) event.getX(),
                    (int) event.getY());
            if (currentNode == null && node == null) {
                break;
            }
            if (currentNode == null) {
                currentNode = node;
                currentNode
                        .setState(1);
                pathBuilder.append(currentNode.getId());
            }

            // Over a gap, the same node, or a node already in the path: draw only a temporary line
            // to the finger and commit nothing.
            if (node == null || currentNode.equals(node)
                    || 1 == node.getState()) {
                canvas.drawLine(currentNode.getCenterX(),
                        currentNode.getCenterY(), event.getX(), event.getY(), paint);
                invalidate();
                break;
            }
            canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(),
                    node.getCenterX(), node.getCenterY(), paint);

            // Marked pressed before the middle-node check, which reads only the middle node's
            // state.
            node.setState(1);

            GestureNode intermediateNode = this.getIntermediateNode(currentNode, node);
            // Moving from 1 to 3 with 2 unused commits 1-2 and 2-3 and appends "23". If 2 is
            // already used, 1-3 is joined directly and only "3" is appended.
            if (intermediateNode != null
                    && 1 != intermediateNode
                            .getState()) {
                Pair<GestureNode, GestureNode> connection = new Pair<GestureNode, GestureNode>(
                        currentNode, intermediateNode);
                connections.add(connection);
                pathBuilder.append(intermediateNode.getId());

                connection = new Pair<GestureNode, GestureNode>(
                        intermediateNode, node);
                connections.add(connection);
                pathBuilder.append(node.getId());

                intermediateNode.setState(1);
                currentNode = node;

            } else {
                Pair<GestureNode, GestureNode> connection = new Pair<GestureNode, GestureNode>(
                        currentNode, node);
                connections.add(connection);
                pathBuilder.append(node.getId());
                currentNode = node;
            }

            invalidate();
            break;
        case MotionEvent.ACTION_UP:

            // The path is not cleared here; the host must call resetWithDelay. In verify mode,
            // expectedPath must be non-null.
            if (verifyMode) {
                if (expectedPath.equals(pathBuilder.toString())) {
                    callback.onPasscodeMatched();
                } else {
                    callback.onPasscodeMismatch();
                }
            } else {
                callback.onPathSet(pathBuilder.toString());
            }

            break;
        default:
            break;
        }
        return true;
    }

    /**
     * A positive delay disables touch and paints the current path red before the reset runs; a
     * delay of zero resets without the error display. new Handler() binds to the calling thread's
     * Looper, so call this from a thread that has one.
     */
    public void resetWithDelay(long delayMillis) {
        if (delayMillis > 0L) {
            touchEnabled = false;
            showError();
        }
        new Handler().postDelayed(new GestureResetTask(this), delayMillis);
    }

    /**
     * 判断当前点的位置是否在n*n宫格的点上
     * 
     */

    private GestureNode findNodeAt(int x, int y) {
        // Bounds are half-open, and the insets between nodes match no node, so a point there
        // returns null.
        for (GestureNode node : nodes) {
            int leftX = node.getLeft();
            int rightX = node.getRight();
            if (x >= leftX && x < rightX) {
                int topY = node.getTop();
                int bottomY = node.getBottom();
                if (y >= topY && y < bottomY) {
                    return node;
                }
            }
        }
        return null;
    }

    private GestureNode getIntermediateNode(GestureNode node1, GestureNode node2) {
        int id1 = node1.getId();
        int id2 = node2.getId();
        // The smaller id goes first, so 3 then 1 looks up "1,3"; pairs absent from the map, such
        // as adjacent nodes, give null.
        String key = id1 < id2 ? id1 + "," + id2 : id2 + "," + id1;
        GestureNode result = this.intermediateNodes.get(key);
        
        return result;
    }

    final void redrawPath() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GestureNode, GestureNode> connection : connections) {
            canvas.drawLine(connection.first.getCenterX(),
                    connection.first.getCenterY(),
                    connection.second.getCenterX(),
                    connection.second.getCenterY(), paint);
        }
    }

    /**
     * Sets every node in a committed segment to state 2 and redraws those segments in red; the red
     * paint stays until the next touch event.
     */
    private void showError() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setColor(Color.rgb(0xe1, 0x51, 0x51));
        for (Pair<GestureNode, GestureNode> connection : connections) {
            connection.first.setState(2);
            connection.second.setState(2);
            canvas.drawLine(connection.first.getCenterX(),
                    connection.first.getCenterY(),
                    connection.second.getCenterX(),
                    connection.second.getCenterY(), paint);
        }
        invalidate();
    }

    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Width is reduced by an eighth; height is returned unchanged.
        return new int[] {width - width / 8, height};
    }
}
