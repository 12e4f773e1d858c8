/*
 * Gives read-only access to a prebuilt SQLite database shipped as an app asset. On construction it
 * copies assets/NAME.sqlite to NAME.db in the app's databases folder unless a NAME.db already
 * opens. It then opens that copy read-only and keeps the handle in myDB. Each query method reads
 * through myDB with rawQuery, maps rows of the navigation, days, types, topics, rooms, session,
 * presentation or exhibitor tables onto model objects, and closes its cursor on the normal path.
 * onCreate and onUpgrade do nothing, so schema and content come only from the asset.
 */
package com.zalrodor.cva;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
 
    /**
     * Passed to the superclass only. onUpgrade just logs, and createDataBase skips the copy
     * whenever NAME.db already opens, so raising this number alone does not replace an installed
     * copy.
     */
    private static final int DATABASE_VERSION = 6;
    /**
     * Read-only handle to the copied NAME.db, set by openDataBase during construction. Every query
     * method reads through it, and close() releases it.
     */
    private SQLiteDatabase myDB;
    /**
     * Used for the getDatabasePath and getAssets lookups in the check, copy and open steps.
     */
    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access the application assets and resources.
     * @param database_name name of the database, without extension
     * @param context
     */
    public DatabaseHelper(String database_name, Context context) {
 
        // No CursorFactory is given, and the version only affects the helper's own extensionless
        // file, which the query methods never read.
        super(context, database_name, null, DATABASE_VERSION);
        
        this.myContext = context;
        
        // The helper's own file; the copy and open use NAME.db in the same databases folder.
        String databasePath = context.getDatabasePath(database_name).getPath();
        Log.i("CVA","databasePath: "+databasePath);
 
    	// The order matters: openDataBase opens NAME.db, which must already have been copied here.
    	// Failures become java.lang.Error carrying the database name, so the constructor never
    	// returns a helper without an open myDB.
    	try {
			createDataBase(database_name);
		} catch (IOException e) {
	 		throw new Error("Unable to create database: " + database_name);
    	}
    	
    	try {
			openDataBase(database_name);
		}catch(SQLException sqle){
			throw new Error("Unable to open the database: "+database_name);
		}

    }
    
    /**
     * Copies the asset only when checkDataBase cannot open NAME.db. An existing copy is kept as it
     * is, so later constructions reuse the first copy.
     */
    public void createDataBase(String dbName) throws IOException {
    	boolean dbExist;
    	
    	try{
    	dbExist = checkDataBase(dbName);
    	} catch (Exception e) {
    		// Any failure during the check counts as a missing copy, which leads to a fresh copy.
    		dbExist = false;
    	}
    	
    	if(dbExist) {
    		Log.i("CVA","dbExists: "+dbName);
    	} else {
    		// SQLiteOpenHelper creates and opens its own file named database_name (no extension)
    		// here; the copy below writes a separate file, dbName + ".db", in the same folder, and
    		// all queries use that copy.
    		this.getReadableDatabase();
    		try {
    			// A failed copy surfaces as an Error with a fixed message, not as this method's
    			// declared IOException.
    			copyDataBase(dbName);
    		}catch(IOException e) {
    			throw new Error("Error copying database");
    		}
    	}
    }
    
	  /**
	   * Tests for the copy by actually opening NAME.db read-only. An SQLiteException, for a
	   * missing file or one that is not a database, gives false. A successful open is closed at
	   * once and gives true.
	   */
	  private boolean checkDataBase(String dbName){
		  SQLiteDatabase checkDB = null;
		 
		  try{
			    String myPath = myContext.getDatabasePath(dbName + ".db").getPath();
			    checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
			    
		  } catch (SQLiteException e) { /* database does not exist yet */ }
		   
		  if(checkDB != null) {
		      checkDB.close();
		  }
		  
		  return checkDB != null;
	  }
	  
    
   /**
    * Streams assets/dbName.sqlite byte for byte into the databases folder as dbName.db,
    * overwriting any file of that name. For example, dbName "cva" reads cva.sqlite and writes
    * cva.db.
    */
   private void copyDataBase(String dbName) throws IOException{
 
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(dbName+".sqlite");
 
    	// Path to the just created empty db
    	String outFileName = myContext.getDatabasePath(dbName + ".db").getPath();
    	Log.i("CVA","copyDataBase: "+outFileName); 
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at the end of the stream, which ends the loop. A 2500-byte asset is read
    	// as 1024, 1024 and 452 bytes, and then -1.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	// The copy must be complete on disk before the constructor's openDataBase call reads the
    	// file.
    	myOutput.close();
    	myInput.close();

   }
   
   /**
    * NO_LOCALIZED_COLLATORS skips the locale setup, which would need to write the android_metadata
    * table, and that write cannot happen on a read-only open.
    */
   public void openDataBase(String dbName) throws SQLException {
     //Open the database
	   String myPath = myContext.getDatabasePath(dbName + ".db").getPath();
	   Log.i("INFO","Open DB at: "+myPath);
	   myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
	}
    
    /**
     * Closes the asset copy first, then lets the superclass close its own database if
     * getReadableDatabase opened one.
     */
    @Override
	public synchronized void close() {
		if (myDB != null) {
			myDB.close();
		}
		super.close();
	}

	/**
	 * Left empty, so the helper's own file gets no tables; all data come from the asset copy.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	    
    /**
     * Only logs the version change; neither database file is altered.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
		Log.i("INFO","SQLITE called onUpgrade: "+oldVersion+" to "+newVersion);
		
    }

    
	
	/**
	 * Returns the children of navparent in ordernr order, bound as a query parameter. The result
	 * is an empty list, never null, when there are none. The data column is not read here;
	 * getRecordById reads it.
	 */
	public ArrayList<NavigationModel> getNavigation(String navparent)
	{
		ArrayList<NavigationModel> navigation = new ArrayList<NavigationModel>();
		Cursor cur = myDB.rawQuery("select * from navigation WHERE parent_id = ? order by ordernr; ", new String[]{navparent});
        if(cur.getCount() == 0) { cur.close(); return navigation; }
		if(cur.moveToFirst())
		{
			do {
				NavigationModel navItem = new NavigationModel();
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("title"));
				navItem.shortTitle = cur.getString(cur.getColumnIndex("short_title"));
				navItem.textLabel = cur.getString(cur.getColumnIndex("text_label"));
				navItem.icon = cur.getString(cur.getColumnIndex("icon"));
				navItem.type = cur.getString(cur.getColumnIndex("type"));
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		
		return navigation;
	}


	/**
	 * Builds one list from four queries appended in order. These are exhibitors with both CM and
	 * SponsorImage non-empty, then empty CM with SponsorImage 'hack', then non-empty CM with empty
	 * SponsorImage, then every exhibitor alphabetically. The last query has no filter, so an
	 * exhibitor from an earlier group appears a second time in the final block.
	 */
	public ArrayList<NavigationModel> getExhibitorNavigation()
	{
		ArrayList<NavigationModel> navigation = new ArrayList<NavigationModel>();
		Cursor cur;

		// sort_company is lower(Name), so case does not affect order: "acme" sorts before "Beta".
		// In SQL, a NULL CM or SponsorImage fails != '', so such rows are left out of this group.
		cur = myDB.rawQuery("SELECT lower(Name) as sort_company, * FROM exhibitor WHERE CM != '' AND SponsorImage != '' ORDER BY SponsorImage DESC, CM DESC, sort_company; ", null);
        if(cur.getCount() != 0 && cur.moveToFirst()) {
			do {
				NavigationModel navItem = new NavigationModel();
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("Name"));
                // A null or empty Booth leaves shortTitle unset; for example Booth "A12" gives
                // "Booth:A12".
                if (cur.getString(cur.getColumnIndex("Booth")) != null && !cur.getString(cur.getColumnIndex("Booth")).isEmpty()) {
                    navItem.shortTitle = "Booth:" + cur.getString(cur.getColumnIndex("Booth"));
                }

				// Only this group and the third copy sponsorImage; the other two leave it unset.
				if(cur.getString(cur.getColumnIndex("SponsorImage")) != null) {
					if (!cur.getString(cur.getColumnIndex("SponsorImage")).isEmpty()) {
						navItem.sponsorImage = cur.getString(cur.getColumnIndex("SponsorImage"));
					}
				}
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		
		// In SQLite, == means the same as =, so rows with a NULL CM are left out here as well.
		cur = myDB.rawQuery("SELECT lower(Name) as sort_company, * FROM exhibitor WHERE CM == '' AND SponsorImage = 'hack' ORDER BY SponsorImage DESC, CM DESC, sort_company;", null);
        if(cur.getCount() != 0 && cur.moveToFirst()) {
			do {
				NavigationModel navItem = new NavigationModel();
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("Name"));
                if (cur.getString(cur.getColumnIndex("Booth")) != null && !cur.getString(cur.getColumnIndex("Booth")).isEmpty()) {
                    navItem.shortTitle = "Booth:" + cur.getString(cur.getColumnIndex("Booth"));
                }

				// Every row of this group gets the fixed industry icon, whatever its CM value.
				navItem.icon = "icon_industry_exhibition.png";
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();

		// Within each group, rows come out sorted by lower-cased name, because SponsorImage and CM
		// sort first but the name decides among equal values.
		cur = myDB.rawQuery("SELECT lower(Name) as sort_company, * FROM exhibitor WHERE CM != '' AND SponsorImage = '' ORDER BY SponsorImage DESC, CM DESC, sort_company;", null);
        if(cur.getCount() != 0 && cur.moveToFirst()) {
			do {
				NavigationModel navItem = new NavigationModel();
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("Name"));
                if (cur.getString(cur.getColumnIndex("Booth")) != null && !cur.getString(cur.getColumnIndex("Booth")).isEmpty()) {
                    navItem.shortTitle = "Booth:" + cur.getString(cur.getColumnIndex("Booth"));
                }
				// A CM that is null or empty gets the industry icon, and any other CM gets the CM
				// icon. The final block uses the same rule.
				if(cur.getString(cur.getColumnIndex("CM")) == null || cur.getString(cur.getColumnIndex("CM")).isEmpty()) {
					navItem.icon = "icon_industry_exhibition.png";
				} else {
					navItem.icon = "exhibitor_cm_icon.png";
				}
				if(cur.getString(cur.getColumnIndex("SponsorImage")) != null) {
					if (!cur.getString(cur.getColumnIndex("SponsorImage")).isEmpty()) {
						navItem.sponsorImage = cur.getString(cur.getColumnIndex("SponsorImage"));
					}
				}
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		
		// WHERE 1 matches every row, so this block lists all exhibitors. No sponsorImage is set
		// here.
		cur = myDB.rawQuery("SELECT lower(Name) as sort_company, * FROM exhibitor WHERE 1 ORDER BY sort_company; ", null);

        if(cur.getCount() != 0 && cur.moveToFirst()) {
			do {
				NavigationModel navItem = new NavigationModel();
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("Name"));
                if (cur.getString(cur.getColumnIndex("Booth")) != null && !cur.getString(cur.getColumnIndex("Booth")).isEmpty()) {
                    navItem.shortTitle = "Booth:" + cur.getString(cur.getColumnIndex("Booth"));
                }
				if(cur.getString(cur.getColumnIndex("CM")) == null || cur.getString(cur.getColumnIndex("CM")).isEmpty()) {
					navItem.icon = "icon_industry_exhibition.png";
				} else {
					navItem.icon = "exhibitor_cm_icon.png";
				}
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		
		return navigation;
	}
	
	/**
	 * A null id returns null. An id with no matching row returns a NavigationModel with default
	 * fields, so callers cannot tell a missing row from null. Unlike getNavigation, this reads
	 * data and not text_label.
	 */
	public NavigationModel getRecordById(String id) {
		
		NavigationModel navItem;
		
		if(id != null) {
			navItem = new NavigationModel();
			
			Cursor cur = myDB.rawQuery("select * from navigation WHERE id = ? LIMIT 1; ", new String[]{id});
			
	        if(cur.getCount() != 0 && cur.moveToFirst()) {
	
	        	navItem.id = cur.getInt(cur.getColumnIndex("id"));
	        	navItem.title = cur.getString(cur.getColumnIndex("title"));
	        	navItem.shortTitle = cur.getString(cur.getColumnIndex("short_title"));
	        	navItem.icon = cur.getString(cur.getColumnIndex("icon"));
	        	navItem.type = cur.getString(cur.getColumnIndex("type"));
	        	navItem.data = cur.getString(cur.getColumnIndex("data"));
	  
	        }
	        cur.close();
        } else {
        	navItem = null;
        }
        
        return navItem;
	}

	/**
	 * Days come in orderkey order. An empty table gives an empty list.
	 */
	public ArrayList<NavigationModel> getDaysNavigation()
	{
		ArrayList<NavigationModel> navigation = new ArrayList<NavigationModel>();
			
		Cursor cur = myDB.rawQuery("select * from days order by orderkey; ", null);

		if(cur.getCount() == 0) { cur.close(); return navigation; }
		
		if(cur.moveToFirst())
		{
			do {
				NavigationModel navItem = new NavigationModel();
				
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("title"));
				navItem.shortTitle = cur.getString(cur.getColumnIndex("short_title"));
				navItem.textLabel = cur.getString(cur.getColumnIndex("text_label"));
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		return navigation;
	}

	/**
	 * Types come sorted by title. shortTitle is also read from title, so both fields hold the same
	 * string.
	 */
	public ArrayList<NavigationModel> getTypesNavigation()
	{
		ArrayList<NavigationModel> navigation = new ArrayList<NavigationModel>();

		Cursor cur = myDB.rawQuery("select * from types order by title; ", null);

		if(cur.getCount() == 0) { cur.close(); return navigation; }
		
		if(cur.moveToFirst())
		{
			do {
				NavigationModel navItem = new NavigationModel();
				
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("title"));
				navItem.shortTitle = cur.getString(cur.getColumnIndex("title"));
				navItem.textLabel = cur.getString(cur.getColumnIndex("text_label"));
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		return navigation;
	}

	/**
	 * Topics come sorted by title, with shortTitle read from title just as for types.
	 */
	public ArrayList<NavigationModel> getTopicsNavigation()
	{
		ArrayList<NavigationModel> navigation = new ArrayList<NavigationModel>();

		Cursor cur = myDB.rawQuery("select * from topics order by title; ", null);

		if(cur.getCount() == 0) { cur.close(); return navigation; }
		
		if(cur.moveToFirst())
		{
			do {
				NavigationModel navItem = new NavigationModel();
				
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("title"));
				navItem.shortTitle = cur.getString(cur.getColumnIndex("title"));
				navItem.textLabel = cur.getString(cur.getColumnIndex("text_label"));
				
				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		return navigation;
	}

	/**
	 * Rooms are sorted by short_title, not title, so the list order follows the short names.
	 */
	public ArrayList<NavigationModel> getRoomsNavigation()
	{
		ArrayList<NavigationModel> navigation = new ArrayList<NavigationModel>();

		Cursor cur = myDB.rawQuery("select * from rooms order by short_title; ", null);


		
		if(cur.getCount() == 0) { cur.close(); return navigation; }
		
		if(cur.moveToFirst())
		{
			do {
				NavigationModel navItem = new NavigationModel();
				
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.title = cur.getString(cur.getColumnIndex("title"));
				navItem.shortTitle = cur.getString(cur.getColumnIndex("short_title"));
				navItem.textLabel = cur.getString(cur.getColumnIndex("text_label"));

				navigation.add(navItem);
			} while (cur.moveToNext());
		}
		cur.close();
		return navigation;
	}


	/**
	 * All four getSessionsBy* methods share one column list and differ only in the WHERE column.
	 * The LEFT JOINs keep sessions whose room, type or day id has no match, leaving room_title,
	 * session_type or day_string null. The aliases must match the names getSessionsQuery reads.
	 */
	public ArrayList<SessionModel> getSessionsByType(String sessType)
	{
		String query = "SELECT session.id, session.title as session_title, session.number, session.cme, session.number, session.begin, session.end, rooms.title as room_title, types.title as session_type, days.text_label as day_string " +
                "FROM session " +
                "LEFT JOIN rooms ON (session.room = rooms.id) " +
                "LEFT JOIN types ON (session.session_type = types.id) " +
                "LEFT JOIN days  ON (session.day = days.id) " +
                "WHERE session.session_type = ? order by session.orderkey; ";

		return getSessionsQuery(query, sessType);
	}
	
	/**
	 * The joins are written in a different order from the other three, which does not change the
	 * result. Sessions are filtered on session_topic.
	 */
	public ArrayList<SessionModel> getSessionsByTopic(String sessTopic)
	{
		String query = "SELECT session.id, session.title as session_title, session.number, session.cme, session.number, session.begin, session.end, rooms.title as room_title, types.title as session_type, days.text_label as day_string " +
                "FROM session " +
                "LEFT JOIN days ON (session.day = days.id) " +
                "LEFT JOIN types ON (session.session_type = types.id) " +
                "LEFT JOIN rooms ON (session.room = rooms.id) " +
                "WHERE session.session_topic = ? order by session.orderkey; ";
		
		return getSessionsQuery(query, sessTopic);
	}

	/**
	 * Sessions are filtered on the day id and kept in session.orderkey order.
	 */
	public ArrayList<SessionModel> getSessionsByDay(String day)
	{
        String query = "SELECT session.id, session.title as session_title, session.number, session.cme, session.number, session.begin, session.end, rooms.title as room_title, types.title as session_type, days.text_label as day_string " +
				"FROM session " +
				"LEFT JOIN rooms ON (session.room = rooms.id) " +
				"LEFT JOIN types ON (session.session_type = types.id) " +
				"LEFT JOIN days  ON (session.day = days.id) " +
				"WHERE session.day = ? order by session.orderkey; ";

        return getSessionsQuery(query, day);
	}

	/**
	 * Sessions are filtered on the room id, and the result comes back in orderkey order.
	 */
	public ArrayList<SessionModel> getSessionsByRoom(String room)
	{
        String query = "SELECT session.id, session.title as session_title, session.number, session.cme, session.number, session.begin, session.end, rooms.title as room_title, types.title as session_type, days.text_label as day_string " +
				"FROM session " +
				"LEFT JOIN rooms ON (session.room = rooms.id) " +
				"LEFT JOIN types ON (session.session_type = types.id) " +
				"LEFT JOIN days  ON (session.day = days.id) " +
				"WHERE session.room = ? order by session.orderkey; ";

        return getSessionsQuery(query, room);
	}

	/**
	 * Runs a query with exactly one ? bound to optionvalue. The query must yield id,
	 * session_title, number, begin, end, day_string, session_type, cme and room_title. A missing
	 * alias makes getColumnIndex return -1, and the getter then throws. Any exception becomes an
	 * Error that names the cause.
	 */
	public ArrayList<SessionModel> getSessionsQuery(String query,String optionvalue)
	{
		ArrayList<SessionModel> navigation = new ArrayList<SessionModel>();
		SessionModel navItem;
		try {
			// Android refuses a null bind argument with IllegalArgumentException, so a null
			// optionvalue ends up as the Error below.
			Cursor cur = myDB.rawQuery(query, new String[]{optionvalue});

			if(cur.getCount() == 0) { cur.close(); return navigation; }

			if(cur.moveToFirst())
			{
				do {
					navItem = new SessionModel();

					navItem.id = cur.getInt(cur.getColumnIndex("id"));
					navItem.title = cur.getString(cur.getColumnIndex("session_title"));
					navItem.number = cur.getString(cur.getColumnIndex("number"));
					navItem.begin = cur.getString(cur.getColumnIndex("begin"));
					navItem.end = cur.getString(cur.getColumnIndex("end"));
					navItem.day = cur.getString(cur.getColumnIndex("day_string"));
					navItem.sessionType = cur.getString(cur.getColumnIndex("session_type"));
					navItem.cme = cur.getString(cur.getColumnIndex("cme"));
					navItem.room = cur.getString(cur.getColumnIndex("room_title"));
					navigation.add(navItem);
				} while (cur.moveToNext());
			}
			cur.close();

			return navigation;
		} catch (Exception e) {
			throw new Error("getSessionsQuery query failed: "+e);
		}

	}

	/**
	 * A null id returns null. An unmatched id returns an empty SessionModel. session.* brings in
	 * sessionid, ipplink and moderator alongside the aliased joined columns.
	 */
	public SessionModel getSessionRecordById(String session_id) {

		SessionModel navItem = null;

		if(session_id != null) {
			navItem = new SessionModel();

			Cursor cur = myDB.rawQuery("SELECT session.*, " +
                    "session.title as session_title, " +
                    "session.session_body, " +
                    "rooms.title as room_title, " +
                    "rooms.short_title as room_shortname, " +
                    "rooms.plan as room_plan, " +
                    "rooms.level as room_level, " +
                    "rooms.hashtag as room_hashtag," +
                    "types.title as session_type, " +
                    "days.text_label as day_string " +
                    "FROM session " +
                    "LEFT JOIN rooms ON (session.room = rooms.id) " +
                    "LEFT JOIN types ON (session.session_type = types.id) " +
                    "LEFT JOIN days  ON (session.day = days.id) " +
                    "WHERE session.id = ? LIMIT 1; ", new String[]{session_id});

			if(cur.getCount() == 0) { cur.close(); return navItem; }

			if(cur.moveToFirst()) {

				// Only session.* is expanded, so the only column named id is the session's own.
				navItem.id = cur.getInt(cur.getColumnIndex("id"));
				navItem.sessionId = cur.getString(cur.getColumnIndex("sessionid"));
				navItem.title = cur.getString(cur.getColumnIndex("session_title"));
				navItem.number = cur.getString(cur.getColumnIndex("number"));
				navItem.begin = cur.getString(cur.getColumnIndex("begin"));
				navItem.end = cur.getString(cur.getColumnIndex("end"));
				navItem.day = cur.getString(cur.getColumnIndex("day_string"));
				navItem.cme = cur.getString(cur.getColumnIndex("cme"));
				navItem.ippLink = cur.getString(cur.getColumnIndex("ipplink"));
				navItem.room = cur.getString(cur.getColumnIndex("room_title"));
				navItem.roomShortname = cur.getString(cur.getColumnIndex("room_shortname"));
				navItem.roomPlan = cur.getString(cur.getColumnIndex("room_plan"));
				navItem.roomLevel = cur.getString(cur.getColumnIndex("room_level"));
				navItem.roomHashtag = cur.getString(cur.getColumnIndex("room_hashtag"));
				navItem.sessionType = cur.getString(cur.getColumnIndex("session_type"));
				navItem.moderator = cur.getString(cur.getColumnIndex("moderator"));
				navItem.sessionBody = cur.getString(cur.getColumnIndex("session_body"));
			}
			cur.close();

		}


		return navItem;
	}

	/**
	 * A null session id returns null instead of an empty list, unlike the other list methods.
	 * Presentations come in orderkey order.
	 */
	public ArrayList<PresentationModel> getPresentationNavigationBySessionId(String session_id)
	{
		ArrayList<PresentationModel> navigation = null;
		PresentationModel navItem;
		Cursor cur;

		if(session_id != null) {
			navigation = new ArrayList<PresentationModel>();

			cur = myDB.rawQuery("select * from presentation WHERE sessionid = ? order by orderkey; ", new String[]{session_id});

			if(cur.getCount() == 0) { cur.close(); return navigation; }

			if(cur.moveToFirst())
			{
				do {
					navItem = new PresentationModel();

					navItem.id = cur.getInt(cur.getColumnIndex("id"));
					// Html.fromHtml turns markup and entities into plain text, so "A &amp; B"
					// becomes "A & B".
					navItem.title = Html.fromHtml(cur.getString(cur.getColumnIndex("title"))).toString();
					navItem.number = cur.getString(cur.getColumnIndex("number"));
					navItem.begin = cur.getString(cur.getColumnIndex("begin"));
					navItem.end = cur.getString(cur.getColumnIndex("end"));

					navigation.add(navItem);
				} while (cur.moveToNext());
			}
			cur.close();
		}

		return navigation;
	}
	
	/**
	 * A null id and an unmatched id both return an empty PresentationModel, never null, unlike
	 * getRecordById and getExhibitorRecordById.
	 */
	public PresentationModel getPresentationRecordById(String id) {
		
		PresentationModel navItem;
		
		if(id != null) {
			navItem = new PresentationModel();
			
			Cursor cur = myDB.rawQuery("select * from presentation WHERE id = ? LIMIT 1; ", new String[]{id});
			
	        if(cur.getCount() != 0 && cur.moveToFirst()) {
	
	        	navItem.id = cur.getInt(cur.getColumnIndex("id"));
	        	// The title is run through Html.fromHtml just as in the list method, so a title
	        	// shows the same in both places.
	        	navItem.title = Html.fromHtml(cur.getString(cur.getColumnIndex("title"))).toString();
	        	navItem.number = cur.getString(cur.getColumnIndex("number"));
	        	navItem.sessionId = cur.getString(cur.getColumnIndex("sessionid"));
	        	navItem.begin = cur.getString(cur.getColumnIndex("begin"));
	        	navItem.end = cur.getString(cur.getColumnIndex("end"));
	        	navItem.authorblock = cur.getString(cur.getColumnIndex("authorblock"));
	        	navItem.abstractBody = cur.getString(cur.getColumnIndex("abstract_body"));

	        }
	        cur.close();
        } else {
        	navItem = new PresentationModel();
        }
        
        return navItem;
	}

	/**
	 * A null id returns null. An unmatched id returns an ExhibitorModel with default fields.
	 */
	public ExhibitorModel getExhibitorRecordById(String id) {
		ExhibitorModel navItem;

		if(id != null)
		{
			navItem = new ExhibitorModel();
			
			// There is no LIMIT, so if several rows share an id, only the first one read is used.
			Cursor cur = myDB.rawQuery("SELECT * FROM exhibitor WHERE id = ?  ", new String[]{id});
			
	        if(cur.getCount() != 0 && cur.moveToFirst())
	        {

	        	navItem.id = cur.getInt(cur.getColumnIndex("id"));
	        	navItem.company = cur.getString(cur.getColumnIndex("Name"));
	        	navItem.booth = cur.getString(cur.getColumnIndex("Booth"));
	        	navItem.CM = cur.getString(cur.getColumnIndex("CM"));
	        	navItem.Address = cur.getString(cur.getColumnIndex("Address"));
	        	navItem.Zipcode = cur.getString(cur.getColumnIndex("Zipcode"));
	        	navItem.City = cur.getString(cur.getColumnIndex("City"));
	        	navItem.Country = cur.getString(cur.getColumnIndex("Country"));
	        	navItem.Kontaktperson = cur.getString(cur.getColumnIndex("Kontaktperson"));
	        	navItem.Phone = cur.getString(cur.getColumnIndex("Phone"));
	        	navItem.Fax = cur.getString(cur.getColumnIndex("Fax"));
	        	navItem.Email = cur.getString(cur.getColumnIndex("Email"));
                navItem.www = cur.getString(cur.getColumnIndex("www"));
	        	navItem.Beschreibung = cur.getString(cur.getColumnIndex("Beschreibung"));
	  
	        }
	        cur.close();
        } else {
        	navItem = null;
        }
        
        return navItem;
	}
}
