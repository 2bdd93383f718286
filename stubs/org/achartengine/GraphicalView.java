// Stand-in for achartengine (not served): a view that draws a pie from a series and its renderer.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// No chart title or legend is drawn in this stub, unlike achartengine's pie chart, which
		// can show both.
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			total += series.getValue(i);
		}
		if (total <= 0 || renderer.getSeriesRendererCount() == 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight()) * 0.8f;
		float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		RectF oval = new RectF(left, top, left + size, top + size);
		float angle = renderer.getStartAngle();
		paint.setTextSize(renderer.getLabelsTextSize());
		for (int i = 0; i < series.getItemCount(); i++) {
			float sweep = (float) (series.getValue(i) * 360 / total);
			paint.setStyle(Paint.Style.FILL);
			// Colours repeat when there are fewer series renderers than items; achartengine's
			// factory rejects that mismatch instead.
			paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);
			if (renderer.isShowLabels() && series.getCategory(i) != null) {
				double middle = Math.toRadians(angle + sweep / 2);
				float x = (float) (oval.centerX() + Math.cos(middle) * size * 0.3);
				float y = (float) (oval.centerY() + Math.sin(middle) * size * 0.3);
				String label = series.getCategory(i) + (renderer.isDisplayValues() ? " " + series.getValue(i) : "");
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(label, x - paint.measureText(label) / 2, y, paint);
			}
			angle += sweep;
		}
	}
}
