package Framework.Layout;

/**
 * Edges of a component inside an {@link AnchorLayout}, in thousandths of the parent's size:
 * left 0 is the parent's left side and right 1000 its right side.
 */
public class AnchorConstraint {

	/** The edge is relative: thousandths of the parent's width or height. */
	public static final int ANCHOR_REL = 1;

	public final int top;
	public final int right;
	public final int bottom;
	public final int left;

	/** Every edge type is taken as {@link #ANCHOR_REL}. */
	public AnchorConstraint(int top, int right, int bottom, int left, int topType, int rightType,
			int bottomType, int leftType) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

}
