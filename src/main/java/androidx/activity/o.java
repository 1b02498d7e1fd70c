package androidx.activity;

import java.util.ArrayList;

/**
 * The theme catalog as the library screen loads it, one entry per index in every list: preview
 * image url (a), name (b), zip url (c), video url (d) and picture count (e).
 */
public final class o {
	public static ArrayList<String> a = new ArrayList<>();
	public static ArrayList<String> b = new ArrayList<>();
	public static ArrayList<String> c = new ArrayList<>();
	public static ArrayList<String> d = new ArrayList<>();
	public static ArrayList<String> e = new ArrayList<>();
}
