/*
 * Models one resume section row for a user (section code, display order, two on/off flags, display
 * name and icon) and builds, renumbers and names these rows through SectionXResumeDAO and
 * PreferenceTopico. createMenuSectionDefault seeds fifteen rows for a user only when the DAO
 * reports none yet, picking some flags and order values from the R.string.pais resource and every
 * display name from PreferenceTopico. resertSort rewrites the order of the rows the DAO returns,
 * and resertNameSort blanks the PreferenceTopico name for each section code found.
 * getNomeSectionByTopico and getNomeSectionDefault map the section codes 1 to 15 to a stored name
 * or a string resource, and return an empty string for any other code.
 */
package com.melnozo.resume.usa.object;

import android.content.Context;
import android.util.Log;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every field is a primitive or a String and the whole object can be
 * passed as one serialized value.
 */
public class SectionXResume implements Serializable{

	/**
	 * Row key of this entry; the seeding methods never set it, so entries they build keep the
	 * default 0 when handed to save.
	 */
	private int idSectionResume;
	/**
	 * Section code from 1 to 15; each switch in this class and every seeding block key off this
	 * value, so codes must stay in step across all of them.
	 */
	private int idSection;
	private int idUser;
	/**
	 * Display position. The default seed uses 1 to 15, with codes 8 and 11 swapping positions 10
	 * and 11 by locale, while resertSort renumbers from 0.
	 */
	private int sequencia;
	/**
	 * Integer flag, set to 0 or 1 by the seeding code; kept separately from flAtivo, and the two
	 * can differ, as Course in the "fr" branch shows (0 and 1).
	 */
	private int flSectionPrincipal;
	private int flAtivo;
	/**
	 * Display name; the seeding code copies it from PreferenceTopico at creation time, so later
	 * edits there are only seen through getNomeSectionByTopico.
	 */
	private String nomeSection;
	/**
	 * Android drawable resource id, not an index; several sections share the same drawable.
	 */
	private int iconSection;

	/**
	 * Leaves all ints at 0 and nomeSection null; the seeding methods rely on this and fill each
	 * field through setters.
	 */
	public SectionXResume() {
	}

	/**
	 * Sets every field in one step, including the row key, in contrast to the seeding code which
	 * never supplies one.
	 */
	public SectionXResume(int idSectionResume, int idSection, int idUser,
			int sequencia, int flSectionPrincipal, int flAtivo,
			String nomeSection, int iconSection) {

		this.idSectionResume = idSectionResume;
		this.idSection = idSection;
		this.idUser = idUser;
		this.sequencia = sequencia;
		this.flSectionPrincipal = flSectionPrincipal;
		this.flAtivo = flAtivo;
		this.nomeSection = nomeSection;
		this.iconSection = iconSection;

	}

	public int getIdSectionResume() {
		return idSectionResume;
	}

	public void setIdSectionResume(int idSectionResume) {
		this.idSectionResume = idSectionResume;
	}

	public int getIdSection() {
		return idSection;
	}

	public void setIdSection(int idSection) {
		this.idSection = idSection;
	}

	public int getIdUser() {
		return idUser;
	}

