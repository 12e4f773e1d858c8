/*
 * Plain presentation record with display helpers.
 */
package com.zalrodor.cva;

public class PresentationModel {
	public int id;
	public String begin;
	public String sessionId;
	public String number;
	public String title;
	public String abstractBody;
	public String authorblock;
	public String end;
	
	public String getTitle() {
		String output = "";
		// number must not be null. "P1" and "Intro" give "P1 - Intro"; an empty number gives just
		// the title.
		if(!number.equals("")) {
			output += number+" - "+title;
		} else {
			output += title;
		}
		return output;
	}
	
	public String getSubtitle() {
		String output = "";
		// An empty begin gives an empty subtitle, otherwise "begin - end".
		if(!begin.equals("")) {
			output += begin+" - "+end;
		}
		return output;
	}
	
}
