package com.talnodex.widget.groupview.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a group image area into a grid of square cells, one per image: one image fills the area,
 * two to four use a 2x2 grid, five to nine a 3x3 grid. Rows are filled from the top, a partly
 * filled last row is centred, and the rows are centred vertically in the area.
 */
public class LayoutCalculator {

    /**
     * The gap between cells, as a fraction of the area width.
     */
    private static final float GAP_RATIO = 0.03f;

    private static LayoutCalculator instance;

    public static synchronized LayoutCalculator getInstance() {
        if (instance == null) {
            instance = new LayoutCalculator();
        }
        return instance;
    }

    /**
     * One layout per image, in image order.
     */
    public List<ImageLayoutInfo> calculateLayout(int width, int height, int count) {
        List<ImageLayoutInfo> list = new ArrayList<ImageLayoutInfo>();
        if (count <= 0) {
            return list;
        }
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        float gap = count == 1 ? 0 : width * GAP_RATIO;
        float cell = (Math.min(width, height) - gap * (columns + 1)) / columns;
        if (count == 1) {
            cell = Math.min(width, height);
        }
        float top = (height - (rows * cell + (rows - 1) * gap)) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            int inRow = row == rows - 1 ? count - row * columns : columns;
            float left = (width - (inRow * cell + (inRow - 1) * gap)) / 2;
            list.add(new ImageLayoutInfo(left + column * (cell + gap), top + row * (cell + gap), cell, cell));
        }
        return list;
    }
}
