/*
 * Runs a fixed recipe of cut operations for one layout, chosen first by variant and then by theme.
 * applyRules calls inherited helpers such as splitCellAt, splitRepeatedly, splitGrid and
 * splitIntoFour in a set order, and one theme builds its cuts by hand on the shared cells and
 * dividers lists. getThemeCount reports how many themes each variant defines, so callers can stay
 * within the cases that exist. The float constants 0.33333334f and 0.6666667f are the nearest
 * floats to 1/3 and 2/3.
 */
package com.fenroto.android;

import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;

public final class TileRuleSet extends PatternOp {
    /**
     * Chooses the outer switch in both applyRules and getThemeCount. Values 0 to 6 each have their
     * own table, and any other value uses the last table.
     */
    public final int variant;

    public TileRuleSet(int theme, int variant) {
        // theme is handed to PatternOp and read back as this.theme by the inner switches.
        super(theme);
        this.variant = variant;
    }

    @Override
    public final void applyRules() {
        switch (this.variant) {
            case 0:
                // Variant 0 has themes 0 to 10 and no default, so any other theme makes no call
                // here.
                switch (this.theme) {
                    case 0:
                        splitGrid(0, 3, 1);
                        break;
                    case 1:
                        splitGrid(0, 1, 3);
                        break;
                    case 2:
                        // Themes 2 and 3 make the same splitCellAt steps at 0.8, 0.6, 0.4 and 0.2
                        // on indices 3 down to 0. They differ only in the last argument, 1 versus
                        // 2, which they also swap in the preceding splitRepeatedly.
                        splitRepeatedly(0, 4, 2);
                        splitCellAt(0.8f, 3, 1);
                        splitCellAt(0.6f, 2, 1);
                        splitCellAt(0.4f, 1, 1);
                        splitCellAt(0.2f, 0, 1);
                        break;
                    case 3:
                        splitRepeatedly(0, 4, 1);
                        splitCellAt(0.8f, 3, 2);
                        splitCellAt(0.6f, 2, 2);
                        splitCellAt(0.4f, 1, 2);
                        splitCellAt(0.2f, 0, 2);
                        break;
                    case 4:
                        // Themes 4 and 5 repeat 2 and 3 with the fractions reversed: index 3 gets
                        // 0.2 and index 0 gets 0.8.
                        splitRepeatedly(0, 4, 2);
                        splitCellAt(0.2f, 3, 1);
                        splitCellAt(0.4f, 2, 1);
                        splitCellAt(0.6f, 1, 1);
                        splitCellAt(0.8f, 0, 1);
                        break;
                    case 5:
                        splitRepeatedly(0, 4, 1);
                        splitCellAt(0.2f, 3, 2);
                        splitCellAt(0.4f, 2, 2);
                        splitCellAt(0.6f, 1, 2);
                        splitCellAt(0.8f, 0, 2);
                        break;
                    case 6:
                        // Themes 6 and 7 run the same four splitRepeatedly steps with every last
                        // argument swapped between 1 and 2.
                        splitRepeatedly(0, 3, 1);
                        splitRepeatedly(2, 3, 2);
                        splitRepeatedly(1, 2, 2);
                        splitRepeatedly(0, 3, 2);
                        break;
                    case 7:
                        splitRepeatedly(0, 3, 2);
                        splitRepeatedly(2, 3, 1);
                        splitRepeatedly(1, 2, 1);
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 8:
                        splitCellAt(0.8f, 0, 1);
                        splitRepeatedly(1, 5, 2);
                        splitCellAt(0.5f, 0, 1);
                        splitCellAt(0.5f, 1, 2);
                        break;
                    case 9:
                        splitRepeatedly(0, 3, 1);
                        splitRepeatedly(2, 2, 2);
                        splitRepeatedly(1, 3, 2);
                        splitCellAt(0.75f, 0, 2);
                        splitCellAt(0.33333334f, 0, 2);
                        break;
                    case 10:
                        splitGrid(0, 2, 1);
                        // Index 5 is cut before index 4 here; the order of these two calls is part
                        // of the recipe.
                        splitCellAt(0.5f, 5, 2);
                        splitCellAt(0.5f, 4, 2);
                        break;
                }
                break;
            case 1:
                // Variant 1 defines themes 0 to 14 plus a default, matching the 15 that
                // getThemeCount reports. Theme 14 is the only hand-built case.
                switch (this.theme) {
                    case 0:
                        splitCellAt(0.4f, 0, 1);
                        splitCellAt(0.5f, 0, 2);
                        splitRepeatedly(2, 3, 2);
                        break;
                    case 1:
                        splitCellAt(0.6f, 0, 1);
                        splitRepeatedly(0, 3, 2);
                        splitCellAt(0.5f, 3, 2);
                        break;
                    case 2:
                        splitCellAt(0.4f, 0, 2);
                        splitRepeatedly(0, 3, 1);
                        splitCellAt(0.5f, 1, 1);
                        break;
                    case 3:
                        splitCellAt(0.4f, 0, 2);
                        splitRepeatedly(1, 3, 1);
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 4:
                        // Themes 4 to 7 pair 0.75 or 0.25 with last argument 1 or 2. After 0.75
                        // the following splitRepeatedly starts at index 1, and after 0.25 it
                        // starts at index 0.
                        splitCellAt(0.75f, 0, 1);
                        splitRepeatedly(1, 4, 2);
                        break;
                    case 5:
                        splitCellAt(0.25f, 0, 1);
                        splitRepeatedly(0, 4, 2);
                        break;
                    case 6:
                        splitCellAt(0.75f, 0, 2);
                        splitRepeatedly(1, 4, 1);
                        break;
                    case 7:
                        splitCellAt(0.25f, 0, 2);
                        splitRepeatedly(0, 4, 1);
                        break;
                    case 8:
                        splitCellAt(0.25f, 0, 1);
                        splitCellAt(0.6666667f, 1, 1);
                        splitCellAt(0.5f, 0, 2);
                        splitCellAt(0.5f, 3, 2);
                        break;
                    case 9:
                        splitCellAt(0.25f, 0, 2);
                        splitCellAt(0.6666667f, 1, 2);
                        splitCellAt(0.5f, 0, 1);
                        splitCellAt(0.5f, 2, 1);
                        break;
                    case 10:
                        // Themes 10 to 13 cover the four pairs of 1/3 and 2/3 passed to
                        // splitIntoFour. Each is followed by one 0.5 cut on a different index: 2,
                        // 1, 3 and 0.
                        splitIntoFour(0.33333334f, 0.33333334f);
                        splitCellAt(0.5f, 2, 1);
                        break;
                    case 11:
                        splitIntoFour(0.6666667f, 0.6666667f);
                        splitCellAt(0.5f, 1, 1);
                        break;
                    case 12:
                        splitIntoFour(0.33333334f, 0.6666667f);
                        splitCellAt(0.5f, 3, 1);
                        break;
                    case 13:
                        splitIntoFour(0.6666667f, 0.33333334f);
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 14:
                        // Spiral cut: four inner lines split the first cell into five pieces.
                        ArrayList<PatchNode> nodes = this.cells;
                        // Takes cell 0 out of the list. Its five replacements are appended later,
                        // and the list is re-sorted at the end.
                        PatchNode node = nodes.get(0);
                        nodes.remove(node);
                        ArrayList<PatchEdge> edges = new ArrayList<>();
                        ArrayList<PatchNode> pieces = new ArrayList<>();
                        float width = node.getWidth();
                        float height = node.getHeight();
                        float left = node.getLeft();
                        float top = node.getTop();
                        // The cuts sit at the thirds of the cell. For left 0, top 0, width 300 and
                        // height 300, this gives x0 = 100, x1 = 200, y0 = 100 and y1 = 200.
                        float height2 = height / 3.0f;
                        float y0 = top + height2;
                        float width2 = width / 3.0f;
                        float x0 = left + width2;
                        float x1 = left + (width2 * 2.0f);
                        float y1 = (height2 * 2.0f) + top;
                        PointF p0 = new PointF(left, y0);
                        PointF p1 = new PointF(x1, top);
                        PointF p2 = new PointF(width + left, y1);
                        PointF p3 = new PointF(x0, top + height);
                        PointF p4 = new PointF(x0, y0);
                        PointF p5 = new PointF(x1, y0);
                        PointF p6 = new PointF(x1, y1);
                        PointF p7 = new PointF(x0, y1);
                        // The four dividers form a pinwheel round the middle square. In the 300 by
                        // 300 example, e runs along y=100 from x=0 to 200, e1 along x=200 from y=0
                        // to 200, e2 along y=200 from x=100 to 300, and e3 along x=100 from y=100
                        // to 300.
                        PatchEdge e = new PatchEdge(p0, p5);
                        PatchEdge e1 = new PatchEdge(p1, p6);
                        PatchEdge e2 = new PatchEdge(p7, p2);
                        PatchEdge e3 = new PatchEdge(p4, p3);
                        // startLine and endLine are the lines each divider begins and ends on;
                        // upperLine and lowerLine are the lines on either side of it. For example,
                        // e lies between the cell top at y=0 and e2 at y=200.
                        e.startLine = node.left;
                        e.endLine = e1;
                        e.upperLine = node.top;
                        e.lowerLine = e2;
                        // e1.startLine copies e.upperLine and e3.upperLine copies e.startLine, so
                        // those fields of e must already be set. They resolve to the cell's top
                        // and left lines.
                        e1.startLine = e.upperLine;
                        e1.endLine = e2;
                        e1.upperLine = e3;
                        e1.lowerLine = node.right;
                        e2.startLine = e3;
                        e2.endLine = node.right;
                        e2.upperLine = e;
                        e2.lowerLine = node.bottom;
                        e3.startLine = e;
                        e3.endLine = node.bottom;
                        e3.upperLine = e.startLine;
                        e3.lowerLine = e1;
                        edges.add(e);
                        edges.add(e1);
                        edges.add(e2);
                        edges.add(e3);
                        // Each piece starts from the removed cell and takes the dividers that
                        // bound it. In the example: top-left x 0 to 200, y 0 to 100; top-right x
                        // 200 to 300, y 0 to 200; bottom-left x 0 to 100, y 100 to 300; centre the
                        // square 100 to 200; bottom-right x 100 to 300, y 200 to 300.
                        PatchNode topLeftPiece = new PatchNode(node);
                        topLeftPiece.right = e1;
                        topLeftPiece.bottom = e;
                        pieces.add(topLeftPiece);
                        PatchNode topRightPiece = new PatchNode(node);
                        topRightPiece.left = e1;
                        topRightPiece.bottom = e2;
                        pieces.add(topRightPiece);
                        PatchNode bottomLeftPiece = new PatchNode(node);
                        bottomLeftPiece.right = e3;
                        bottomLeftPiece.top = e;
                        pieces.add(bottomLeftPiece);
                        PatchNode centerPiece = new PatchNode(node);
                        centerPiece.top = e;
                        centerPiece.right = e1;
                        centerPiece.left = e3;
                        centerPiece.bottom = e2;
                        pieces.add(centerPiece);
                        PatchNode bottomRightPiece = new PatchNode(node);
                        bottomRightPiece.left = e3;
                        bottomRightPiece.top = e2;
                        pieces.add(bottomRightPiece);
                        Pair<ArrayList<PatchEdge>, ArrayList<PatchNode>> pair = new Pair<>(edges, pieces);
                        // The dividers join the shared divider list and the pieces join the cell
                        // list before linkDividers runs. The cells are then sorted with
                        // cellComparator, so their final indices follow the comparator rather than
                        // the order they were added in.
                        this.dividers.addAll((ArrayList) pair.first);
                        nodes.addAll((ArrayList) pair.second);
                        linkDividers();
                        Collections.sort(this.cells, this.cellComparator);
                        // Only this branch also appends a ServiceAdapter, built with 13, to
                        // sections.
                        sections.add(new ServiceAdapter(13));
                        break;
                    default:
                        // Any other theme, negatives included, falls back to a single
                        // splitRepeatedly(0, 5, 1).
                        splitRepeatedly(0, 5, 1);
                        break;
                }
                break;
            case 2:
                // In variant 2, themes 1 to 4 each cut cell 0 at 1/3 or 2/3, then call
                // splitRepeatedly starting at index 0 after 1/3 or index 1 after 2/3, with the
                // opposite last argument. Themes outside 0 to 5 use splitRepeatedly(0, 4, 1).
                switch (this.theme) {
                    case 0:
                        splitIntoFour(0.5f, 0.5f);
                        break;
                    case 1:
                        splitCellAt(0.33333334f, 0, 1);
                        splitRepeatedly(0, 3, 2);
                        break;
                    case 2:
                        splitCellAt(0.6666667f, 0, 1);
                        splitRepeatedly(1, 3, 2);
                        break;
                    case 3:
                        splitCellAt(0.33333334f, 0, 2);
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 4:
                        splitCellAt(0.6666667f, 0, 2);
                        splitRepeatedly(1, 3, 1);
                        break;
                    case 5:
                        splitCellAt(0.5f, 0, 2);
                        splitCellAt(0.6666667f, 1, 1);
                        splitCellAt(0.33333334f, 1, 1);
                        break;
                    default:
                        splitRepeatedly(0, 4, 1);
                        break;
                } break;
            case 3:
                // Variant 3 has themes 0 to 7 and no default, so other themes make no call.
                switch (this.theme) {
                    case 0:
                        splitGrid(0, 2, 2);
                        break;
                    case 1:
                        // Themes 1 and 2 differ only by swapping 1 and 2 as the last argument.
                        // Both cut cell 0 at 0.75 and then at 1/3 before two splitRepeatedly
                        // steps.
                        splitCellAt(0.75f, 0, 2);
                        splitCellAt(0.33333334f, 0, 2);
                        splitRepeatedly(2, 4, 1);
                        splitRepeatedly(0, 4, 1);
                        break;
                    case 2:
                        splitCellAt(0.75f, 0, 1);
                        splitCellAt(0.33333334f, 0, 1);
                        splitRepeatedly(2, 4, 2);
                        splitRepeatedly(0, 4, 2);
                        break;
                    case 3:
                        // Themes 3 and 4 mirror each other in the same way, and so do themes 5 and
                        // 6.
                        splitCellAt(0.75f, 0, 1);
                        splitCellAt(0.33333334f, 0, 1);
                        splitRepeatedly(2, 3, 2);
                        splitCellAt(0.75f, 1, 2);
                        splitCellAt(0.33333334f, 1, 2);
                        splitRepeatedly(0, 3, 2);
                        break;
                    case 4:
                        splitCellAt(0.75f, 0, 2);
                        splitCellAt(0.33333334f, 0, 2);
                        splitRepeatedly(2, 3, 1);
                        splitCellAt(0.75f, 1, 1);
                        splitCellAt(0.33333334f, 1, 1);
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 5:
                        splitRepeatedly(0, 3, 2);
                        splitCellAt(0.75f, 2, 1);
                        splitCellAt(0.33333334f, 2, 1);
                        splitRepeatedly(1, 3, 1);
                        splitCellAt(0.75f, 0, 1);
                        splitCellAt(0.33333334f, 0, 1);
                        break;
                    case 6:
                        splitRepeatedly(0, 3, 1);
                        splitCellAt(0.75f, 2, 2);
                        splitCellAt(0.33333334f, 2, 2);
                        splitRepeatedly(1, 3, 2);
                        splitCellAt(0.75f, 0, 2);
                        splitCellAt(0.33333334f, 0, 2);
                        break;
                    case 7:
                        splitCellAt(0.5f, 0, 1);
                        splitGrid(1, 1, 3);
                        break;
                }
                break;
            case 4:
                // Variant 4 uses a single call per theme. Its default repeats theme 0, a 0.5 cut
                // of cell 0 with last argument 1.
                switch (this.theme) {
                    case 0:
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 1:
                        splitCellAt(0.5f, 0, 2);
                        break;
                    case 2:
                        splitIntoFour(0.5f, 0.5f);
                        break;
                    case 3:
                        splitGrid(0, 2, 1);
                        break;
                    case 4:
                        splitGrid(0, 1, 2);
                        break;
                    case 5:
                        splitGrid(0, 2, 2);
                        break;
                    default:
                        splitCellAt(0.5f, 0, 1);
                        break;
                }
                break;
            case 5:
                // Variant 5 has themes 0 to 8 and no default. Themes 0 and 1, and likewise 5 and
                // 6, are the same steps with last arguments 1 and 2 swapped.
                switch (this.theme) {
                    case 0:
                        splitCellAt(0.5f, 0, 1);
                        splitRepeatedly(1, 4, 2);
                        splitRepeatedly(0, 3, 2);
                        break;
                    case 1:
                        splitCellAt(0.5f, 0, 2);
                        splitRepeatedly(1, 4, 1);
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 2:
                        splitCellAt(0.5f, 0, 1);
                        splitGrid(1, 1, 2);
                        break;
                    case 3:
                        splitCellAt(0.6666667f, 0, 1);
                        splitRepeatedly(1, 3, 2);
                        splitIntoFour(0.5f, 0.5f);
                        break;
                    case 4:
                        splitRepeatedly(0, 3, 2);
                        splitRepeatedly(2, 3, 1);
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 5:
                        splitCellAt(0.6666667f, 0, 1);
                        splitCellAt(0.75f, 1, 2);
                        splitCellAt(0.5f, 0, 1);
                        splitCellAt(0.4f, 1, 2);
                        splitRepeatedly(0, 3, 2);
                        break;
                    case 6:
                        splitCellAt(0.6666667f, 0, 2);
                        splitCellAt(0.75f, 1, 1);
                        splitCellAt(0.5f, 0, 2);
                        splitCellAt(0.4f, 1, 1);
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 7:
                        splitCellAt(0.25f, 0, 2);
                        splitCellAt(0.6666667f, 1, 2);
                        splitCellAt(0.5f, 2, 1);
                        splitCellAt(0.75f, 1, 1);
                        splitCellAt(0.33333334f, 1, 1);
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 8:
                        splitCellAt(0.25f, 0, 1);
                        splitCellAt(0.6666667f, 1, 1);
                        splitRepeatedly(2, 3, 2);
                        splitRepeatedly(0, 3, 2);
                        break;
                }
                break;
            case 6:
                // Variant 6 defines themes 0 to 12, and any other theme repeats theme 2.
                switch (this.theme) {
                    case 0:
                        splitGrid(0, 2, 1);
                        break;
                    case 1:
                        splitGrid(0, 1, 2);
                        break;
                    case 2:
                        // Themes 2 to 5 pair 1/2 with 2/3 or 1/3 in splitIntoFour and then make
                        // two 0.5 cuts on other indices.
                        splitIntoFour(0.6666667f, 0.5f);
                        splitCellAt(0.5f, 3, 2);
                        splitCellAt(0.5f, 2, 2);
                        break;
                    case 3:
                        splitIntoFour(0.5f, 0.6666667f);
                        splitCellAt(0.5f, 3, 1);
                        splitCellAt(0.5f, 1, 1);
                        break;
                    case 4:
                        splitIntoFour(0.5f, 0.33333334f);
                        splitCellAt(0.5f, 2, 1);
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 5:
                        splitIntoFour(0.33333334f, 0.5f);
                        splitCellAt(0.5f, 1, 2);
                        splitCellAt(0.5f, 0, 2);
                        break;
                    case 6:
                        splitCellAt(0.8f, 0, 1);
                        splitRepeatedly(1, 5, 2);
                        break;
                    case 7:
                        splitCellAt(0.25f, 0, 1);
                        splitCellAt(0.6666667f, 1, 1);
                        splitCellAt(0.25f, 1, 2);
                        splitCellAt(0.6666667f, 2, 2);
                        splitCellAt(0.5f, 4, 2);
                        break;
                    case 8:
                        // Themes 8 and 12 both start from splitIntoFour with 1/3 and 1/3, and
                        // differ only in the two 0.5 cuts that follow.
                        splitIntoFour(0.33333334f, 0.33333334f);
                        splitCellAt(0.5f, 1, 2);
                        splitCellAt(0.5f, 4, 1);
                        break;
                    case 9:
                        splitIntoFour(0.6666667f, 0.33333334f);
                        splitCellAt(0.5f, 3, 2);
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 10:
                        splitIntoFour(0.6666667f, 0.6666667f);
                        splitCellAt(0.5f, 2, 2);
                        splitCellAt(0.5f, 1, 1);
                        break;
                    case 11:
                        splitIntoFour(0.33333334f, 0.6666667f);
                        splitCellAt(0.5f, 3, 1);
                        splitCellAt(0.5f, 0, 2);
                        break;
                    case 12:
                        splitIntoFour(0.33333334f, 0.33333334f);
                        splitCellAt(0.5f, 2, 1);
                        splitCellAt(0.5f, 1, 2);
                        break;
                    default:
                        splitIntoFour(0.6666667f, 0.5f);
                        splitCellAt(0.5f, 3, 2);
                        splitCellAt(0.5f, 2, 2);
                        break;
                }
                break;
            default:
                // Any variant below 0 or above 6 uses this table of six themes, and themes outside
                // 0 to 5 repeat theme 0.
                switch (this.theme) {
                    case 0:
                        splitRepeatedly(0, 3, 1);
                        break;
                    case 1:
                        splitRepeatedly(0, 3, 2);
                        break;
                    case 2:
                        // Themes 2 to 5 are two 0.5 cuts each. They cover both orders of last
                        // arguments 1 and 2, with the second cut on index 0 or index 1.
                        splitCellAt(0.5f, 0, 1);
                        splitCellAt(0.5f, 0, 2);
                        break;
                    case 3:
                        splitCellAt(0.5f, 0, 1);
                        splitCellAt(0.5f, 1, 2);
                        break;
                    case 4:
                        splitCellAt(0.5f, 0, 2);
                        splitCellAt(0.5f, 0, 1);
                        break;
                    case 5:
                        splitCellAt(0.5f, 0, 2);
                        splitCellAt(0.5f, 1, 1);
                        break;
                    default:
                        splitRepeatedly(0, 3, 1);
                        break;
                }
                break;
        }
    }

    @Override
    public final int getThemeCount() {
        switch (this.variant) {
            case 0:
                return 11;
            case 1:
                return 15;
            case 2:
                return 6;
            case 3:
                return 8;
            case 4:
                return 6;
            case 5:
                return 9;
            case 6:
                return 13;
            default:
                return 6;
        }
    }
}
