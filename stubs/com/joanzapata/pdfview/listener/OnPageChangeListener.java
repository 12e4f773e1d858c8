/*
 * Stand-in for the PDF view library's page change callback (not served by any registry).
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
	void onPageChanged(int page, int pageCount);
}
