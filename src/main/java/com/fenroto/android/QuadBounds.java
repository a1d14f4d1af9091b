/*
 * Builds a bounding box from up to four corner points. The constructor rejects incomplete input.
 * computeBounds puts a missing left or right side on the image edge, then takes the outer extrema.
 */
package com.fenroto.android;

/** QuadBounds holds the four corner points of a region together with the extrema of the
 * axis aligned rectangle around them.
 */
public final class QuadBounds {
	public int left;
	public int right;
	public int top;
	public int bottom;
	public PixelMatrix dimensions;
	public ImagePoint topLeft;
	public ImagePoint bottomLeft;
	public ImagePoint topRight;
	public ImagePoint bottomRight;

	public QuadBounds(PixelMatrix dimension,ImagePoint topLeftPos,ImagePoint bottomLeftPos,
	                  ImagePoint topRightPos,ImagePoint bottomRightPos)throws ElementException{
		// Throws when both top points or both bottom points are missing, or when a given top point
		// lacks the bottom point on its side. A whole left or right side may be missing.
		boolean empty = (topLeftPos == null && topRightPos == null || 
				bottomLeftPos == null && bottomRightPos == null ||
				topLeftPos != null &&(bottomLeftPos == null) ||
				topRightPos != null && bottomRightPos == null);
		if (empty) {
			throw ElementException.INSTANCE;
		}
		dimensions = dimension;
		topLeft = topLeftPos;
		bottomLeft = bottomLeftPos;
		topRight = topRightPos;
		bottomRight = bottomRightPos;
		computeBounds();
	}

	public final void computeBounds(){
		if (topLeft == null){
			topLeft = new ImagePoint(0.0F,topRight.y);
			bottomLeft = new ImagePoint(0.0F,bottomRight.y);
		} else if (topRight == null){
			topRight = new ImagePoint(dimensions.width - 1,topLeft.y);
			bottomRight = new ImagePoint(dimensions.width - 1,bottomLeft.y);
		}

		// For example, take topLeft (2.7, 5), bottomLeft (3, 20), no right side and width 100. The
		// right points become (99, 5) and (99, 20), giving left 2 (the cast truncates), right 99,
		// top 5 and bottom 20.
		this.left = (int)Math.min(topLeft.x,bottomLeft.x);
		this.right = (int)Math.max(topRight.x,bottomRight.x);
		this.top = (int)Math.min(topLeft.y,topRight.y);
		this.bottom = (int)Math.max(bottomLeft.y,bottomRight.y);
	}

	public QuadBounds() {}
}
