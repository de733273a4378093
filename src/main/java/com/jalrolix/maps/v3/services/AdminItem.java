/*
 * Holds one administrative area returned by the admin service, with its outlines stored as encoded
 * strings. The first getCoordinates call decodes the outlines into lat/lng point lists and caches
 * them. AdminService's background task makes that call so decoding runs off the main thread.
 */
package com.jalrolix.maps.v3.services;

import com.jalrolix.maps.v3.util.MapUtils;
import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AdminItem {
	private String id ; 
	private AdminLevelType level ; 
	private String code;
	private String name; 
	private List<String> paths ;
	private LatLngBounds bound ; 
	private int colorIndex ; 
	/**
	 * Decoded outlines, one point list per entry in paths and in the same order. It stays null
	 * until getCoordinates builds it or setCoordinates sets it.
	 */
	private List<List<LatLng>> coordinates ;  
	
	
	public AdminItem() {
		
	}
	
	public AdminItem(String id, AdminLevelType type, String code, String name, ArrayList<String> paths,
			LatLngBounds boundary, int colorIndex) {
		super();
		this.id = id;
		this.level = type;
		this.code = code;
		this.name = name;
		this.paths = paths;
		this.bound = boundary;
		this.colorIndex = colorIndex;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public AdminLevelType getLevel() {
		return level;
	}
	public void setLevel(AdminLevelType type) {
		this.level = type;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<String> getPaths() {
		return paths;
	}
	public void setPaths(ArrayList<String> paths) {
		this.paths = paths;
	}
	
	/**
	 * Null outlines are dropped. The list is created on first use, so items built with the
	 * no-argument constructor can still take paths.
	 */
	public void addPath(String enPoint) {
		if (enPoint == null) 
			return; 
		if (this.paths == null) 
			this.paths = new ArrayList<String>();
		this.paths.add(enPoint);
		
	}
	public int getPathTotal() {
		if (paths != null) 
			return paths.size(); 
		return 0; 
	}
	/**
	 * Returns null for any index outside 0..getPathTotal()-1, and for every index while paths is
	 * null, instead of throwing.
	 */
	public String getPath(int idx) {
		if ((idx < 0) || (idx >= getPathTotal()))
			return null; 

		return paths.get(idx);
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}
	public LatLngBounds getBound() {
		return bound;
	}
	public void setBound(LatLngBounds boundary) {
		this.bound = boundary;
	}
	public int getColorIndex() {
		return colorIndex;
	}
	public void setColorIndex(int colorIdx) {
		this.colorIndex = colorIdx;
	}

	@Override
	public String toString() {
		return "AdminItem [id=" + id + ", level=" + level + ", code=" + code + ", name=" + name + ", paths=" + paths
				+ ", boundary=" + bound + ", colorIndex=" + colorIndex + "]";
	}

	/**
	 * Once built, the cache is returned as is, so paths added or replaced later are not reflected
	 * until setCoordinates(null) clears it. With no paths the result is an empty list, not null.
	 */
	public List<List<LatLng>> getCoordinates() {
		if (coordinates == null) {
			coordinates = new ArrayList<List<LatLng>>();
			if (paths != null) {
				for (int i =0; i < paths.size(); i++) {
					coordinates.add(MapUtils.decodePoints(paths.get(i), 1));
				}
			}
		}
		return coordinates;
	}

	public void setCoordinates(List<List<LatLng>> coordinates) {
		this.coordinates = coordinates;
	}

	
	
	
	
}
