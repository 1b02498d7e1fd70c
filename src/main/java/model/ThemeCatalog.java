package model;

import java.util.ArrayList;

/**
 * The theme catalog as the library screen loads it, one entry per index in every list: preview
 * image url, name, zip url, video url and picture count.
 */
public final class ThemeCatalog {
	/**
	 * These are parallel lists: index i in each describes the same theme, so entries must be added
	 * and removed in step.
	 */
	public static ArrayList<String> previewUrls = new ArrayList<>();
	public static ArrayList<String> names = new ArrayList<>();
	public static ArrayList<String> zipUrls = new ArrayList<>();
	public static ArrayList<String> videoUrls = new ArrayList<>();
	public static ArrayList<String> pictureCounts = new ArrayList<>();
}
