package com.valdatix.nevc2014;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;

/**
 * Hot-spot data of the current event's interactive maps, read once from its saved JSON files and
 * kept until the next event download resets _instance. Each map in Maps.json lists its areas in
 * "ImageMapCoordinates" ({IMC_ImageMapCoordinateKEY, IMC_Shape rect|circle|poly, IMC_Coordinates
 * "x1,y1,..." in image pixels}). An area is an EXHIBITOR when an exhibitor's IMC_ImageMapCoordinateKEY
 * names it (Exhibitors.json), else a SESSION location when an activity's ELR_ImageMapCoordinateKEY
 * does (Activities.json).
 */
public class InterActiveSingleton {
	static InterActiveSingleton _instance = null;

	private String ekey;
	private final Map<String, List<CoordsArea>> areasByMap = new HashMap<String, List<CoordsArea>>();

	public static InterActiveSingleton getInstance(Context context, String ekey) {
		if (_instance == null || !ekey.equals(_instance.ekey)) {
			_instance = new InterActiveSingleton();
			_instance.ekey = ekey;
			_instance.load(context);
		}
		return _instance;
	}

	/** Areas of the map with this EMA_EventMapKEY (empty when it has none). */
	public synchronized List<CoordsArea> getAreas(String mapKey) {
		List<CoordsArea> l = areasByMap.get(mapKey);
		return l != null ? l : new ArrayList<CoordsArea>();
	}

	private synchronized void load(Context context) {
		Map<String, String[]> owners = new HashMap<String, String[]>();
		try {
			JSONArray a = new JSONObject(NetworkCheck.getStringFromJsonFile(context, ekey, "Activities").toString()).getJSONArray("Activities");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (NetworkCheck.nullCheckWithField(o, "ELR_ImageMapCoordinateKEY")) {
					owners.put(o.getString("ELR_ImageMapCoordinateKEY"), new String[] { "SESSION", null, o.optString("ELR_Name") });
				}
			}
		} catch (Exception e) {
		}
		try {
			JSONArray a = new JSONObject(NetworkCheck.getStringFromJsonFile(context, ekey, "Exhibitors").toString()).getJSONArray("Exhibitors");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (NetworkCheck.nullCheckWithField(o, "IMC_ImageMapCoordinateKEY")) {
					owners.put(o.getString("IMC_ImageMapCoordinateKEY"), new String[] { "EXHIBITOR", o.optString("EEX_EventExhibitorKEY"), o.optString("EEX_DisplayName") });
				}
			}
		} catch (Exception e) {
		}
		try {
			JSONArray maps = new JSONObject(NetworkCheck.getStringFromJsonFile(context, ekey, "Maps").toString()).getJSONArray("Maps");
			for (int i = 0; i < maps.length(); i++) {
				JSONObject m = maps.getJSONObject(i);
				JSONArray c = m.optJSONArray("ImageMapCoordinates");
				List<CoordsArea> list = new ArrayList<CoordsArea>();
				for (int j = 0; c != null && j < c.length(); j++) {
					JSONObject o = c.getJSONObject(j);
					CoordsArea area = new CoordsArea();
					area.coordsKey = o.getString("IMC_ImageMapCoordinateKEY");
					area.shape = o.optString("IMC_Shape", "rect");
					String[] xy = o.getString("IMC_Coordinates").split(",");
					area.coords = new float[xy.length];
					for (int k = 0; k < xy.length; k++) {
						area.coords[k] = Float.parseFloat(xy[k].trim());
					}
					String[] owner = owners.get(area.coordsKey);
					if (owner != null) {
						area.typeFlag = owner[0];
						area.exhibitorKey = owner[1];
						area.text = owner[2];
					}
					list.add(area);
				}
				areasByMap.put(m.getString("EMA_EventMapKEY"), list);
			}
		} catch (Exception e) {
		}
	}

	/** One hot-spot: its coordinate key, outline, what it belongs to and its bubble text. */
	public static class CoordsArea {
		public String coordsKey;
		public String exhibitorKey;
		String typeFlag = "";
		String text;
		String shape;
		float[] coords;

		public String getTypeFlag() {
			return typeFlag;
		}
	}
}
