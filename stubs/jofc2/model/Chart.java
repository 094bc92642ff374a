package jofc2.model;

import com.google.gson.Gson;

/**
 * Stand-in for the outside open-flash-chart library's chart (jofc2), which no registry serves.
 * It holds only what ChartPanel uses: its string form is the chart's JSON text, made from the
 * title the caller gives it.
 */
public class Chart {
	private final String title;

	public Chart(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "{\"title\":{\"text\":" + new Gson().toJson(title) + "}}";
	}
}
