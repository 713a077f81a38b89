package org.prirenia.iimm.chat.downloader;

/**
 * Information about failed image loading
 */
public class FailReason {

	/** {@link FailType Failure type} */
	public final FailType type;


	/** Types of image loading failures */
	public static enum FailType {
		/** Error during I\O operations (network, disk) */
		IO_ERROR,

		/** Specified image URI is null or empty */
		URI_EMPTY,

		/** Any other error */
		UNKNOWN
	}

	/**
	 * notifyFailure builds one of these on the handler thread for each failure it posts.
	 */
	public FailReason(FailType type, Throwable cause) {
		this.type = type;
	}
}
