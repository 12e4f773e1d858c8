/*
 * One navigation or content record. Its getters turn file names into resource names by dropping
 * the last extension: icon "map.png" gives "map" and "a.b.png" gives "a.b". The sponsor image name
 * is also lowercased first.
 */
package com.zalrodor.cva;

public class NavigationModel {
	public int id;
	public String title;
	public String textLabel;
	public int parentId;
	public String shortTitle;
	public String icon;
	public String type;
	public String data;
	public String sponsorImage;
	
	public String getTitle() {		
		return title;
	}
	
	public String getIcon() {
		String iconName = icon;
		if (iconName.contains("."))
			iconName = iconName.substring(0, iconName.lastIndexOf('.'));
		return iconName;
	}
	
	public String getSponsorImage() {
		String spImage = sponsorImage.toLowerCase();
		if (spImage.contains("."))
			spImage = spImage.substring(0, spImage.lastIndexOf('.'));
		return spImage;
	}	
	
	public String getDataPdfName() {
		return data;
	}
}
