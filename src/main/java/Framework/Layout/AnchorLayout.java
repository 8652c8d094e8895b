package Framework.Layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the edges given by its {@link AnchorConstraint}, in thousandths of
 * the parent's size (without insets), so the components grow and shrink with the parent.
 * Components added without a constraint keep their location and get their preferred size.
 */
public class AnchorLayout implements LayoutManager2 {

	private final Map<Component, AnchorConstraint> constraints = new HashMap<Component, AnchorConstraint>();

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof AnchorConstraint) {
			constraints.put(comp, (AnchorConstraint) constraint);
		} else if (constraint == null) {
			constraints.remove(comp);
		} else {
			throw new IllegalArgumentException("AnchorLayout: constraint must be an AnchorConstraint");
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int w = parent.getWidth() - insets.left - insets.right;
			int h = parent.getHeight() - insets.top - insets.bottom;
			for (Component comp : parent.getComponents()) {
				AnchorConstraint c = constraints.get(comp);
				if (c == null) {
					comp.setSize(comp.getPreferredSize());
				} else {
					comp.setBounds(insets.left + c.left * w / 1000, insets.top + c.top * h / 1000,
							(c.right - c.left) * w / 1000, (c.bottom - c.top) * h / 1000);
				}
			}
		}
	}

	/**
	 * The parent's own preferred size when set, else the size that gives every anchored component
	 * at least its preferred size.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		if (parent.isPreferredSizeSet()) {
			return parent.getPreferredSize();
		}
		synchronized (parent.getTreeLock()) {
			int w = 0;
			int h = 0;
			for (Component comp : parent.getComponents()) {
				AnchorConstraint c = constraints.get(comp);
				Dimension pref = comp.getPreferredSize();
				if (c == null) {
					w = Math.max(w, comp.getX() + pref.width);
					h = Math.max(h, comp.getY() + pref.height);
				} else {
					if (c.right > c.left) {
						w = Math.max(w, (int) Math.ceil(pref.width * 1000.0 / (c.right - c.left)));
					}
					if (c.bottom > c.top) {
						h = Math.max(h, (int) Math.ceil(pref.height * 1000.0 / (c.bottom - c.top)));
					}
				}
			}
			Insets insets = parent.getInsets();
			return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		return new Dimension(insets.left + insets.right, insets.top + insets.bottom);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}

}