	public void setIdUser(int idUser) {
		this.idUser = idUser;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public int getFlSectionPrincipal() {
		return flSectionPrincipal;
	}

	public void setFlSectionPrincipal(int flSectionPrincipal) {
		this.flSectionPrincipal = flSectionPrincipal;
	}

	public int getFlAtivo() {
		return flAtivo;
	}

	public void setFlAtivo(int flAtivo) {
		this.flAtivo = flAtivo;
	}

	public String getNomeSection() {
		return nomeSection;
	}

	public void setNomeSection(String nomeSection) {
		this.nomeSection = nomeSection;
	}

	public int getIconSection() {
		return iconSection;
	}

	public void setIconSection(int iconSection) {
		this.iconSection = iconSection;
	}


	/**
	 * Creates the default set of fifteen section rows for the given user and saves them one at a
	 * time through the DAO singleton.
	 */
	public void createMenuSectionDefault(Context c, DadosPessoais _pessoais){

		// Idempotence guard: any existing count above zero for this user skips the whole seeding,
		// even if fewer than fifteen rows exist, so repeated calls never insert duplicates.
		if (SectionXResumeDAO.getInstance(c).getTotal(_pessoais)>0)
		{
			return;
		}

		SectionXResume ObjPersonal = new SectionXResume();
		SectionXResume ObjObjetivo = new SectionXResume();
		SectionXResume ObjResumo = new SectionXResume();
		SectionXResume ObjSkills = new SectionXResume();
		SectionXResume ObjProfessional = new SectionXResume();
		
		SectionXResume ObjEducation = new SectionXResume();
		SectionXResume ObjCourses = new SectionXResume();
		SectionXResume ObjReference = new SectionXResume();
		SectionXResume ObjLanguages = new SectionXResume();
		SectionXResume ObjHobbies = new SectionXResume();
		
		SectionXResume ObjQualificaoces = new SectionXResume();
		SectionXResume ObjAchievements = new SectionXResume();
		SectionXResume ObjAwards = new SectionXResume();
		SectionXResume ObjInformacoesAdicionais = new SectionXResume();
		SectionXResume ObjCoverLetters = new SectionXResume();
	
		// Locale-dependent values; each is assigned in every branch of the if/else below, which is
		// what lets Java treat them as definitely assigned.
		int  flSectionCourse;
		int  courseAtivo;
		int  flSectionQualificacoes;
		int  qualificacoesAtivo;
		int  flSectionSkill;
		int  skillAtivo;
		int  flObjetivo;
		int  objetivoAtivo;
		int  flSectionIdioma;
		int  flSectionHooby;
		int  sequenciaHobby;
		int  sequenciaQualificacoes;
		
		// Source of every display name written below; the names are read once here and copied into
		// each entry.
		PreferenceTopico ptopico = new PreferenceTopico(c);
		
	
		Log.i("marone2", ptopico.toString());
		
		// Chooses the flag profile. For "fr", Course gets principal 0 but active 1, Languages gets
		// principal 1, Hobbies takes position 11 and Qualificacoes 10; any other value than pt, br
		// or fr enables Skills only and puts Hobbies at 10 and Qualificacoes at 11.
		String pais = c.getString(R.string.pais);
		
		// "pt" and "br" share one profile: Objetivo, Course and Qualificacoes are on (1/1) and
		// Skills off (0/0).
		if (pais.equals("pt") || pais.equals("br")){
			
			flSectionCourse = 1;
			courseAtivo = 1;
			flSectionQualificacoes = 1;
			qualificacoesAtivo = 1;
			flSectionSkill = 0;
			skillAtivo = 0;
			flObjetivo = 1;
			objetivoAtivo = 1;
			flSectionIdioma = 0;
			flSectionHooby = 0;
			sequenciaHobby = 10;
			sequenciaQualificacoes = 11;
			
		} else if (pais.equals("fr")){
	
			flSectionCourse = 0;
			courseAtivo = 1;
			flSectionQualificacoes = 1;
			qualificacoesAtivo = 1;
			flSectionSkill = 0;
			skillAtivo = 0;
			flObjetivo = 0;
			objetivoAtivo = 0;
			flSectionIdioma = 1;
			flSectionHooby = 1;
			sequenciaHobby = 11;
			sequenciaQualificacoes = 10;
			
		} else{
			
			flSectionCourse = 0;
			courseAtivo = 0;
			flSectionQualificacoes = 0;
			qualificacoesAtivo = 0;
			flSectionSkill = 1;
			skillAtivo = 1;
			flObjetivo = 0;
			objetivoAtivo = 0;
			flSectionIdioma = 0;
			flSectionHooby = 0;
			sequenciaHobby = 10;
			sequenciaQualificacoes = 11;
		}
		

			//Informaes Pessoais	
			ObjPersonal.setIdSection(1);
			// Every entry gets the same user id, which is also what getTotal is asked about in the
			// guard.
			ObjPersonal.setIdUser(_pessoais.getId());
			ObjPersonal.setSequencia(1);
			ObjPersonal.setFlSectionPrincipal(1);
			ObjPersonal.setFlAtivo(1);
			ObjPersonal.setNomeSection(ptopico.getPersonalInformation());
			ObjPersonal.setIconSection(R.drawable.ic_dados_pessoais_defaut);
			
			//OBJETIVO	
			ObjObjetivo.setIdSection(2);
			ObjObjetivo.setIdUser(_pessoais.getId());
			ObjObjetivo.setSequencia(2);
			ObjObjetivo.setFlSectionPrincipal(flObjetivo);
			ObjObjetivo.setFlAtivo(objetivoAtivo);
			ObjObjetivo.setNomeSection(ptopico.getObjectivo());
			ObjObjetivo.setIconSection(R.drawable.ic_objetivo_default);
			
				
			//Resumo de Qualificadcao	
			ObjResumo.setIdSection(3);
			ObjResumo.setIdUser(_pessoais.getId());
			ObjResumo.setSequencia(3);
			ObjResumo.setFlSectionPrincipal(1);
			ObjResumo.setFlAtivo(1);
			ObjResumo.setNomeSection(ptopico.getResumoQualificacacao());
			// Resumo reuses the Objetivo drawable rather than having its own icon.
			ObjResumo.setIconSection(R.drawable.ic_objetivo_default);
			
			//Skills	
			ObjSkills.setIdSection(4);
			ObjSkills.setIdUser(_pessoais.getId());
			ObjSkills.setSequencia(4);
			ObjSkills.setFlSectionPrincipal(flSectionSkill);
			ObjSkills.setFlAtivo(skillAtivo);
			ObjSkills.setNomeSection(ptopico.getSkill());
			ObjSkills.setIconSection(R.drawable.ic_skill_default);
			
			//Professional Experiences	
			ObjProfessional.setIdSection(5);
			ObjProfessional.setIdUser(_pessoais.getId());
			ObjProfessional.setSequencia(5);
			ObjProfessional.setFlSectionPrincipal(1);
			ObjProfessional.setFlAtivo(1);
			ObjProfessional.setNomeSection(ptopico.getProfessional());
			ObjProfessional.setIconSection(R.drawable.ic_professionais_default);
			
			//Education	
			ObjEducation.setIdSection(6);
			ObjEducation.setIdUser(_pessoais.getId());
			ObjEducation.setSequencia(6);
			ObjEducation.setFlSectionPrincipal(1);
			ObjEducation.setFlAtivo(1);
			ObjEducation.setNomeSection(ptopico.getEducation());
			ObjEducation.setIconSection(R.drawable.ic_education_default);
			
			//Course	
			ObjCourses.setIdSection(7);
			ObjCourses.setIdUser(_pessoais.getId());
			ObjCourses.setSequencia(7);
			ObjCourses.setFlSectionPrincipal(flSectionCourse);
			ObjCourses.setFlAtivo(courseAtivo);
			ObjCourses.setNomeSection(ptopico.getCourse());
			ObjCourses.setIconSection(R.drawable.ic_education_default);
			
			//Reference	
			ObjReference.setIdSection(9);
			ObjReference.setIdUser(_pessoais.getId());
			// Position and section code are independent: Reference is code 9 but sits at position
			// 8, while code 8 (Qualificacoes) sits at 10 or 11.
			ObjReference.setSequencia(8);
			ObjReference.setFlSectionPrincipal(0);
			ObjReference.setFlAtivo(0);
			ObjReference.setNomeSection(ptopico.getReference());
			ObjReference.setIconSection(R.drawable.ic_reference_default);
			
			//Languages	
			ObjLanguages.setIdSection(10);
			ObjLanguages.setIdUser(_pessoais.getId());
			ObjLanguages.setSequencia(9);
			// Languages takes its principal flag from the locale profile, yet its active flag is
			// fixed at 0 in every branch.
			ObjLanguages.setFlSectionPrincipal(flSectionIdioma);
			ObjLanguages.setFlAtivo(0);
			ObjLanguages.setNomeSection(ptopico.getLanguagens());
			ObjLanguages.setIconSection(R.drawable.ic_language_default);
			
			//Hobbies	
			ObjHobbies.setIdSection(11);
			ObjHobbies.setIdUser(_pessoais.getId());
			// Hobbies and Qualificacoes exchange positions 10 and 11: with "fr" Hobbies is 11,
			// otherwise 10.
			ObjHobbies.setSequencia(sequenciaHobby);
			ObjHobbies.setFlSectionPrincipal(flSectionHooby);
			ObjHobbies.setFlAtivo(0);
			ObjHobbies.setNomeSection(ptopico.getHobby());
			ObjHobbies.setIconSection(R.drawable.ic_hooby_defaut);
			
			//Qualificaes
			ObjQualificaoces.setIdSection(8);
			ObjQualificaoces.setIdUser(_pessoais.getId());
			ObjQualificaoces.setSequencia(sequenciaQualificacoes);
			ObjQualificaoces.setFlSectionPrincipal(flSectionQualificacoes);
			ObjQualificaoces.setFlAtivo(qualificacoesAtivo);
			ObjQualificaoces.setNomeSection(ptopico.getQualificaoces());
			// Qualificacoes shares the Hobbies drawable.
			ObjQualificaoces.setIconSection(R.drawable.ic_hooby_defaut);
			
			//Achievements
			ObjAchievements.setIdSection(12);
			ObjAchievements.setIdUser(_pessoais.getId());
			ObjAchievements.setSequencia(12);
			// Codes 9 and 12 to 15 are created switched off in both flags for every locale, so
			// they exist in storage but start disabled.
			ObjAchievements.setFlSectionPrincipal(0);
			ObjAchievements.setFlAtivo(0);
			ObjAchievements.setNomeSection(ptopico.getAchievements());
			ObjAchievements.setIconSection(R.drawable.ic_achievements_default);
			
			//Awards
			ObjAwards.setIdSection(13);
			ObjAwards.setIdUser(_pessoais.getId());
			ObjAwards.setSequencia(13);
			ObjAwards.setFlSectionPrincipal(0);
			ObjAwards.setFlAtivo(0);
			ObjAwards.setNomeSection(ptopico.getAwards());
			ObjAwards.setIconSection(R.drawable.ic_awards_default);
			
			//Informaes Adicionais
			ObjInformacoesAdicionais.setIdSection(14);
			ObjInformacoesAdicionais.setIdUser(_pessoais.getId());
			ObjInformacoesAdicionais.setSequencia(14);
			ObjInformacoesAdicionais.setFlSectionPrincipal(0);
			ObjInformacoesAdicionais.setFlAtivo(0);
			ObjInformacoesAdicionais.setNomeSection(ptopico.getInformacoesAdicionais());
			ObjInformacoesAdicionais.setIconSection(R.drawable.ic_informacao_adiciona_default_54);
			
			//ObjCoverLetters
			ObjCoverLetters.setIdSection(15);
			ObjCoverLetters.setIdUser(_pessoais.getId());
			ObjCoverLetters.setSequencia(15);
			ObjCoverLetters.setFlSectionPrincipal(0);
			ObjCoverLetters.setFlAtivo(0);
			ObjCoverLetters.setNomeSection(ptopico.getCoverLetters());
			ObjCoverLetters.setIconSection(R.drawable.ic_cover_letter_default_64);
			
			// The DAO instance is fetched anew through getInstance(c) for each save; the order of
			// saves follows code order, while display order is carried by sequencia.
			SectionXResumeDAO.getInstance(c).save(ObjPersonal);
			SectionXResumeDAO.getInstance(c).save(ObjObjetivo);
			SectionXResumeDAO.getInstance(c).save(ObjResumo);
			SectionXResumeDAO.getInstance(c).save(ObjSkills);
			
			SectionXResumeDAO.getInstance(c).save(ObjProfessional);
			SectionXResumeDAO.getInstance(c).save(ObjEducation);
			SectionXResumeDAO.getInstance(c).save(ObjCourses);
			SectionXResumeDAO.getInstance(c).save(ObjReference);
			
			SectionXResumeDAO.getInstance(c).save(ObjLanguages);
			SectionXResumeDAO.getInstance(c).save(ObjHobbies);
			SectionXResumeDAO.getInstance(c).save(ObjQualificaoces);
			SectionXResumeDAO.getInstance(c).save(ObjAchievements);
			
			SectionXResumeDAO.getInstance(c).save(ObjAwards);
			SectionXResumeDAO.getInstance(c).save(ObjInformacoesAdicionais);
			SectionXResumeDAO.getInstance(c).save(ObjCoverLetters);
			
			
			
			
		}
	
	
	
		/**
		 * Alternative seeding with the same guard and the same fifteen codes but a reduced locale
		 * profile: only "pt"/"br" versus everything else, Objetivo enabled only for "br", Course
		 * and Qualificacoes tied to one flag, and fixed positions 10 and 11 for Hobbies and
		 * Qualificacoes.
		 */
		public void lcreateMenuSectionDefaultDeletarUrgente(Context c, DadosPessoais _pessoais){

			if (SectionXResumeDAO.getInstance(c).getTotal(_pessoais)>0)
			{
				return;
			}
			
			SectionXResume ObjPersonal = new SectionXResume();
			SectionXResume ObjObjetivo = new SectionXResume();
			SectionXResume ObjResumo = new SectionXResume();
			SectionXResume ObjSkills = new SectionXResume();
			SectionXResume ObjProfessional = new SectionXResume();
			
			SectionXResume ObjEducation = new SectionXResume();
		
	
			int  flSectionCourse;
			int  flSectionSkill;
			
			PreferenceTopico ptopico = new PreferenceTopico(c);
			
			Log.i("marone2", ptopico.toString());
	
			String pais = c.getString(R.string.pais);
			// Unlike createMenuSectionDefault there is no "fr" branch here, so "fr" falls into the
			// else and gets Course 0 and Skills 1.
			if (pais.equals("pt") || pais.equals("br")){
				
				flSectionCourse = 1;
				flSectionSkill = 0;
	
			}else{
				
				flSectionCourse = 0;
				flSectionSkill = 1;
			}
			

				//Informaes Pessoais	
				ObjPersonal.setIdSection(1);
				ObjPersonal.setIdUser(_pessoais.getId());
				ObjPersonal.setSequencia(1);
				ObjPersonal.setFlSectionPrincipal(1);
				ObjPersonal.setFlAtivo(1);
				ObjPersonal.setNomeSection(ptopico.getPersonalInformation());
				ObjPersonal.setIconSection(R.drawable.ic_dados_pessoais_defaut);
				
				//OBJETIVO	
				ObjObjetivo.setIdSection(2);
				ObjObjetivo.setIdUser(_pessoais.getId());
				ObjObjetivo.setSequencia(2);
				// Only "br" turns Objetivo on; with "pt" both flags are 0, although "pt" takes the
				// same branch above.
				ObjObjetivo.setFlSectionPrincipal(pais.equals("br") ? 1 : 0);
				ObjObjetivo.setFlAtivo(pais.equals("br") ? 1 : 0);
				ObjObjetivo.setNomeSection(ptopico.getObjectivo());
				ObjObjetivo.setIconSection(R.drawable.ic_objetivo_default);
				
					
				//Resumo de Qualificadcao	
				ObjResumo.setIdSection(3);
				ObjResumo.setIdUser(_pessoais.getId());
				ObjResumo.setSequencia(3);
				ObjResumo.setFlSectionPrincipal(1);
				ObjResumo.setFlAtivo(1);
				ObjResumo.setNomeSection(ptopico.getResumoQualificacacao());
				ObjResumo.setIconSection(R.drawable.ic_objetivo_default);
				
				//Skills	
				ObjSkills.setIdSection(4);
				ObjSkills.setIdUser(_pessoais.getId());
				ObjSkills.setSequencia(4);
				ObjSkills.setFlSectionPrincipal(flSectionSkill);
				// Principal and active flags come from one value here, so Skills is either fully
				// on or fully off.
				ObjSkills.setFlAtivo(flSectionSkill);
				ObjSkills.setNomeSection(ptopico.getSkill());
				ObjSkills.setIconSection(R.drawable.ic_skill_default);
				
				//Professional Experiences	
				ObjProfessional.setIdSection(5);
				ObjProfessional.setIdUser(_pessoais.getId());
				ObjProfessional.setSequencia(5);
				ObjProfessional.setFlSectionPrincipal(1);
				ObjProfessional.setFlAtivo(1);
				ObjProfessional.setNomeSection(ptopico.getProfessional());
				ObjProfessional.setIconSection(R.drawable.ic_professionais_default);
				
				//Education	
				ObjEducation.setIdSection(6);
				ObjEducation.setIdUser(_pessoais.getId());
				ObjEducation.setSequencia(6);
				ObjEducation.setFlSectionPrincipal(1);
				ObjEducation.setFlAtivo(1);
				ObjEducation.setNomeSection(ptopico.getEducation());
				ObjEducation.setIconSection(R.drawable.ic_education_default);
				
				// The first six entries are saved before the remaining nine are even constructed,
				// so a failure while building the rest leaves only these six stored.
				SectionXResumeDAO.getInstance(c).save(ObjPersonal);
				SectionXResumeDAO.getInstance(c).save(ObjObjetivo);
				SectionXResumeDAO.getInstance(c).save(ObjResumo);
				SectionXResumeDAO.getInstance(c).save(ObjSkills);
				
				SectionXResumeDAO.getInstance(c).save(ObjProfessional);
				SectionXResumeDAO.getInstance(c).save(ObjEducation);
				
				
				SectionXResume ObjCourses = new SectionXResume();
				SectionXResume ObjReference = new SectionXResume();
				SectionXResume ObjLanguages = new SectionXResume();
				SectionXResume ObjHobbies = new SectionXResume();
				
				SectionXResume ObjQualificaoces = new SectionXResume();
				SectionXResume ObjAchievements = new SectionXResume();
				SectionXResume ObjAwards = new SectionXResume();
				SectionXResume ObjInformacoesAdicionais = new SectionXResume();
				SectionXResume ObjCoverLetters = new SectionXResume();
				
				//Course	
				ObjCourses.setIdSection(7);
				ObjCourses.setIdUser(_pessoais.getId());
				ObjCourses.setSequencia(7);
				// With "pt"/"br" Course is 1/1; with any other value it is 0/0.
				ObjCourses.setFlSectionPrincipal(flSectionCourse);
				ObjCourses.setFlAtivo(flSectionCourse);
				ObjCourses.setNomeSection(ptopico.getCourse());
				ObjCourses.setIconSection(R.drawable.ic_education_default);
				
				//Reference	
				ObjReference.setIdSection(9);
				ObjReference.setIdUser(_pessoais.getId());
				ObjReference.setSequencia(8);
				ObjReference.setFlSectionPrincipal(0);
				ObjReference.setFlAtivo(0);
				ObjReference.setNomeSection(ptopico.getReference());
				ObjReference.setIconSection(R.drawable.ic_reference_default);
							
				//Languages	
				ObjLanguages.setIdSection(10);
				ObjLanguages.setIdUser(_pessoais.getId());
				ObjLanguages.setSequencia(9);
				ObjLanguages.setFlSectionPrincipal(0);
				ObjLanguages.setFlAtivo(0);
				ObjLanguages.setNomeSection(ptopico.getLanguagens());
				ObjLanguages.setIconSection(R.drawable.ic_language_default);
				
				//Hobbies	
				ObjHobbies.setIdSection(11);
				ObjHobbies.setIdUser(_pessoais.getId());
				ObjHobbies.setSequencia(10);
				ObjHobbies.setFlSectionPrincipal(0);
				ObjHobbies.setFlAtivo(0);
				ObjHobbies.setNomeSection(ptopico.getHobby());
				ObjHobbies.setIconSection(R.drawable.ic_hooby_defaut);
				
				//Qualificaes
				ObjQualificaoces.setIdSection(8);
				ObjQualificaoces.setIdUser(_pessoais.getId());
				ObjQualificaoces.setSequencia(11);
				// Qualificacoes reuses flSectionCourse, so it is on exactly when Course is on.
				ObjQualificaoces.setFlSectionPrincipal(flSectionCourse);
				ObjQualificaoces.setFlAtivo(flSectionCourse);
				ObjQualificaoces.setNomeSection(ptopico.getQualificaoces());
				ObjQualificaoces.setIconSection(R.drawable.ic_hooby_defaut);
				
				//Achievements
				ObjAchievements.setIdSection(12);
				ObjAchievements.setIdUser(_pessoais.getId());
				ObjAchievements.setSequencia(12);
				ObjAchievements.setFlSectionPrincipal(0);
				ObjAchievements.setFlAtivo(0);
				ObjAchievements.setNomeSection(ptopico.getAchievements());
				ObjAchievements.setIconSection(R.drawable.ic_achievements_default);
				
				//Awards
				ObjAwards.setIdSection(13);
				ObjAwards.setIdUser(_pessoais.getId());
				ObjAwards.setSequencia(13);
				ObjAwards.setFlSectionPrincipal(0);
				ObjAwards.setFlAtivo(0);
				ObjAwards.setNomeSection(ptopico.getAwards());
				ObjAwards.setIconSection(R.drawable.ic_awards_default);
				
				//Informaes Adicionais
				ObjInformacoesAdicionais.setIdSection(14);
				ObjInformacoesAdicionais.setIdUser(_pessoais.getId());
				ObjInformacoesAdicionais.setSequencia(14);
				ObjInformacoesAdicionais.setFlSectionPrincipal(0);
				ObjInformacoesAdicionais.setFlAtivo(0);
				ObjInformacoesAdicionais.setNomeSection(ptopico.getInformacoesAdicionais());
				ObjInformacoesAdicionais.setIconSection(R.drawable.ic_informacao_adiciona_default_54);
				
				//ObjCoverLetters
				ObjCoverLetters.setIdSection(15);
				ObjCoverLetters.setIdUser(_pessoais.getId());
				ObjCoverLetters.setSequencia(15);
				ObjCoverLetters.setFlSectionPrincipal(0);
				ObjCoverLetters.setFlAtivo(0);
				ObjCoverLetters.setNomeSection(ptopico.getCoverLetters());
				ObjCoverLetters.setIconSection(R.drawable.ic_cover_letter_default_64);
				
				SectionXResumeDAO.getInstance(c).save(ObjCourses);
				SectionXResumeDAO.getInstance(c).save(ObjReference);
				SectionXResumeDAO.getInstance(c).save(ObjLanguages);
				SectionXResumeDAO.getInstance(c).save(ObjHobbies);
				
				SectionXResumeDAO.getInstance(c).save(ObjQualificaoces);
				SectionXResumeDAO.getInstance(c).save(ObjAchievements);
				SectionXResumeDAO.getInstance(c).save(ObjAwards);
				SectionXResumeDAO.getInstance(c).save(ObjInformacoesAdicionais);
				SectionXResumeDAO.getInstance(c).save(ObjCoverLetters);
				
			}
	
	
	/**
	 * Renumbers this user's rows in the order the DAO returns them from whereSemOrder, writing
	 * positions 0, 1, 2 and so on and updating each row.
	 */
	public void resertSort(Context c, DadosPessoais _pessoais){
		
		int pos = 0;
		
		// The where fragment is built by string concatenation of the integer user id.
		String where = "ID_USER = "+_pessoais.getId()+" and ID_SECTION_RESUME ";
		
		List<SectionXResume> lSectionRes = SectionXResumeDAO.getInstance(c).whereSemOrder(where);
		
		for(SectionXResume res : lSectionRes){

			// Positions start at 0 here, unlike the seeded 1 to 15; with three rows returned, they
			// become 0, 1 and 2 in list order, and an empty list leaves nothing updated.
			res.setSequencia(pos);
			SectionXResumeDAO.getInstance(c).updade(res);
			// Incremented after the update so each row gets the current value before the counter
			// moves on.
			pos++;
		}
	}
	
	/**
	 * For every row the DAO returns, sets the PreferenceTopico name matching its section code to
	 * an empty string and saves the preferences.
	 */
	public void resertNameSort(Context c, DadosPessoais _pessoais){
		
		String where = "ID_USER = "+_pessoais.getId()+" and ID_SECTION_RESUME ";
		
		List<SectionXResume> lSectionRes = SectionXResumeDAO.getInstance(c).whereSemOrder(where);
	
		PreferenceTopico ptopico = new PreferenceTopico(c);
		
		// save() runs once per matching row, so a list with many sections triggers as many writes;
		// rows with codes outside 1 to 15 match no case and change nothing.
		for(SectionXResume res : lSectionRes){
			
			// Case order differs from code order (9, 10, 11 come before 8), but each code maps to
			// exactly one setter, so order does not affect the result.
			switch (res.getIdSection()){
			case 1:
				ptopico.setPersonalInformation("");
				ptopico.save();
			break;
			
			case 2:
				ptopico.setObjectivo("");
				ptopico.save();
				break;
				
			case 3:
				ptopico.setResumoQualificacacao("");
				ptopico.save();
				break;
				
			case 4:
			
				ptopico.setSkill("");
				ptopico.save();
				break;
				
			case 5:
						
				
				ptopico.setProfessional("");
				ptopico.save();
				break;
				
			case 6:
				
				ptopico.setEducation("");
				ptopico.save();
				break;
			
			case 7:
				
				ptopico.setCourse("");
				ptopico.save();
				break;
				
			case 9:
				
				ptopico.setReference("");
				ptopico.save();
				break;
				
			case 10:
				
				ptopico.setLanguagens("");
				ptopico.save();
				break;
				
			case 11:
				
				ptopico.setHobby("");
				ptopico.save();
				break;
				
			case 8:
				
				ptopico.setQualificaoces("");
				ptopico.save();
				break;
				
				
			
		    case 12:
				
				ptopico.setAchievements("");
				ptopico.save();
				break;
					
				
				 case 13:
					
				ptopico.setAwards("");
				ptopico.save();
				break;
					
					
			 case 14:
				
				 ptopico.setInformacoesAdicionais("");
				ptopico.save();
				break;
				
				 // Last case, so the missing break has no effect.
				 case 15:
					 
					 ptopico.setCoverLetters("");
					 ptopico.save();
				 							
			}
		}
	}

	
	/**
	 * Looks up the current stored name for this entry's own idSection, so later changes in
	 * PreferenceTopico show up here, unlike nomeSection which was copied at creation.
	 */
	public String getNomeSectionByTopico(Context c){
		
		PreferenceTopico ptopico = new PreferenceTopico(c);
		
		// Stays empty when idSection is outside 1 to 15, which includes a freshly constructed
		// object with idSection 0.
		String nomeTopico ="";
		
		// Mapping is the same code-to-getter table used by resertNameSort, e.g. code 8 returns
		// getQualificaoces and code 9 returns getReference.
		switch (getIdSection()){
		
		case 1:
			nomeTopico = ptopico.getPersonalInformation();
		break;
		
		case 2:
			nomeTopico = ptopico.getObjectivo();
			break;
			
		case 3:
			nomeTopico = ptopico.getResumoQualificacacao();
			break;
			
		case 4:
		
			nomeTopico = ptopico.getSkill();
			break;
			
		case 5:
					
			nomeTopico = ptopico.getProfessional();
			break;
			
			
		case 6:
			
			nomeTopico = ptopico.getEducation();
			break;
			
			
		case 7:
			
			nomeTopico = ptopico.getCourse();
			break;
			
			
			
		case 8:
			
			nomeTopico = ptopico.getQualificaoces();
			break;
			
			
		case 9:
			
			nomeTopico = ptopico.getReference();
			break;
			
		case 10:
			
			nomeTopico = ptopico.getLanguagens();
			break;
			
		case 11:
			
			nomeTopico = ptopico.getHobby();
			break;
			
		
		case 12:
			
			nomeTopico = ptopico.getAchievements();
			break;
				
			
			 case 13:
				
			nomeTopico = ptopico.getAwards();
			break;
				
				
		 case 14:
			
			nomeTopico = ptopico.getInformacoesAdicionais();
			break;
			
			 case 15:
				nomeTopico = ptopico.getCoverLetters() ;			 							
		}

		return nomeTopico;	
	}
	
	
	/**
	 * Maps a section code given by the caller, not this object's idSection, to its string
	 * resource; codes outside 1 to 15 return an empty string.
	 */
	public String getNomeSectionDefault(Context c, int codeSection){
		
		PreferenceTopico ptopico = new PreferenceTopico(c);
		
		String nomeTopico ="";
		
		// Same code table as getNomeSectionByTopico, so code 8 gives topico_qualificacoes and code
		// 9 gives topico_reference.
		switch (codeSection){
		
		case 1:
			nomeTopico = c.getString(R.string.topico_dados_pessoais);
		break;
		
		case 2:
			nomeTopico = c.getString(R.string.topico_objetivo);
			break;
			
		case 3:
			nomeTopico = c.getString(R.string.topico_resumo_qualificacao);
			break;
			
		case 4:
			nomeTopico = c.getString(R.string.topico_skills);
			break;
			
		case 5:
			nomeTopico = c.getString(R.string.topico_professional_exp);
			break;
			
			
		case 6:
			nomeTopico = c.getString(R.string.topico_education);
			break;
			
			
		case 7:
			nomeTopico = c.getString(R.string.topico_courses);
			break;
			
			
			
		case 8:
			nomeTopico = c.getString(R.string.topico_qualificacoes);
			break;
			
			
		case 9:
			nomeTopico = c.getString(R.string.topico_reference);
			break;
			
		case 10:
			nomeTopico = c.getString(R.string.topico_languages);
			break;
			
		case 11:
			nomeTopico = c.getString(R.string.topico_hobbies);
			break;
			
		
		case 12:
			nomeTopico = c.getString(R.string.topico_achievements);
			break;
				
			
		 case 13:
			nomeTopico = c.getString(R.string.topico_awards);
			break;
				
				
		 case 14:
			nomeTopico = c.getString(R.string.topico_informacoes_adicionais);
			break;
			
			 // Last case, so no break is needed.
			 case 15:
				nomeTopico = c.getString(R.string.topico_cover_letters) ;			 							
		}
		
		return nomeTopico;
	}
	

	/**
	 * Prints every field in declaration order, e.g. "SectionXResume
	 * [idSectionResume=0,idSection=1,idUser=5,...]"; the empty-string pieces add nothing to the
	 * text.
	 */
	@Override
	public String toString() {
		return "SectionXResume [idSectionResume=" + idSectionResume + ""
				+ ",idSection=" + idSection + "" + ",idUser=" + idUser + ""
				+ ",sequencia=" + sequencia + ""
				+ ",flSectionPrincipal=" + flSectionPrincipal + "" + ",flAtivo="
				+ flAtivo + "" + ",nomeSection=" + nomeSection + ""
				+ ",iconSection=" + iconSection + "]";
	}


}
