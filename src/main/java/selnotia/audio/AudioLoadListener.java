package selnotia.audio;

public interface AudioLoadListener {
	/**
	 * path is null when the download failed or no storage directory was found.
	 */
	public void	onLoaded(String path);
}
