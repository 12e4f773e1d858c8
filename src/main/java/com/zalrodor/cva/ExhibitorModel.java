/*
 * Plain holder for one exhibitor record with public fields; the detail screen checks most of them
 * for null or empty before use.
 */
package com.zalrodor.cva;

public class ExhibitorModel {
	public int id;
	public String booth;
	public String company;
	public String Kontaktperson;
	public String Address;
	public String City;
	public String Zipcode;
	public String Country;
	public String Phone;
	public String Fax;
	public String Email;
	public String www;
	public String Beschreibung;
	public String CM;
	public String SponsorImage;
}
