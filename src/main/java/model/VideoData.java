package model;

/**
 * One saved video from the media store: length in ms, file path, title and date taken.
 */
public final class VideoData {
	/**
	 * A plain mutable holder whose fields start at zero or null.
	 */
	public long duration;
	public String path;
	public String title;
	public long dateTaken;
}
