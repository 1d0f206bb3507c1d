/*
 * Reads and writes cover letter rows in the cover_letters table through one shared SQLiteDatabase,
 * which is opened writable once when the single instance is built. Queries go through db.query or
 * rawQuery, and each returned row passes through fromCursor, which copies every named column into
 * a new CoverLetters. Writes go the other way, through getContentValues. Letters belong to a user
 * by ID_USER, and the list and count methods filter on the id of the given DadosPessoais.
 * getInstance is the only way to obtain the object.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.CoverLettersContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;

import java.util.ArrayList;
import java.util.List;

public class CoverLettersDAO {

	/**
	 * Created on the first getInstance call and reused after that. It keeps its DBHelper and
	 * database handle for the life of the process.
	 */
	private static CoverLettersDAO instance;
	private DBHelper dbHelper;
    private SQLiteDatabase db;
    
    /**
     * Returns the one shared instance, building it from the application context the first time, so
     * the cached object never holds the caller's activity or service. Later calls ignore c.
     */
    public static CoverLettersDAO getInstance(Context c) {
        if (instance == null) {
          instance = new CoverLettersDAO(c.getApplicationContext());
        }
        return instance;
      }
    
    /**
     * Private, so getInstance is the only way in. The database is opened once here and reused by
     * every method, and nothing in this class closes it.
     */
    private CoverLettersDAO(Context c) {
        dbHelper = DBHelper.getInstance(c);
        db = dbHelper.getWritableDatabase();
    }
  
    /**
     * Returns every cover letter whose ID_USER equals the user's id, in whatever order SQLite
     * yields them, since no orderBy is given. The id is written into the where text, so for a user
     * with id 7 the clause is ( ID_USER = 7 ). An unknown user gives an empty list, never null.
     */
    public List<CoverLetters> list(DadosPessoais dadosPessoais,String nome) {
    	 List<CoverLetters> list = new ArrayList<CoverLetters>();
         String where = "(  ID_USER = " + dadosPessoais.getId() + "  )"
           ;
         Cursor c = db.query("cover_letters",CoverLettersContract.columns, where, null, null, null, null);
         try {
           // moveToFirst is false when no row matched, which skips the do/while and leaves the
           // list empty. The finally block still closes the cursor.
           if (c.moveToFirst()) {
             do {
            	list.add(fromCursor(c));
             } while (c.moveToNext());
           }
         } finally {
           c.close();
         }
         return list;
   } 
    
    /**
     * Same filter and result as the two-argument list: all rows for the user's id, or an empty
     * list.
     */
    public List<CoverLetters> list(DadosPessoais dadosPessoais) {
   	 List<CoverLetters> list = new ArrayList<CoverLetters>();
        
        String where = "(  ID_USER = " + dadosPessoais.getId() + "  )"
        ;
            Cursor c = db.query("cover_letters", CoverLettersContract.columns, where, null, null, null, null);
        try {
          if (c.moveToFirst()) {
            do {
           	list.add(fromCursor(c));
            } while (c.moveToNext());
          }
        } finally {
          c.close();
        }
        return list;
  }
    
    /**
     * Runs the caller's text as the WHERE clause with no selection arguments, so any values must
     * already be written into it. Null selects the whole table.
     */
    public List<CoverLetters> where(String where) {
      	 List<CoverLetters> list = new ArrayList<CoverLetters>();
            Cursor c = db.query("cover_letters", CoverLettersContract.columns, where, null, null, null, null);
           try {
             if (c.moveToFirst()) {
               do {
              	list.add(fromCursor(c));
               } while (c.moveToNext());
             }
           } finally {
             c.close();
           }
           return list;
     }
    
    /**
     * Looks a letter up by ID, bound as a selection argument. Returns null when no row matches. If
     * several matched, the loop would keep the last one.
     */
    public CoverLetters objetct(int id){
    	  CoverLetters cLetters = null;
    	         Cursor c = db.query("cover_letters", CoverLettersContract.columns,  "ID = ?", new String[] {String.valueOf(id)}, null, null, null);
    	         try {
    	           if (c.moveToFirst()) {
    	             do {
    	            	 cLetters = fromCursor(c);
    	             } while (c.moveToNext());
    	           }
    	         } finally {
    	           c.close();
    	         }
    	         return cLetters;
    }

    /**
     * Inserts a new row and writes the returned row ID back into cLetters, so later updade or
     * delete calls find it. SQLiteDatabase.insert returns -1 when the insert fails, and that -1 is
     * then stored as the id.
     */
    public void save(CoverLetters cLetters) {
        ContentValues values = new ContentValues();
        values = getContentValues(cLetters);
        long id = db.insert("cover_letters", null, values);
        cLetters.setId((int)id);
      }

      /**
       * Overwrites every column from getContentValues on the row whose ID matches, and null fields
       * are stored as NULL. If no row has that ID, nothing changes.
       */
      public void updade(CoverLetters cLetters) {
        ContentValues values = new ContentValues();
        
        values = getContentValues(cLetters);
        String _id = String.valueOf(cLetters.getId());
        String where = "ID = ?";
        String[] whereArgs = new String[] { _id };
        db.update("cover_letters", values, where, whereArgs);
      }

      /**
       * Removes only the row with this letter's ID. Other letters of the same user stay.
       */
      public void delete(CoverLetters cLetters) {
        String _id = String.valueOf(cLetters.getId());
        String where = "ID = ?";
        String[] whereArgs = new String[] { _id };
        db.delete("cover_letters", where, whereArgs);
      }

      public void deleteAll() {
        db.delete("cover_letters", null, null);
      }

      /**
       * count(*) always yields exactly one row, so a single moveToNext lands on it. The value is
       * read through the alias total, and a user with no letters gives 0.
       */
      public int getTotal(DadosPessoais dadosPessoais) {
        Cursor cursor = db.rawQuery("select count(*) total from cover_letters where ID_USER = " + dadosPessoais.getId(), null);
        try {
          cursor.moveToNext();
          return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
          cursor.close();
        }
      }

          /**
           * Builds a CoverLetters from the cursor's current row without moving the cursor. Columns
           * are looked up by name, so their order in CoverLettersContract.columns does not matter,
           * but each name read here must be among the queried columns.
           */
          private static CoverLetters fromCursor(Cursor c) {
        	  
        int id = c.getInt(c.getColumnIndex("ID"));
        int idUser = c.getInt(c.getColumnIndex("ID_USER"));
        String company = c.getString(c.getColumnIndex("COMPANY"));
        String department = c.getString(c.getColumnIndex("DEPARTMENT"));
        String recipientName = c.getString(c.getColumnIndex("RECIPIENT_NAME"));
        String companyStreetAddress = c.getString(c.getColumnIndex("COMPANY_STREET_ADDRESS"));
        String companyCity = c.getString(c.getColumnIndex("COMPANY_CITY"));
         String companyState = c.getString(c.getColumnIndex("COMPANY_STATE"));
        String companyZipCode = c.getString(c.getColumnIndex("COMPANY_ZIP_CODE"));
        String companyCountry = c.getString(c.getColumnIndex("COMPANY_COUNTRY"));
      
        String mydetailsPosition = c.getString(c.getColumnIndex("MYDETAILS_POSITION"));
        String mydetailsFullName = c.getString(c.getColumnIndex("MYDETAILS_FULL_NAME"));
        String mydetailsPhoneNumber = c.getString(c.getColumnIndex("MYDETAILS_PHONE_NUMBER"));
        String mydetailsLinkedin = c.getString(c.getColumnIndex("MYDETAILS_LINKEDIN"));
        String mydetailsEmail = c.getString(c.getColumnIndex("MYDETAILS_EMAIL"));
        String mydetailsStreetAddress = c.getString(c.getColumnIndex("MYDETAILS_STREET_ADDRESS"));
        String mydetailsCity = c.getString(c.getColumnIndex("MYDETAILS_CITY"));
        String mydetailsState = c.getString(c.getColumnIndex("MYDETAILS_STATE"));
        String mydetailsZipCode = c.getString(c.getColumnIndex("MYDETAILS_ZIP_CODE"));
        String mydetailsCountry = c.getString(c.getColumnIndex("MYDETAILS_COUNTRY"));
        
        String letterContentSubject = c.getString(c.getColumnIndex("LETTER_CONTENT_SUBJECT"));
        String letterContentDate = c.getString(c.getColumnIndex("LETTER_CONTENT_DATE"));
        String letterContentContent = c.getString(c.getColumnIndex("LETTER_CONTENT_CONTENT"));
        
        CoverLetters c_Cover= new CoverLetters();
        c_Cover.setId(id);
        c_Cover.setIdUser(idUser);
        c_Cover.setCompany(company);
        c_Cover.setDepartment(department);
        c_Cover.setRecipientName(recipientName);
        c_Cover.setCompanyStreetAddress(companyStreetAddress);
        c_Cover.setCompanyCity(companyCity);
        c_Cover.setCompanyState(companyState);
        c_Cover.setCompanyZipCode(companyZipCode);
        c_Cover.setCompanyCountry(companyCountry);
        c_Cover.setMydetailsPosition(mydetailsPosition);
        c_Cover.setMydetailsFullName(mydetailsFullName);
        c_Cover.setMydetailsPhoneNumber(mydetailsPhoneNumber);
        c_Cover.setMydetailsLinkedin(mydetailsLinkedin);
        c_Cover.setMydetailsEmail(mydetailsEmail);
        c_Cover.setMydetailsStreetAddress(mydetailsStreetAddress);
        c_Cover.setMydetailsCity(mydetailsCity);
        c_Cover.setMydetailsState(mydetailsState);
        c_Cover.setMydetailsZipCode(mydetailsZipCode);
        c_Cover.setMydetailsCountry(mydetailsCountry);
        c_Cover.setLetterContentSubject(letterContentSubject);
        c_Cover.setLetterContentDate(letterContentDate);
        c_Cover.setLetterContentContent(letterContentContent);

     return c_Cover;
    }

     /**
      * ID is left out, so save takes the id from insert and updade never changes a row's key.
      * ID_USER is included, so an update with a changed idUser moves the letter to that user.
      */
     private ContentValues getContentValues(CoverLetters cLetters) {
          
          ContentValues values = new ContentValues();
          values.put("ID_USER", cLetters.getIdUser());
          values.put("COMPANY", cLetters.getCompany());
          values.put("DEPARTMENT", cLetters.getDepartment());
          values.put("RECIPIENT_NAME", cLetters.getRecipientName());
          values.put("COMPANY_STREET_ADDRESS", cLetters.getCompanyStreetAddress());
          values.put("COMPANY_CITY", cLetters.getCompanyCity());
          values.put("COMPANY_STATE", cLetters.getCompanyState());
          values.put("COMPANY_ZIP_CODE", cLetters.getCompanyZipCode());
          values.put("COMPANY_COUNTRY", cLetters.getCompanyCountry());
          
          values.put("MYDETAILS_POSITION", cLetters.getMydetailsPosition());
          values.put("MYDETAILS_FULL_NAME", cLetters.getMydetailsFullName());
          values.put("MYDETAILS_PHONE_NUMBER", cLetters.getMydetailsPhoneNumber());
          values.put("MYDETAILS_LINKEDIN", cLetters.getMydetailsLinkedin());
          values.put("MYDETAILS_EMAIL", cLetters.getMydetailsEmail());
          values.put("MYDETAILS_STREET_ADDRESS", cLetters.getMydetailsStreetAddress());
          values.put("MYDETAILS_CITY", cLetters.getMydetailsCity());
          values.put("MYDETAILS_STATE", cLetters.getMydetailsState());
          values.put("MYDETAILS_ZIP_CODE", cLetters.getMydetailsZipCode());
          values.put("MYDETAILS_COUNTRY", cLetters.getMydetailsCountry());

          values.put("LETTER_CONTENT_SUBJECT", cLetters.getLetterContentSubject());
          values.put("LETTER_CONTENT_DATE", cLetters.getLetterContentDate());
          values.put("LETTER_CONTENT_CONTENT", cLetters.getLetterContentContent());
          return values;
      }
	
}
