/*
 * Abstract layout that divides a rectangle into cells, tracking the current cells, the inner
 * divider edges between them and the four outer edges. setOuterBounds must run first: it builds
 * the root cell from four outer edges and makes it the only cell, and setPadding later reads the
 * stored bounds and root. Each split method removes a cell, asks BytesUtil.buildSegment for one
 * divider per cut, and creates child cells from the parent with some sides replaced by those
 * dividers. It then relinks every divider and re-sorts the cells with CellComparator, so cell
 * indexes change after each split. Every split method except splitCell also appends a
 * ServiceAdapter(13) to sections, and reset returns the layout to the root cell alone.
 */
package com.fenroto.android;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class PatternOp implements Transformation {
    /**
     * Cell spanning the whole outer bounds; null until setOuterBounds runs, and reset re-adds it
     * as the sole cell.
     */
    public PatchNode rootCell;
    /**
     * Rectangle given to setOuterBounds, stored as the caller's object; setPadding reads its
     * sides.
     */
    public RectF bounds;
    /**
     * Current leaf cells, re-sorted by cellComparator after every split; getCell and the index
     * arguments of the split methods refer to this sorted order.
     */
    public final ArrayList cells;
    /**
     * Inner dividing edges in the order they were built; reset clears them.
     */
    public final ArrayList dividers;
    /**
     * The four outer edges in the order left, top, right, bottom; rebuilt by setOuterBounds and
     * left untouched by reset.
     */
    public final ArrayList lines;
    public final CellComparator cellComparator;
    /**
     * Gains one ServiceAdapter(13) per public split call except splitCell; cleared by reset.
     */
    public final ArrayList sections;
    public final int theme;

    /**
     * Called from this constructor, so a subclass override runs before the subclass's own instance
     * fields are initialized and must not depend on them.
     */
    public abstract int getThemeCount();

    public PatternOp(int theme) {
        ArrayList arrayList = new ArrayList();
        this.cells = arrayList;
        this.dividers = new ArrayList();
        this.lines = new ArrayList(4);
        this.cellComparator = new CellComparator(10);
        this.sections = new ArrayList();
        // An out-of-range theme is only logged, not rejected: with 3 themes a theme of 5 logs the
        // error and is still stored as 5. Negative values pass without a log.
        if (theme >= getThemeCount()) {
            Log.e("NumberStraightLayout", "NumberStraightLayout: the most theme count is " + getThemeCount() + " ,you should let theme from 0 to " + (getThemeCount() - 1) + " .");
        }
        this.theme = theme;
    }

    @Override // com.fenroto.android.Transformation
    public final void setBorderWidth(float borderWidth) {
        Iterator it = this.cells.iterator();
        while (it.hasNext()) {
            ((LayoutCell) it.next()).setBorderWidth(borderWidth);
        }
    }

    @Override // com.fenroto.android.Transformation
    public final void reset() {
        // Only dividers, cells and sections are cleared; bounds and lines keep the values from the
        // last setOuterBounds.
        ArrayList arrayList = this.dividers;
        arrayList.clear();
        this.cells.clear();
        this.cells.add(this.rootCell);
        this.sections.clear();
    }

    @Override // com.fenroto.android.Transformation
    public final void setPadding(float padding) {
        Iterator it = this.cells.iterator();
        while (it.hasNext()) {
            ((LayoutCell) it.next()).setPadding(padding);
        }
        // Only the root's left and right edge endpoints are moved, each inset on both axes. With
        // bounds 0,0,100,50 and padding 5, the left edge runs from (5,5) to (5,45) and the right
        // edge from (95,5) to (95,45).
        this.rootCell.left.start.set(this.bounds.left + padding, this.bounds.top + padding);
        this.rootCell.left.end.set(this.bounds.left + padding, this.bounds.bottom - padding);
        this.rootCell.right.start.set(this.bounds.right - padding, this.bounds.top + padding);
        this.rootCell.right.end.set(this.bounds.right - padding, this.bounds.bottom - padding);
        // Runs after the edges move so the root's rect and path and every divider reflect the new
        // positions.
        refreshDividers();
    }

    @Override // com.fenroto.android.Transformation
    public final ArrayList getDividers() {
        return this.dividers;
    }

    @Override // com.fenroto.android.Transformation
    public final void refreshDividers() {
        // The root's rect and path are recomputed once per divider, each time before that
        // divider's reset; with no dividers the loop body never runs and the root is not updated.
        Iterator it = this.dividers.iterator();
        while (it.hasNext()) {
            PathNode pathNode = (PathNode) it.next();
            PatchNode patchNode = this.rootCell;
            if (patchNode != null) {
                patchNode.updateRect();
            }
            PatchNode patchNode2 = this.rootCell;
            if (patchNode2 != null) {
                patchNode2.updatePath();
            }
            pathNode.reset();
        }
    }

    @Override // com.fenroto.android.Transformation
    public final void setOuterBounds(RectF rectF) {
        // Runs first to drop the dividers and sections of any earlier layout; the old root it
        // re-adds is removed again when the cells are cleared below.
        reset();
        this.bounds = rectF;
        PointF pointF = new PointF(rectF.left, rectF.top);
        PointF pointF2 = new PointF(rectF.right, rectF.top);
        PointF pointF3 = new PointF(rectF.left, rectF.bottom);
        PointF pointF4 = new PointF(rectF.right, rectF.bottom);
        // The same top-left PointF instance is passed to both the left and top edges, and likewise
        // each other corner goes to its two adjoining edges.
        PatchEdge patchEdge = new PatchEdge(pointF, pointF3);
        PatchEdge patchEdge2 = new PatchEdge(pointF, pointF2);
        PatchEdge patchEdge3 = new PatchEdge(pointF2, pointF4);
        PatchEdge patchEdge4 = new PatchEdge(pointF3, pointF4);
        ArrayList arrayList = this.lines;
        arrayList.clear();
        arrayList.add(patchEdge);
        arrayList.add(patchEdge2);
        arrayList.add(patchEdge3);
        arrayList.add(patchEdge4);
        // The new root gets a fresh Path, RectF and two PointF slots before its four sides are
        // attached.
        PatchNode patchNode = new PatchNode();
        patchNode.path = new Path();
        patchNode.rect = new RectF();
        PointF[] pointFArr = new PointF[2];
        patchNode.points = pointFArr;
        pointFArr[0] = new PointF();
        patchNode.points[1] = new PointF();
        this.rootCell = patchNode;
        patchNode.left = patchEdge;
        patchNode.top = patchEdge2;
        patchNode.right = patchEdge3;
        patchNode.bottom = patchEdge4;
        this.cells.clear();
        this.cells.add(this.rootCell);
    }

    @Override // com.fenroto.android.Transformation
    public final ArrayList getLines() {
        return this.lines;
    }

    @Override // com.fenroto.android.Transformation
    public final LayoutCell getCell(int index) {
        // The index follows the sorted order of cells; an index outside 0 to getCellCount()-1
        // makes ArrayList.get throw IndexOutOfBoundsException.
        return (LayoutCell) this.cells.get(index);
    }

    @Override // com.fenroto.android.Transformation
    public final int getCellCount() {
        return this.cells.size();
    }

    public final void splitIntoFour(float horizontalRatio, float verticalRatio) {
        // Always splits whichever cell sorts first, taking index 0 regardless of its size.
        PatchNode patchNode = (PatchNode) this.cells.get(0);
        this.cells.remove(patchNode);
        // One direction 1 divider, the kind splitCell places as a bottom or top side, and one
        // direction 2 divider, placed as a right or left side; both are built against the whole
        // parent cell.
        PatchEdge buildSegment = BytesUtil.buildSegment(patchNode, 1, horizontalRatio);
        PatchEdge buildSegment2 = BytesUtil.buildSegment(patchNode, 2, verticalRatio);
        this.dividers.add(buildSegment);
        this.dividers.add(buildSegment2);
        ArrayList arrayList = new ArrayList();
        // Four children, one per quadrant, each built from the parent and then bounded on its
        // inner sides by the two dividers: top-left, top-right, bottom-left, bottom-right.
        PatchNode patchNode2 = new PatchNode(patchNode);
        patchNode2.bottom = buildSegment;
        patchNode2.right = buildSegment2;
        arrayList.add(patchNode2);
        PatchNode patchNode3 = new PatchNode(patchNode);
        patchNode3.bottom = buildSegment;
        patchNode3.left = buildSegment2;
        arrayList.add(patchNode3);
        PatchNode patchNode4 = new PatchNode(patchNode);
        patchNode4.top = buildSegment;
        patchNode4.right = buildSegment2;
        arrayList.add(patchNode4);
        PatchNode patchNode5 = new PatchNode(patchNode);
        patchNode5.top = buildSegment;
        patchNode5.left = buildSegment2;
        arrayList.add(patchNode5);
        this.cells.addAll(arrayList);
        // Relinks all dividers, not only the two new ones, and must come before the sort since it
        // works on dividers only.
        linkDividers();
        Collections.sort(this.cells, this.cellComparator);
        ServiceAdapter serviceAdapter = new ServiceAdapter(13);
        this.sections.add(serviceAdapter);
    }

    public final ArrayList splitCell(PatchNode cell, int direction, float ratio) {
        // Removal is by object, so the caller passes the cell itself rather than an index.
        this.cells.remove(cell);
        PatchEdge buildSegment = BytesUtil.buildSegment(cell, direction, ratio);
        this.dividers.add(buildSegment);
        ArrayList arrayList = new ArrayList();
        // The child layout follows the direction stored on the built segment, not the argument;
        // any value other than 1 or 2 leaves the cell removed with no children added.
        int indexStart = buildSegment.direction;
        // The first child in the returned list is the one above a direction 1 divider or left of a
        // direction 2 divider; splitRepeatedly relies on that order.
        if (indexStart == 1) {
            PatchNode patchNode = new PatchNode(cell);
            patchNode.bottom = buildSegment;
            arrayList.add(patchNode);
            PatchNode patchNode2 = new PatchNode(cell);
            patchNode2.top = buildSegment;
            arrayList.add(patchNode2);
        } else if (indexStart == 2) {
            PatchNode patchNode3 = new PatchNode(cell);
            patchNode3.right = buildSegment;
            arrayList.add(patchNode3);
            PatchNode patchNode4 = new PatchNode(cell);
            patchNode4.left = buildSegment;
            arrayList.add(patchNode4);
        }
        this.cells.addAll(arrayList);
        linkDividers();
        Collections.sort(this.cells, this.cellComparator);
        return arrayList;
    }

    public final void splitCellAt(float ratio, int cellIndex, int direction) {
        // cellIndex is read from the current sorted order before the split reorders the cells.
        splitCell((PatchNode) this.cells.get(cellIndex), direction, ratio);
        ServiceAdapter serviceAdapter = new ServiceAdapter(13);
        this.sections.add(serviceAdapter);
    }

    public final void splitGrid(int cellIndex, int horizontalLines, int verticalLines) {
        PatchNode patchNode = (PatchNode) this.cells.get(cellIndex);
        this.cells.remove(patchNode);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList(horizontalLines);
        PatchNode patchNode2 = new PatchNode(patchNode);
        // Each pass cuts the shrinking working cell and then makes the new line its bottom. For
        // horizontalLines = 2 the ratios are 2/3 of the full cell, then 1/2 of the part bounded
        // below by that first line, so the list holds the lines from lowest to highest.
        int size = horizontalLines + 1;
        while (size > 1) {
            PatchEdge buildSegment = BytesUtil.buildSegment(patchNode2, 1, (float) (size - 1) / size);
            arrayList2.add(buildSegment);
            patchNode2.bottom = buildSegment;
            size--;
        }
        ArrayList arrayList3 = new ArrayList();
        PatchNode patchNode3 = new PatchNode(patchNode);
        // Columns are cut the same way with direction 2 dividers, narrowing the working cell from
        // the right, so columns are produced from right to left.
        for (int i14 = verticalLines + 1; i14 > 1; i14--) {
            PatchEdge buildSegment2 = BytesUtil.buildSegment(patchNode3, 2, (float) (i14 - 1) / i14);
            arrayList3.add(buildSegment2);
            // This column cell is taken before the working cell's right side moves to the new
            // line, so it spans from the new line to the previous line or the original right side.
            PatchNode patchNode4 = new PatchNode(patchNode3);
            patchNode4.left = buildSegment2;
            int size2 = arrayList2.size();
            // Row 0 takes the lowest line as its top, the last row takes the highest line as its
            // bottom, and each middle row lies between two consecutive lines, giving one more row
            // than there are lines.
            for (int i15 = 0; i15 <= size2; i15++) {
                PatchNode patchNode5 = new PatchNode(patchNode4);
                if (i15 == 0) {
                    patchNode5.top = (PatchEdge) arrayList2.get(i15);
                } else if (i15 == size2) {
                    patchNode5.bottom = (PatchEdge) arrayList2.get(i15 - 1);
                } else {
                    patchNode5.top = (PatchEdge) arrayList2.get(i15);
                    patchNode5.bottom = (PatchEdge) arrayList2.get(i15 - 1);
                }
                arrayList.add(patchNode5);
            }
            patchNode3.right = buildSegment2;
        }
        // After the column loop the working cell is the leftmost column, which still needs its own
        // rows.
        int size3 = arrayList2.size();
        for (int i16 = 0; i16 <= size3; i16++) {
            PatchNode patchNode6 = new PatchNode(patchNode3);
            if (i16 == 0) {
                patchNode6.top = (PatchEdge) arrayList2.get(i16);
            } else if (i16 == arrayList2.size()) {
                patchNode6.bottom = (PatchEdge) arrayList2.get(i16 - 1);
            } else {
                patchNode6.top = (PatchEdge) arrayList2.get(i16);
                patchNode6.bottom = (PatchEdge) arrayList2.get(i16 - 1);
            }
            arrayList.add(patchNode6);
        }
        // Horizontal dividers go in before vertical ones. horizontalLines = 2 and verticalLines =
        // 1 give 3 dividers and 3 × 2 = 6 cells.
        List arrayList4 = new ArrayList();
        arrayList4.addAll(arrayList2);
        arrayList4.addAll(arrayList3);
        Pair pair = new Pair(arrayList4, arrayList);
        List list = (List) pair.first;
        List list2 = (List) pair.second;
        this.dividers.addAll(list);
        this.cells.addAll(list2);
        linkDividers();
        Collections.sort(this.cells, this.cellComparator);
        ServiceAdapter serviceAdapter = new ServiceAdapter(13);
        this.sections.add(serviceAdapter);
    }

    public final void splitRepeatedly(int cellIndex, int parts, int direction) {
        PatchNode patchNode = (PatchNode) this.cells.get(cellIndex);
        // parts = 3 splits with ratio 2/3 and then 1/2, each next split acting on the first child
        // splitCell returns. parts of 1 or less performs no split but still adds a section.
        int i14 = parts;
        while (i14 > 1) {
            ArrayList arrayList = splitCell(patchNode, direction, (float) (i14 - 1) / i14);
            patchNode = (PatchNode) arrayList.get(0);
            i14--;
        }
        ServiceAdapter serviceAdapter = new ServiceAdapter(13);
        this.sections.add(serviceAdapter);
    }

    // Links each divider with the overlapping dividers of the same direction on either side.
    public final void linkDividers() {
        ArrayList arrayList = this.dividers;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PathNode pathNode = (PathNode) arrayList.get(i);
            int size2 = arrayList.size();
            for (int j = 0; j < size2; j++) {
                PathNode pathNode2 = (PathNode) arrayList.get(j);
                // Only dividers with the same getIndex value are compared, so every pair is
                // checked twice per pass and the work grows with the square of the divider count.
                if (pathNode2 != pathNode && pathNode2.getIndex() == pathNode.getIndex()) {
                    if (pathNode2.getIndex() == 1) {
                        // For direction 1 both getY values must exceed the other divider's
                        // getRadius. The candidate then becomes next only when its getWeight is
                        // below this divider's getLastChild().getX() and its getX is above this
                        // divider's getWeight.
                        if (!(pathNode2.getY() <= pathNode.getRadius())) {
                            if (!(pathNode.getY() <= pathNode2.getRadius())) {
                                if (pathNode2.getWeight() < pathNode.getLastChild().getX()) {
                                    if (pathNode2.getX() > pathNode.getWeight()) {
                                        // setNext is called for each candidate that passes, in
                                        // list order; getLastChild() is dereferenced once a
                                        // same-direction candidate passes the first two tests, so
                                        // it must not be null then.
                                        pathNode.setNext(pathNode2);
                                    }
                                }
                            }
                        }
                    } else if (!(pathNode2.getWeight() <= pathNode.getX())) {
                        if (!(pathNode.getWeight() <= pathNode2.getX())) {
                            if (pathNode2.getY() < pathNode.getLastChild().getRadius()) {
                                if (pathNode2.getRadius() > pathNode.getY()) {
                                    pathNode.setNext(pathNode2);
                                }
                            }
                        }
                    }
                }
            }
            // Second pass mirrors the first but compares against getParent() instead of
            // getLastChild() and calls setPrevious, so getParent() must be non-null whenever a
            // candidate reaches that test.
            int size3 = arrayList.size();
            for (int j = 0; j < size3; j++) {
                PathNode pathNode3 = (PathNode) arrayList.get(j);
                if (pathNode3 != pathNode && pathNode3.getIndex() == pathNode.getIndex()) {
                    if (pathNode3.getIndex() == 1) {
                        if (!(pathNode3.getY() <= pathNode.getRadius())) {
                            if (!(pathNode.getY() <= pathNode3.getRadius())) {
                                if (pathNode3.getX() > pathNode.getParent().getWeight()) {
                                    if (pathNode3.getWeight() < pathNode.getX()) {
                                        pathNode.setPrevious(pathNode3);
                                    }
                                }
                            }
                        }
                    } else if (!(pathNode3.getWeight() <= pathNode.getX())) {
                        if (!(pathNode.getWeight() <= pathNode3.getX())) {
                            if (pathNode3.getRadius() > pathNode.getParent().getY()) {
                                if (pathNode3.getY() < pathNode.getRadius()) {
                                    pathNode.setPrevious(pathNode3);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
