// Stand-in for the platform's picture content: its layers (flats), the current one, and the figures by id.
package syrilia.picture.interaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import syrilia.fig.Fig;

public class FigLay {

	private List<Flat> flats = new ArrayList<Flat>();
	private Flat currentFlat;
	private Map<Long, Fig> indexFigs = new LinkedHashMap<Long, Fig>();

	/** Adds the figure to the named layer (made on first use) and to the index. */
	public void add(String flatName, Fig fig) {
		Flat flat = null;
		for (Flat f : flats)
			if (f.getName().equals(flatName)) flat = f;
		if (flat == null) {
			flat = new Flat(flatName);
			flats.add(flat);
			if (currentFlat == null) currentFlat = flat;
		}
		flat.getFigs().add(fig);
		indexFigs.put(fig.getId(), fig);
	}

	public List<Flat> getFlats() { return flats; }
	public Flat getCurrentFlat() { return currentFlat == null ? new Flat("") : currentFlat; }
	public Map<Long, Fig> getIndexFigs() { return indexFigs; }
}
