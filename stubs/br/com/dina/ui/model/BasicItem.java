/*
 * Stand-in for the table widget library's BasicItem (not served by any registry): a row's title,
 * optional subtitle and drawable id, as the app's screens set them.
 */
package br.com.dina.ui.model;

public class BasicItem {

	private final String title;
	private final String subtitle;
	private int drawable;

	public BasicItem(String title) {
		this(title, null);
	}

	public BasicItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getDrawable() {
		return drawable;
	}
}
