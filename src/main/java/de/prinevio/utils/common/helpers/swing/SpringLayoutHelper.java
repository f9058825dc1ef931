/*
 * Arranges the children of a SpringLayout container in a grid and sizes the container to fit that
 * grid.
 */
package de.prinevio.utils.common.helpers.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringLayoutHelper {
	/**
	 * Lays out the first rows * cols children of a SpringLayout container as a grid, row by row.
	 * Each column is as wide as its widest cell and each row as tall as its tallest.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		// A container with any other layout fails this cast.
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int col = 0; col < cols; col++) {
			Spring width = Spring.constant(0);
			for (int row = 0; row < rows; row++) {
				// The child index runs row by row: with 3 columns, row 1, column 2 is child 5.
				width = Spring.max(width, getConstraints(parent, layout, row * cols + col).getWidth());
			}
			for (int row = 0; row < rows; row++) {
				SpringLayout.Constraints constraints = getConstraints(parent, layout, row * cols + col);
				constraints.setX(x);
				constraints.setWidth(width);
			}
			// With initialX 5, xPad 4 and column widths 50 and 30, the columns start at 5 and 59,
			// and x ends at 93.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int row = 0; row < rows; row++) {
			Spring height = Spring.constant(0);
			for (int col = 0; col < cols; col++) {
				height = Spring.max(height, getConstraints(parent, layout, row * cols + col).getHeight());
			}
			for (int col = 0; col < cols; col++) {
				SpringLayout.Constraints constraints = getConstraints(parent, layout, row * cols + col);
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		// The container's south and east edges include the trailing padding after the last row and
		// column.
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
	}

	private static SpringLayout.Constraints getConstraints(Container parent, SpringLayout layout, int index) {
		// Fewer than rows * cols children makes this throw ArrayIndexOutOfBoundsException.
		Component component = parent.getComponent(index);
		return layout.getConstraints(component);
	}
}
