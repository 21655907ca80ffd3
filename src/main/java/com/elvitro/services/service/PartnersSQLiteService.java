/*
 * Serves partner records from a read-only SQLite file shipped in the app assets. createDataBase
 * copies the asset into the app's databases directory when no openable copy exists there;
 * queryPartners then opens that file, scans every row of mbl__address and keeps the rows within
 * the given radius of the query point. onCreate and onUpgrade do nothing, so the schema is
 * whatever the asset file holds.
 */
package com.elvitro.services.service;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvitro.services.model.Partner;
import com.elvitro.services.util.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PartnersSQLiteService extends SQLiteOpenHelper {

	private static String DB_NAME = "partners.sqlite";

	/** Directory holding the database file */
	private final String dbPath;

	private SQLiteDatabase partnersDatabase;

	private final Context context;

	public PartnersSQLiteService(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
		// Built by hand from the app's data directory so that the copy, the existence check and
		// the open all use the same file path.
		dbPath = this.context.getApplicationInfo().dataDir + "/databases/";
	}

	/**
	 * By calling this method all the other methods of database is accessible
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// getReadableDatabase makes the helper create the databases directory and an empty
			// file, which copyDataBase then overwrites with the asset.
			this.getReadableDatabase();
			copyDataBase();
		}
	}

	/**
	 * @return whether the database file can be opened
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String dbFile = dbPath + DB_NAME;
			// Opening read-only throws SQLiteException when the file is absent or unreadable; the
			// catch swallows it and the method reports false.
			checkDB = SQLiteDatabase.openDatabase(dbFile, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does't exist
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copy database from assets to databases
	 * 
	 * @throws IOException
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = context.getAssets().open(DB_NAME);
		String outFileName = dbPath + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; the asset is copied in 1 KB
		// chunks.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/** Open database */
	private void openDataBase() throws SQLException {
		String myPath = dbPath + DB_NAME;
		partnersDatabase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (partnersDatabase != null) {
			partnersDatabase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


	
	/**
	 * 
	 * @param longitude
	 *            longitude of query center
	 * @param latitude
	 *            latitude of query center
	 * @param radiusKms
	 *            search radius in km
	 * @return list of partners
	 */
	public List<Partner> queryPartners(double longitude, double latitude, double radiusKms) {
		// Requires createDataBase to have run first; without the copied file this open throws.
		openDataBase();
		String select = "select * from mbl__address";
		ArrayList<Partner> partners = new ArrayList<Partner>();
		// The whole table is read and filtered in Java; columns are addressed by position, so the
		// asset's column order must match the indexes 2 to 22 below.
		Cursor c = partnersDatabase.rawQuery(select, null);
		if (c.moveToFirst()) {
			do {
				String CompanyName = c.getString(2);
				String StreetNo = c.getString(3);
				String Zip = c.getString(4);
				String City = c.getString(5);
				String PhoneNo = c.getString(6);

				boolean S24h = (c.getInt(7) == 1) ? true : false;
				boolean Trailer = (c.getInt(8) == 1) ? true : false;
				boolean Truck = (c.getInt(9) == 1) ? true : false;
				boolean Bus = (c.getInt(10) == 1) ? true : false;
				boolean Warranty = (c.getInt(11) == 1) ? true : false;
				boolean Telematics = (c.getInt(12) == 1) ? true : false;
				boolean RoadAssistance = (c.getInt(13) == 1) ? true : false;
				boolean EngineService = (c.getInt(14) == 1) ? true : false;
				boolean TransmissionService = (c.getInt(15) == 1) ? true
						: false;

				boolean Multibrand = (c.getInt(16) == 1) ? true : false;

				boolean isPartner = (c.getInt(17) == 1) ? true : false;
				boolean isDealer = (c.getInt(18) == 1) ? true : false;
				boolean isWabco = (c.getInt(19) == 1) ? true : false;

				String Email = c.getString(20);

				// Column 21 is latitude and 22 longitude, while the Partner constructor below
				// takes longitude before latitude.
				double PartnerLat = c.getDouble(21);
				double PartnerLong = c.getDouble(22);

				// The distance is compared in metres, so for radiusKms 25 a row is kept when it
				// lies closer than 25000 m.
				if (Utils.gps2m(PartnerLat, PartnerLong, latitude, longitude) < 1000 * radiusKms) {
					Partner p = new Partner(CompanyName, StreetNo, Zip, City,
							PhoneNo, S24h, Trailer, Truck, Bus, Warranty,
							Telematics, RoadAssistance, EngineService,
							TransmissionService, Multibrand, isPartner,
							isDealer, isWabco, Email, PartnerLong, PartnerLat,
							null);
					partners.add(p);
				}
			} while (c.moveToNext());
		}
		c.close();
		// Closing the helper also closes partnersDatabase, so every query reopens the file.
		this.close();
		return partners;
	}

}
