package com.jalrolix.maps.util;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;

import java.io.File;
import java.util.List;

/**
 * Utilities related to caching
 *
 */
public class CacheUtils {
	/**
	 * Children are removed first, because a directory can only be deleted once it is empty. A
	 * failed child is logged and the loop goes on, which then makes this directory's own delete
	 * fail.
	 */
	private static boolean deleteDirectory(File path) {
		if (path.isDirectory()) {
			String[] children = path.list();
			for (int i = 0; i < children.length; i++) {
				File fChild = new File(path, children[i]);
				if (!deleteDirectory(fChild)) {
					AppInfo.logE("Unable to delete folder '"
							+ fChild.getAbsolutePath());
				}
			}
		}
		return (path.delete());
	}

	/**
	 * Deletes all specific image files in a folder which have same name with
	 * files in the list of MapTile
	 */
	private static boolean deleteFilesInFolder(File folder, List<MapTile> vt) {
		// A missing folder counts as failure, while an empty tile list counts as success.
		if (!folder.isDirectory()) {
			return false;
		}
		
		if(vt==null || vt.size() == 0){
			return true;
		}

		boolean flagSuccess = true;
		for (MapTile tile : vt) {
			try{
				// Cached files are named by the MD5 of the tile URL. An absent file, or a delete
				// that returns false, is not reported. Only an exception marks failure.
				File fChild = new File(folder, MapUtils.md5(tile.getUrl()));
				if (fChild.exists()) {
					fChild.delete();
				}
			} catch(Exception e){
				flagSuccess = false;
			}
		}
		return flagSuccess;
	}

	/**
	 * Gets the root directory that contains all cache data.
	 * 
	 * @param mapView the map view
	 * @return Root of cache, or null if it is not available
	 */
	private static final File getCacheRoot(MapView mapView) {
		if (mapView != null) {
			MapTileManager mtm = mapView._getMapTileManager();
			if (mtm != null) {
				return mtm.getRootCache();
			}
		}

		return null;
	}

	/**
	 * Deletes all offline image tiles. 
	 * 
	 * @param mapView the map view
	 * @return True if operation is successful, otherwise false.
	 */
	public static boolean deleteAllCache(MapView mapView) {
		final File ROOT = getCacheRoot(mapView);
		if (ROOT == null) {
			return false;
		}
		return deleteDirectory(ROOT);
	}

	/**
	 * Deletes a batch of image tiles of a specific MapType, in a specific area
	 * on Map and belong to a range of zoom level.
	 * 
	 * @param mapView the map view
	 * @param mapTypeName Map type
	 * @param bounds Drawing area on map view
	 * @param fromZoom Start zoom level
	 * @param toZoom End zoom level
	 * @return True if operation is successful, otherwise false.
	 */
	public static boolean deleteCache(MapView mapView, String mapTypeName,
			LatLngBounds bounds, int fromZoom, int toZoom) {
		final File ROOT = getCacheRoot(mapView);
		if (ROOT == null) {
			return false;
		}

		boolean flagSuccess = true;
		// If fromZoom is greater than toZoom, nothing runs and true is returned. zoom must be a
		// valid RESOLUTIONS index.
		for (int zoom = fromZoom; zoom <= toZoom; ++zoom) {
			// Convert bounds and zoom level to cache folder coordinates
			// (including xMin, yMin, xMax, yMax)
			double SIZE = MapConfig.RESOLUTIONS[zoom] * 256.0 * 200.0;
			// Each cache folder spans 200 tiles of 256 pixels. With resolution 1.0, SIZE is 51200
			// and a coordinate of 120000 maps to folder index 2.
			int xMin = (int) Math.floor(bounds.getSouthWest().getLatitude() / SIZE);
			int yMin = (int) Math.floor(bounds.getSouthWest().getLongitude() / SIZE);
			int xMax = (int) Math.floor(bounds.getNorthEast().getLatitude() / SIZE);
			int yMax = (int) Math.floor(bounds.getNorthEast().getLongitude() / SIZE);

			for (int i = xMin; i <= xMax; ++i) {
				String ii;
				// The sign is encoded in the folder name: -3 becomes "N3", while 0 and 3 become
				// "P0" and "P3".
				if(i < 0) ii = "N"+Math.abs(i);
				else ii = "P"+i;
				for (int j = yMin; j <= yMax; ++j) {
					String jj;
					if(j < 0) jj = "N"+Math.abs(j);
					else jj = "P"+j;
					
					File taget = new File(ROOT.getAbsolutePath()
							+ File.separator + mapTypeName + File.separator + "LEVEL_"
							+ zoom + File.separator + ii + "_" + jj);

					boolean flagCheck = false;
					// Edge folders can extend past the bounds, so only tiles inside the clipped
					// cell are removed. Interior folders lie fully inside and are deleted whole.
					if (i == xMin || i == xMax || j == yMin || j == yMax) {
						// Only convert the used geographic region into MapTile
						LatLng SW = new LatLng(i * SIZE, j * SIZE);
						LatLng NE = new LatLng((i + 1) * SIZE, (j + 1) * SIZE);

						SW = new LatLng(Math.max(SW.getLatitude(), bounds
								.getSouthWest().getLatitude()), Math.max(SW
								.getLongitude(), bounds.getSouthWest()
								.getLongitude()));

						NE = new LatLng(Math.min(NE.getLatitude(), bounds
								.getNorthEast().getLatitude()), Math.min(NE
								.getLongitude(), bounds.getNorthEast()
								.getLongitude()));

						// The grid is requested as west longitude, east longitude, north latitude,
						// south latitude, in that order.
						List<MapTile> vt = MapUtils.calculateTileGrid(MapConfig
								.getMapTypeFromName(mapTypeName), zoom, SW
								.getLongitude(), NE.getLongitude(), NE
								.getLatitude(), SW.getLatitude(), 1f);

						flagCheck = deleteFilesInFolder(taget, vt);
					} else {
						flagCheck = deleteDirectory(taget);
					}

					// One failed folder makes the overall result false, but the remaining folders
					// are still processed.
					if (flagCheck == false) {
						flagSuccess = false;
					}
				}
			}
		}

		return flagSuccess;
	}
}
