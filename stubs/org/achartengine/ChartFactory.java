// Stand-in for achartengine (not served): builds the pie chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Unlike achartengine, this stub accepts series whose item count differs from the renderer count.
 */
public class ChartFactory {
	public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
		if (series == null || renderer == null) {
			throw new IllegalArgumentException("A pie chart needs a series and a renderer");
		}
		return new GraphicalView(context, series, renderer);
	}
}
