/*
 * Stores the personal-details record in dados_pessoais; the other resume tables point to it by
 * ID_USER. All work goes through one shared writable SQLiteDatabase held by a lazily built single
 * instance. Reads go through db.query and fromCursor, and writes go through getContentValues. save
 * inserts the row, writes the new id back into the object, then hands it to SectionXResume to
 * build the default section menu. delete removes the user's row, then the matching ID_USER rows in
 * the related tables, then the photo file and the generated resume file on external storage.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.contract.DadosPessoaisContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DadosPessoaisDAO {
		
	/**
	 * Created on the first getInstance call and kept. It holds the DBHelper, the open database and
	 * the application context used by save and delete.
	 */
	private static DadosPessoaisDAO instance;
	private DBHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Application context. save passes it on for the default menu, and delete uses it to find the
     * external files directory.
     */
    private Context context;
    
    /**
     * Returns the single instance, built from the application context the first time, so the
     * cached object and its context field never hold an activity. Later calls ignore c.
     */
    public static DadosPessoaisDAO getInstance(Context c) {
        if (instance == null) {
          instance = new DadosPessoaisDAO(c.getApplicationContext());
        }
        return instance;
      }
    
    /**
     * The database is opened writable once and reused by every method. This class never closes it.
     */
    private DadosPessoaisDAO(Context c) {
        dbHelper = DBHelper.getInstance(c);
        db = dbHelper.getWritableDatabase();
        this.context=c;
    }
   
    /**
     * Prefix search on NOME with LIKE. For nome "Ana" the bound argument is "Ana%", which matches
     * Ana and Anabel; an empty nome becomes "%", which matches every non-null NOME. Because the
     * value is a bound argument, quotes in it need no escaping. A null nome turns into the text
     * "null%" through string concatenation.
     */
    public List<DadosPessoais> list(String nome) {
    	 List<DadosPessoais> list = new ArrayList<DadosPessoais>();
         String where = "( NOME like ?)";
         Cursor c = db.query("dados_pessoais",DadosPessoaisContract.columns, where, new String[] {nome + "%"}, null, null, null);
         try {
           // moveToFirst is false on no match, which leaves the list empty. The finally block
           // closes the cursor either way.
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
     * Every user row, in no set order, or an empty list.
     */
    public List<DadosPessoais> list() {
   	 List<DadosPessoais> list = new ArrayList<DadosPessoais>();
        
            Cursor c = db.query("dados_pessoais", DadosPessoaisContract.columns, null, null, null, null, null);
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
     * The caller's text is used as the WHERE clause with no bound arguments. Null returns all
     * rows.
     */
    public List<DadosPessoais> where(String where) {
      	 List<DadosPessoais> list = new ArrayList<DadosPessoais>();
            Cursor c = db.query("dados_pessoais", DadosPessoaisContract.columns, where, null, null, null, null);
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
     * Finds one user by ID, or returns null when no row matches. If several matched, the loop
     * would keep the last.
     */
    public DadosPessoais objetct(int id){
    	  DadosPessoais dadosPessoais = null;
    	         Cursor c = db.query("dados_pessoais", DadosPessoaisContract.columns,  "ID = ?", new String[] {String.valueOf(id)}, null, null, null);
    	         try {
    	           if (c.moveToFirst()) {
    	             do {
    	            	 dadosPessoais = fromCursor(c);
    	             } while (c.moveToNext());
    	           }
    	         } finally {
    	           c.close();
    	         }
    	         return dadosPessoais;
    }

    /**
     * The order matters: setId gives the object the new row ID before it is handed to
     * createMenuSectionDefault, so the default menu is built from an object that already carries
     * the user's id. insert returns -1 on failure, and that value is then stored as the id and
     * passed on.
     */
    public void save(DadosPessoais dadosPessoais) {
        ContentValues values = new ContentValues();
        values = getContentValues(dadosPessoais);
        long id = db.insert("dados_pessoais", null, values);
        dadosPessoais.setId((int)id);
        /* criando menu do usuario */
        SectionXResume sectionXResume = new SectionXResume();
        sectionXResume.createMenuSectionDefault(context,dadosPessoais);
      }

      /**
       * Rewrites every column from getContentValues on the row with this user's ID. The ID itself
       * is never changed, and the section menu is left as it is.
       */
      public void updade(DadosPessoais dadosPessoais) {
        ContentValues values = new ContentValues();
        values = getContentValues(dadosPessoais);
        String _id = String.valueOf(dadosPessoais.getId());
        String where = "ID = ?";
        String[] whereArgs = new String[] { _id };
        db.update("dados_pessoais", values, where, whereArgs);
      }

      /**
       * Every delete binds the same user id. The user row goes first, then the skills,
       * professional_exp, education, reference, language, hobby and cover_letters rows whose
       * ID_USER matches. These are separate calls with no transaction around them, so a failure
       * partway leaves the earlier deletions in place.
       */
      public void delete(DadosPessoais dadosPessoais) {
    	 /*Deletar registros com user ID referente em todas tabelas */
    	  db.delete("dados_pessoais", "ID = ?",new String[] {String.valueOf(dadosPessoais.getId())});

 		 db.delete("skills", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});
 		 
 		 db.delete("professional_exp", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});
  		 
 		 db.delete("education", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});

 		 db.delete("reference", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});
 		 
 		 db.delete("language", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});
 		 
 		 db.delete("hobby", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});
 		 
 		 db.delete("cover_letters", "ID_USER = ?",new String[] {String.valueOf(dadosPessoais.getId())});
        
 		 /*deletar da memoria do telefone */
 		 File file = null;
	     
      // The FOTO value is used as a file path, and that file is removed only when it exists.
      file = new File(dadosPessoais.getFoto());
     if (file.exists()) 
     {   
             file.delete();  
     }
    //FILE_NAME
     
     String fileName = context.getExternalFilesDir(null).getAbsolutePath() + "/" +Configuracao.DIR_CURRICULO+ "/" + dadosPessoais.getFileName();
     Log.i("DELETEMMS" , "Nome: "+dadosPessoais.getFileName());
     // The generated resume is looked for under the external files directory, in the
     // Configuracao.DIR_CURRICULO folder, by the stored FILE_NAME. The log lines record whether it
     // was found and deleted.
     file = new File(fileName);
     if (file.exists()) 
     {   Log.i("DELETEMMS" , "eXISTE PARA DELETAR: "+file.getAbsolutePath());
             file.delete();  
      }else{
    	  Log.i("DELETEMMS" , "Nao eXISTE PARA DELETAR: "+file.getAbsolutePath());
      }
        
      }

      /**
       * Clears only dados_pessoais. Unlike delete, it touches no related table and no files.
       */
      public void deleteAll() {
        db.delete("dados_pessoais", null, null);
      }

      /**
       * count(*) yields exactly one row, so one moveToNext reaches it. The alias total names the
       * column, and an empty table gives 0.
       */
      public int getTotal() {
        Cursor cursor = db.rawQuery("select count(*) total from dados_pessoais", null);
        try {
          cursor.moveToNext();
          return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
          cursor.close();
        }
      }

          /**
           * Copies the cursor's current row into a new DadosPessoais by column name, without
           * advancing the cursor. Projection order does not matter, but every name read here must
           * be among DadosPessoaisContract.columns.
           */
          private static DadosPessoais fromCursor(Cursor c) {
        	  
        int id = c.getInt(c.getColumnIndex("ID"));
        String nome = c.getString(c.getColumnIndex("NOME"));
        String objetivo = c.getString(c.getColumnIndex("OBJETIVO"));
        String objetivoApresentacao = c.getString(c.getColumnIndex("OBJETIVO_APRESENTACAO"));
        String telefone = c.getString(c.getColumnIndex("TELEFONE"));
        String email = c.getString(c.getColumnIndex("EMAIL"));
        String linkedin = c.getString(c.getColumnIndex("LINKEDIN"));
        String enderecoCompleto = c.getString(c.getColumnIndex("ENDERECO_COMPLETO"));
        String dataNascimento = c.getString(c.getColumnIndex("DATA_NASCIMENTO"));
        //FOTO
        String foto = c.getString(c.getColumnIndex("FOTO"));
        //LABEL_TOPICO
        String labelTopico = c.getString(c.getColumnIndex("LABEL_TOPICO"));
        //STREET_ADDRESS
        String streetAddress = c.getString(c.getColumnIndex("STREET_ADDRESS"));
        //BAIRRO
        String bairro = c.getString(c.getColumnIndex("BAIRRO"));
        //CITY
        String city = c.getString(c.getColumnIndex("CITY"));
        //STATE
        String state = c.getString(c.getColumnIndex("STATE"));
        //ZIP_CODE
        String zipCode = c.getString(c.getColumnIndex("ZIP_CODE"));
        //COUNTRY
        String country = c.getString(c.getColumnIndex("COUNTRY"));
        //PLACE_OF_BIRTH
        String placeOfBirth = c.getString(c.getColumnIndex("PLACE_OF_BIRTH"));
        //DRIVING_LICENSE
        String drivingLicense = c.getString(c.getColumnIndex("DRIVING_LICENSE"));
        //NATIONALITY
        String nationality = c.getString(c.getColumnIndex("NATIONALITY"));
        //FILE_NAME
        String fileName = c.getString(c.getColumnIndex("FILE_NAME"));
        //ESTADO_CIVIL
        String estadoCivil = c.getString(c.getColumnIndex("ESTADO_CIVIL"));
        //SOBRE_NOME
        String sobreNome = c.getString(c.getColumnIndex("SOBRE_NOME"));
        DadosPessoais d_usuario = new DadosPessoais();
        d_usuario.setId(id);
        d_usuario.setNome(nome);
        d_usuario.setObjetivo(objetivo);
        d_usuario.setObjetivoApresentacao(objetivoApresentacao);
        d_usuario.setTelefone(telefone);
        d_usuario.setEmail(email);
        d_usuario.setLinkedin(linkedin);
        d_usuario.setEnderecoCompleto(enderecoCompleto);
        d_usuario.setDataNascimento(dataNascimento);
        d_usuario.setFoto(foto);
        d_usuario.setLabelTopico(labelTopico);
        d_usuario.setStreetAddress(streetAddress);
        d_usuario.setBairro(bairro);
        d_usuario.setCity(city);
        d_usuario.setState(state);
        d_usuario.setZipCode(zipCode);
        d_usuario.setCountry(country);
        d_usuario.setPlaceOfBirth(placeOfBirth);
        d_usuario.setDrivingLicense(drivingLicense);
        d_usuario.setNationality(nationality);
        d_usuario.setFileName(fileName);
        d_usuario.setEstadoCivil(estadoCivil);
        d_usuario.setSobreNome(sobreNome);
     return d_usuario;
    }

     /**
      * ID is omitted, so insert assigns it and updade never alters the key.
      */
     private ContentValues getContentValues(DadosPessoais dadosPessoais) {
          
          ContentValues values = new ContentValues();
          values.put("NOME", dadosPessoais.getNome());
          values.put("OBJETIVO", dadosPessoais.getObjetivo());
          values.put("OBJETIVO_APRESENTACAO", dadosPessoais.getObjetivoApresentacao());
          values.put("TELEFONE", dadosPessoais.getTelefone());
          values.put("EMAIL", dadosPessoais.getEmail());
          values.put("LINKEDIN", dadosPessoais.getLinkedin());
          values.put("ENDERECO_COMPLETO", dadosPessoais.getEnderecoCompleto());
          values.put("DATA_NASCIMENTO",dadosPessoais.getDataNascimento());
          //FOTO
          values.put("FOTO", dadosPessoais.getFoto());
          //LABEL_TOPICO
          values.put("LABEL_TOPICO", dadosPessoais.getLabelTopico());
          //STREET_ADDRESS
          values.put("STREET_ADDRESS", dadosPessoais.getStreetAddress());
          //BAIRRO
          values.put("BAIRRO", dadosPessoais.getBairro());
          //CITY
          values.put("CITY", dadosPessoais.getCity());
          //STATE
          values.put("STATE", dadosPessoais.getState());
          //ZIP_CODE
          values.put("ZIP_CODE", dadosPessoais.getZipCode());
          //COUNTRY
          values.put("COUNTRY", dadosPessoais.getCountry());
          values.put("COUNTRY", dadosPessoais.getCountry());
          //PLACE_OF_BIRTH
          values.put("PLACE_OF_BIRTH", dadosPessoais.getPlaceOfBirth());
          //DRIVING_LICENSE
          values.put("DRIVING_LICENSE", dadosPessoais.getDrivingLicense());
          //NATIONALITY
          values.put("NATIONALITY", dadosPessoais.getNationality());
          //FILE_NAME
          values.put("FILE_NAME", dadosPessoais.getFileName());
          //ESTADO_CIVIL
          values.put("ESTADO_CIVIL", dadosPessoais.getEstadoCivil());
          //SOBRE_NOME
          values.put("SOBRE_NOME", dadosPessoais.getSobreNome());
          return values;
      }
	
}
