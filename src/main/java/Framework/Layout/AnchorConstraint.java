package Framework.Layout;

/**
 * Edges of a component inside an {@link AnchorLayout}, in thousandths of the parent's size:
 * left 0 is the parent's left side and right 1000 its right side.
 */
public class AnchorConstraint {

	/** The edge is relative: thousandths of the parent's width or height. */
	public static final int ANCHOR_REL = 1;

	public int top;
	public int right;
	public int bottom;
	public int left;
	public int topType;
	public int rightType;
	public int bottomType;
	public int leftType;

	/**
	 * Only {@link #ANCHOR_REL} edges are supported; any other type is refused.
	 */
	public AnchorConstraint(int top, int right, int bottom, int left, int topType, int rightType,
			int bottomType, int leftType) {
		if (topType != ANCHOR_REL || rightType != ANCHOR_REL || bottomType != ANCHOR_REL
				|| leftType != ANCHOR_REL) {
			throw new IllegalArgumentException("AnchorConstraint: only ANCHOR_REL edges are supported");
		}
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
		this.topType = topType;
		this.rightType = rightType;
		this.bottomType = bottomType;
		this.leftType = leftType;
	}

}
