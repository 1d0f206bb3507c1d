/*
 * Edits one achievement record. onCreate binds four text fields and fills them from an
 * Achievements object passed in the intent, if there is one. It then attaches date pickers to the
 * two date fields and marks the form dirty on any later text change. Saving goes through
 * saveOrUpdate, which checks the name, stores the personal-data record when needed, and then
 * inserts or updates the achievement through the DAO; finishReturnActivity hands both objects back
 * with RESULT_OK. The ALTERACAO_FORM flag decides whether leaving by back or home first asks to
 * save, and the answer arrives in the dialog callback; ads are prepared in onResume and the
 * interstitial is shown when the activity finishes.
 */
package com.melnozo.resume.usa.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.AchievementsDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.object.Achievements;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.UtilsElements;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AchievementFormActivity extends AppCompatActivity implements 
		ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener, 
		NewDialogDialogFragment.OnFragmentInteractionListener, 
		UtilsListBottomSheetDialog.Listener{

	
	/**
	 * Captured at field initialization, so it refers to this activity; it is only used from
	 * onCreate onward, once the framework has attached the activity as a Context.
	 */
	private Context context = this;
	private Menu menu;

	private AchievementsDAO achievementsDAO;

	/**
	 * Null when the form was opened for a new entry; saveOrUpdate replaces it with the object it
	 * creates, so a second save on the same screen becomes an update.
	 */
	private Achievements achievements;
	/**
	 * Owner of the achievement; its id is copied into the achievement's user id on every save.
	 */
	private DadosPessoais dadosPessoais;
	
	TextInputLayout textInputLayoutNome;
	TextInputLayout textInputLayoutDataInicio;
	TextInputLayout textInputLayoutDataFim;
	TextInputLayout textInputLayoutDescricao;
	
	/**
	 * Set on the first text change after the watchers are attached, including text written by the
	 * date picker; nothing in this class resets it to false.
	 */
	private boolean ALTERACAO_FORM = false;
	
	private AdBannerManagerResume adBannerManagerResume;
	private InterstitialManagerReume interstitialManagerReume;


	private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {

		}

	};



	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement_form);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(new PreferenceTopico(context).getAchievements());
		textInputLayoutNome = findViewById(R.id.textInputLayoutAchievementsFormNome);
		textInputLayoutDataInicio = findViewById(R.id.textInputLayoutAchievementsFormDataInicio);
		textInputLayoutDataFim = findViewById(R.id.textInputLayoutAchievementsFormDataFim);
		textInputLayoutDescricao = findViewById(R.id.textInputLayoutAchievementsFormDescricao);

		achievementsDAO = AchievementsDAO.getInstance(getApplicationContext());
		
		// Both extras are read as Serializable; when "achievements" is absent, the form creates a
		// new record on save.
		achievements = (Achievements) getIntent().getSerializableExtra("achievements");
		dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

		// loadForm runs before alteracaoCampo attaches the watchers, so the prefilled values do
		// not mark the form as changed.
		loadForm();

		addDataSugeste();

		alteracaoCampo();


        ExtendedFloatingActionButton fabSalve = findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button acts like the toolbar save item: the screen closes only when
                // validation passes.
                if(saveOrUpdate()){
					finishReturnActivity();
				}
            }
        });

		addAjuda();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so an interstitial that was used or never
		// loaded is requested again.
		carregarIntersticialOnResume();

	}


	@Override
	public void finish() {
		// The interstitial is shown after super.finish(), so the ad appears as the screen closes;
		// this covers every path that calls finish, delete included.
		super.finish();
		exibirIntersticialShow();
	}

	/*carrega o intersticial no onResume; e exibido no finish da Activity*/
	public void carregarIntersticialOnResume() {
		// A null manager is created; an existing one is asked to load only when it holds no loaded
		// ad, which avoids a second request.
		if (Adkey.showAnuncio) {
			if (interstitialManagerReume == null) {
				if (Adkey.debug) {
					Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
				}
				interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
			} else if (!interstitialManagerReume.existAnuncioCarregado()) {
				if (Adkey.debug) {
					Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
				}
				interstitialManagerReume.carregarAnuncioInterstitial();
			}
			//cria o banner uma unica vez
			if (adBannerManagerResume == null) {
				adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
			}
		}
	}

	public void exibirIntersticialShow(){
		if(Adkey.showAnuncio){
			// Only an ad that is already loaded is shown; nothing waits for loading to complete.
			if(interstitialManagerReume != null && interstitialManagerReume.existAnuncioCarregado()){
				interstitialManagerReume.showAnuncio();
			}

		}

	}

	/**
	 * campos formulario alterados.
	 */
	public void alteracaoCampo() {
		final List<TextInputLayout> textInputLayoutList = new ArrayList<>();
		textInputLayoutList.add(textInputLayoutNome);
		textInputLayoutList.add(textInputLayoutDataInicio);
		textInputLayoutList.add(textInputLayoutDataFim);
		textInputLayoutList.add(textInputLayoutDescricao);

		// Each field gets its own watcher of the same shape; only onTextChanged changes state.
		for(int i = 0; i < textInputLayoutList.size(); i++) {
			textInputLayoutList.get(i).getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
					ALTERACAO_FORM = true;
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			});
		}
	}



	public void addDataSugeste() {

		// The start date gets no extra choice; the end date also offers the "present" string as a
		// suggestion.
		addDateSugesteEditText(context, this, textInputLayoutDataInicio, "");
		addDateSugesteEditText(context, this, textInputLayoutDataFim, context.getString(R.string.date_job_present));

	}



	public void loadForm(){

		if(achievements != null) {
			// Concatenating with "" turns a null getter result into the text "null" instead of
			// throwing.
			textInputLayoutNome.getEditText().setText("" + achievements.getNome());
			textInputLayoutDataInicio.getEditText().setText("" + achievements.getDataInicio());
			textInputLayoutDataFim.getEditText().setText("" + achievements.getDataFim());
			textInputLayoutDescricao.getEditText().setText("" + achievements.getDescricao());
		}
	}
	

	public boolean saveOrUpdate(){

		// Only the name is required; the other three fields may stay empty. On failure the error
		// is shown and false is returned, so every caller keeps the screen open.
		if(textInputLayoutNome.getEditText().getText().toString().equals("")){
			textInputLayoutNome.setError(getString(R.string.required_field));
			textInputLayoutNome.requestFocus();
		}else {

			// Reads dadosPessoais, so the intent must carry "dados_pessoais". An id of 0 means the
			// person was never stored, so the passed record (its photo included) is saved first to
			// give the achievement a user id to point to.
			if (dadosPessoais.getId() == 0) {
				DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
			}

			// New and existing records receive the same four field values and user id; only the
			// DAO call differs.
			if (achievements == null) {
				achievements = new Achievements();
				achievements.setNome(textInputLayoutNome.getEditText().getText().toString());
				achievements.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
				achievements.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
				achievements.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
				// Read only after the conditional personal-data save above, so the order of these
				// two steps matters.
				achievements.setIdUser(dadosPessoais.getId());
				achievementsDAO.save(achievements);
				Log.i("teste", "save");

			} else {
				achievements.setNome(textInputLayoutNome.getEditText().getText().toString());
				achievements.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
				achievements.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
				achievements.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
				achievements.setIdUser(dadosPessoais.getId());
				achievementsDAO.updade(achievements);
				Log.i("teste", "update");

			}
			return true;
		}
		return false;

	}
	
	
	
	public void addFoto(){
		
	}
	
	
	public void delete(){
		// With no record loaded there is nothing stored to remove, so the screen just closes; this
		// path sets no result intent.
		if(achievements != null){
			achievementsDAO.delete(achievements);
		}
		finish();
	}
	
	public void finishReturnActivity(){
		// Both objects are returned even when nothing was saved, for example when leaving an
		// untouched new form, where "RESULT_OBJETO" is null; UPDATE_DADOS_PESSOAIS is always true.
		Intent intent=new Intent();
		intent.putExtra("RESULT_OBJETO", achievements);
		intent.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais);
		intent.putExtra("UPDATE_DADOS_PESSOAIS", true);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.menu = menu;

		getMenuInflater().inflate(R.menu.menu_activity_achievement_form, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Save closes the screen only after successful validation; home asks first only when the
        // form is dirty.
        switch (id){
            case R.id.action_activity_achievement_form_save:
                if(saveOrUpdate()){
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_achievement_form_delete:
                delete();
                break;
            case android.R.id.home:
                if(ALTERACAO_FORM){
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");

                }else{
                    finishReturnActivity();
                }
                break;

            // Any other item opens the managed dialog with id 1, which onCreateDialog builds.
            default:
                showDialog(1);
        }

		// The superclass is called after every branch, including the ones that have already
		// finished the activity.
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
        // Only id 1 produces a dialog; any other id returns null.
        if (id == 1) {
            return new DatePickerDialog(this,
                    dpickerListener, 2016, 8, 10);
        } else
            return null;
    }

	@Override
    public void onBackPressed() {

		// Same rule as the home button: a dirty form asks before leaving, and an unchanged one
		// returns its result at once.
		if(ALTERACAO_FORM){
				addDialogConfirSaveFragment("", "");
            } else{
                finishReturnActivity();
            }

        }


	public void addDialogConfirSaveFragment(String titulo, String conteudo) {
		FragmentManager fm = getSupportFragmentManager();
		// The caller's title and content arguments are not passed on. The dialog always uses id 1,
		// the save-and-exit question and yes/no labels, so its answer is routed to the id_alert ==
		// 1 branch below.
		NewDialogDialogFragment newDialogDialogFragment = NewDialogDialogFragment.newInstance(1, "",
				getString(R.string.save_exit_questian), getString(android.R.string.yes), getString(android.R.string.no), 0);
		newDialogDialogFragment.show(fm, "fragment_alert");
	}



	@Override
	public void SpinnerListDialogSheets(String value, int id) {

	}

	@Override
	public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String s) {
		// Only the exact string "yes" deletes the record and closes; any other answer leaves the
		// form open.
		if (s.equals("yes")) {
			if (achievements != null) {
				achievementsDAO.delete(achievements);
			}
			finish();
		}
	}


	@Override
	public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String s, int id_alert) {
		// Answer to the save-before-leaving dialog. Yes saves and returns only if the name passes
		// validation, otherwise the user stays; any other answer leaves without saving but still
		// returns RESULT_OK with the objects as they were.
		if(id_alert == 1){ //cadastro
			if(s.equals("yes")){
				if(saveOrUpdate()){
					finishReturnActivity();

				}

			} else{
				finishReturnActivity();
			}


		}


	}

	public void addAjuda(){
		final String titulo = getString(R.string.dicas);
		final String subConteudo = getString(R.string.dicas_achievement);
		final String txtBtnFechar = getString(R.string.dicas_btn_fechar);

		Button buttonDicas = findViewById(R.id.buttonDicaAchievement);
		// The help button is hidden when the tip string is empty or only whitespace.
		int visibilidade = subConteudo.trim().isEmpty() ? View.GONE : View.VISIBLE;
		buttonDicas.setVisibility(visibilidade);
		buttonDicas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Make a fragment of ModalBottomSheet
				UtilsListBottomSheetDialog bottomSheet = UtilsListBottomSheetDialog.newInstance(-1, null,
						""+titulo, "" + subConteudo, true, true, false, 0, 0, "" + txtBtnFechar);
				bottomSheet.setBtnEstendido("ok");
				bottomSheet.show(getSupportFragmentManager(), "");
			}
		});

	}

	/**
	 * Metodo reutilizavel: abre a janela de data ao clicar no icone do campo
	 * e sugere formatos da data escolhida (ano, mes curto e ano, mes completo e ano,
	 * data completa e a opcao extra, se houver).
	 */
	public static void addDateSugesteEditText(final Context context, final Activity activity,
											   final TextInputLayout textInputEditText, final String extra_opcao){

		textInputEditText.setEndIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the current date each time the field's end icon is tapped.
				final	Calendar c = Calendar.getInstance();
				final int mYear = c.get(Calendar.YEAR);
				final int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								// The field first gets the default format, then alternatives are
								// offered. monthOfYear is zero-based, matching direct indexing
								// into the month arrays: picking March gives index 2, so the
								// second and third entries are the short and full names at index
								// 2, each followed by the year.
								textInputEditText.getEditText().setText(Utils.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
                                ArrayList<String> listExibir = new ArrayList<>();
                                listExibir.add(year+"");
                                listExibir.add(context.getResources().getStringArray(R.array.mes_short)[monthOfYear] + " " + year);
                                listExibir.add(context.getResources().getStringArray(R.array.mes_full)[monthOfYear] + " " + year);
                                listExibir.add(Utils.getFullDateParamentro(year, monthOfYear, dayOfMonth, 2));
                                if(!extra_opcao.equals("")){
                                	listExibir.add(extra_opcao);
								}
								// Four entries are always added above, so this check always passes
								// and the chooser is always shown.
								if(listExibir.size() > 0){
									UtilsElements.comoExibirDataNoCurriculum(context, textInputEditText, year, monthOfYear, dayOfMonth, listExibir);
								}

							}
						}, mYear, mMonth, mDay);

				datePickerDialog.setTitle("Please select date");

				datePickerDialog.show();
			}

		});
	}


}
