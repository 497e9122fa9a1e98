package com.dalvara.rent.interfaces;

/**
 * 
 *         Generic interface for listening to progress cancellation. 
 *
 */
public interface OnProgressCancelListener {
	
	/**
	 * This method is called when the progress is cancelled.
	 */
	void onProgressCancel();
}
