/*
 * Holds one reusable Path that each add method clears and refills with a single closed shape,
 * which getPath hands out for drawing.
 */
package com.teltavo.fablauncher.customviews.shape;

import android.graphics.Path;

public class ShapePathBuilder {

	private Path path;

	public ShapePathBuilder() {
		this.path = new Path();
	}

	public void addPolygon(float cx, float cy, float radius, int numberOfSides) {
		double initalAngle, anglePerSide;
		anglePerSide = 2 * Math.PI / numberOfSides;
		initalAngle = 0;
		path.reset();
		// The first vertex sits directly right of the center; six sides place a vertex every 60
		// degrees.
		path.moveTo((float) (cx + radius * Math.cos(initalAngle)), (float) (cy + radius * Math.sin(initalAngle)));
		for (int i = 1; i < numberOfSides; i++) {
			double angle = i * anglePerSide;
			float localX = (float) (cx + radius * Math.cos(angle)); //  cos || sin , just like unit circle
			float localY = (float) (cy + radius * Math.sin(angle));
			path.lineTo(localX, localY);
		}
		path.close();
	}
	
	public void addTrapezoid(int width,int height) {
		path.reset();
		 // For 200 x 80 the corners are (0,80), (50,0), (200,0) and (150,80).
		 path.moveTo(0, height);
		    path.lineTo(width/4,0);
		    path.lineTo(width,0);
		    path.lineTo(width - (width/4),height);
		    path.close();
	}

	public Path getPath() {
		return path;
	}
}
