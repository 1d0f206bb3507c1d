/*
 * Shows the list of resume sections for one personal-data record as a single column of cards,
 * along with a circular cover photo, buttons to add, reorder and generate sections, an options
 * menu and interstitial and banner ads. onCreate reads the record from the intent, reloads it from
 * the DAO and registers two result launchers. It then builds the list and wires the buttons. Every
 * section, add, order or generate screen is opened through updateListLauncher, so on return the
 * record may be replaced and the list is rebuilt. The photo flow goes from a bottom sheet to
 * chamarBibliotecaFoto, then to the crop activity, then to resultLauncherFoto, which stores the
 * new path and redraws the cover. dadosPessoais, menuCurriculoList and pathImageFoto are shared by
 * all of these steps.
 */
package com.melnozo.resume.usa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.GerarCurriculoNewActivity;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.MenuCurriculoRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.MenuCurriculoDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.dialog.TopicoAlterarDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.MenuCurriculo;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.picturecropnewgerador.SampleActivity;
import com.melnozo.resume.usa.utils.BarProgressCV;
import com.melnozo.resume.usa.utils.CircleTransform;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Also acts as the listener for the topic-rename dialog and for the bottom-sheet option picker, so
 * choices made there come back through onFragmentInteractionTopicoAlterarDialogFragment and
 * SpinnerListDialogSheets.
 */
public class MenuCurriculoListActivity extends AppCompatActivity implements TopicoAlterarDialogFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener{

    /**
     * The activity itself, used wherever a Context is needed for intents, dialogs, DAOs and
     * Picasso.
     */
    private Context context = this;
    /**
     * Holds the entries shown by the adapter. populaMenuCurriculo and
     * populaMenuCriadoDadosPessoais clear and refill this same instance, then hand it back to the
     * adapter.
     */
    private List<MenuCurriculo> menuCurriculoList;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private MenuCurriculoRecyclerViewAdapter adapter;

    private MenuCurriculoDAO menuCurriculoDAO;
    /**
     * Current personal-data record. It is passed as the "dados_pessoais" extra to every child
     * screen and replaced when a child returns RESULT_OBJETO.
     */
    private DadosPessoais dadosPessoais;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Menu menu;

    private Button buttonTelaGerarCV, buttonAddNewSection, buttonOrderBySection;
    private ImageView imageViewCapa;

    /**
     * Launches the crop screen. On RESULT_OK it takes the new photo path from the result.
     */
    ActivityResultLauncher<Intent> resultLauncherFoto;
    /**
     * Launches any child screen whose return should refresh the record, the section list and the
     * progress bar.
     */
    ActivityResultLauncher<Intent> updateListLauncher;

    /**
     * File path of the current or last chosen photo. deletarFotoSeTiver deletes this file before a
     * new path is stored or when the photo is removed. An empty value means there is nothing to
     * delete.
     */
    private String pathImageFoto = "";
    private BarProgressCV barProgressCV;

    LinearLayout linearAddFoto;
    private AppBarLayout appBarLayout;

    /**
     * Request code given to the photo bottom sheet and matched in SpinnerListDialogSheets to route
     * the chosen label to chamarBibliotecaFoto.
     */
    public static final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO = 1896;

    //faz no App admobAnuncio [inicio]
    private AdBannerManagerResume adBannerManagerResume;
    /**
     * Created lazily in carregarIntersticialOnResume. exibirIntersticialShow checks it for null
     * before using it.
     */
    private InterstitialManagerReume interstitialManagerReume;
    //faz no App admobAnuncio [fim]


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_menu_curriculo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, which arrives in onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        imageViewCapa = (ImageView) findViewById(R.id.imageViewCapa);

        linearAddFoto =  (LinearLayout) findViewById(R.id.linearAddFoto);

        // The photo area opens a bottom sheet of photo options. The labels in that sheet are later
        // mapped back to an index in chamarBibliotecaFoto.
        linearAddFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int arraysOption =R.array.opcao_foto_novo_arrays;
                int arraysIconsOption =R.array.opcao_foto_novo_icons_arrays;;
                // A record that already has a photo gets the "alterar" arrays instead of the
                // "novo" ones. chamarBibliotecaFoto makes the same test, so label lookups use the
                // same array the user saw.
                if(dadosPessoais != null && !dadosPessoais.getFoto().equals("") ){
                    arraysOption =R.array.opcao_foto_alterar_arrays;
                    arraysIconsOption =R.array.opcao_foto_alterar_icons_arrays;
                }

                // The request code travels with the dialog and is handed back to
                // SpinnerListDialogSheets together with the chosen label.
                UtilsListBottomSheetDialog utilsListBottomSheetDialog = UtilsListBottomSheetDialog.newInstance(
                        REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO,
                        null,
                        getString(R.string.foto),
                        null,
                        false,
                        false,
                        false,
                        arraysOption,
                        arraysIconsOption,
                        null,
                        false
                );
                utilsListBottomSheetDialog.show(getSupportFragmentManager(),"");
            }
        });

          
        // The record arrives as a serializable extra. When it is present, the title is set from
        // that copy and the record is then reloaded by id from DadosPessoaisDAO, so the screen
        // works on the stored version.
        Intent intent = getIntent();
        dadosPessoais = (DadosPessoais)intent.getSerializableExtra("dados_pessoais");
        
        if(dadosPessoais != null){
            if (!dadosPessoais.getNomeCompleto().equals("")) {
                setTitle(dadosPessoais.getNomeCompleto());
            } else {
                setTitle(getString(R.string.your_new_resume_progress));
            }
            dadosPessoais = DadosPessoaisDAO.getInstance(context).objetct(dadosPessoais.getId());
        }else{
            // With no extra, a fresh in-memory record is used. populaMenuCurriculo then shows the
            // fixed default section list and hides the add and order buttons.
            dadosPessoais = new DadosPessoais();
            setTitle(getString(R.string.your_new_resume_progress));
        }

        // Only its list methods are used, in updateList, to give menuCurriculoList its initial
        // instance before populaMenuCurriculo replaces the contents.
        menuCurriculoDAO = MenuCurriculoDAO.getInstance(getApplicationContext());

        buttonAddNewSection = (Button)findViewById(R.id.buttonAddNewSection);
        buttonAddNewSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opened through updateListLauncher so that, after the user adds sections, the
                // list is rebuilt from SectionXResume rows when this screen regains control.
                Intent intent = new Intent(context,SectionResumeNewListActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);

                exibirIntersticialShow();

            }
        });

        buttonOrderBySection = (Button)findViewById(R.id.buttonOrderBySection);
        buttonOrderBySection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern as the add button. The returned result triggers
                // populaMenuCurriculo, so any new order shows up on return.
                Intent intent = new Intent(context,SectionResumeOrderByListActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);

                exibirIntersticialShow();

            }
        });

        // Registers both launchers before any click can use them. AndroidX requires
        // registerForActivityResult to run before the activity reaches the STARTED state, which is
        // why it is called inside onCreate.
        addActivityResult();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMenuCurriculoList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // Must run after buttonAddNewSection and buttonOrderBySection are found, because
        // populaMenuCurriculo sets their visibility. It must also run after imageViewCapa is
        // found, because the populate step also loads the cover photo.
        updateList(null);

        buttonTelaGerarCV = (Button)findViewById(R.id.buttonTelaGerarCV);
        buttonTelaGerarCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Launched through updateListLauncher, so returning from the generator also
                // refreshes the record and the list.
                Intent intent = new Intent(context,GerarCurriculoNewActivity.class);
                intent.putExtra("dados_pessoais",dadosPessoais);
                updateListLauncher.launch(intent);

                exibirIntersticialShow();

            }
        });

        addFotoCapa();

        addActivityResult();

        // Created last. The updateListLauncher callback checks it for null before feeding it the
        // refreshed record.
        barProgressCV = new BarProgressCV(
                this,
                context,
                dadosPessoais);


    }

    @Override
    protected void onResume() {
        // Each resume ensures an interstitial is loaded or loading, so the next
        // exibirIntersticialShow can find one ready.
        super.onResume();

        //faz no App admobAnuncio [inicio]
        carregarIntersticialOnResume();
        //faz no App admobAnuncio [fim]

    }

    @Override
    public void finish() {
        // The activity is marked finishing first, and then a loaded interstitial, if any, is
        // shown.
        super.finish();
        //faz no App admobAnuncio [inicio]
        exibirIntersticialShow();
        //faz no App admobAnuncio [fim]
    }


    //faz no App admobAnuncio [inicio]
    public void carregarIntersticialOnResume(){
        // With ads disabled through Adkey.showAnuncio, no manager is created and
        // exibirIntersticialShow does nothing.
        if (Adkey.showAnuncio) {
            // The first resume creates the manager. Later resumes only ask it to load again when
            // it reports no loaded ad.
            if (interstitialManagerReume == null) {
                if (Adkey.debug) if (Adkey.debug)
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio",getClass().getSimpleName(), this);
            } else if (!interstitialManagerReume.existAnuncioCarregado()) {
                if (Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+getClass().getSimpleName());
                interstitialManagerReume.carregarAnuncioInterstitial();
            }

            // The banner manager is created once per activity instance and kept afterwards.
            if (adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }

        }
    }

    public void  exibirIntersticialShow(){
        if (Adkey.showAnuncio) {
            // Shows an ad only when one is already loaded. It does not start a load, which is left
            // to carregarIntersticialOnResume.
            if(interstitialManagerReume != null && interstitialManagerReume.existAnuncioCarregado()){
                interstitialManagerReume.showAnuncio();
            }
        }
    }
    //faz no App admobAnuncio [fim]


    public void addFotoCapa(){

        // Loads the file at the record's photo path into the cover, fitted, center-cropped and
        // circled by CircleTransform. The account-circle drawable is shown while loading and when
        // the file cannot be loaded. This needs dadosPessoais to be non-null.
        if(imageViewCapa != null) {
            Picasso.with(this.context)
                    .load(new File(dadosPessoais.getFoto()))
                    .error(R.drawable.ic_account_circle_300_48px)
                    .placeholder(R.drawable.ic_account_circle_300_48px)
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(imageViewCapa);




        }
    }

    public void deletarFotoSeTiver(){
        // A null or empty path skips the delete, and a path whose file no longer exists is also
        // skipped.
        if(this.pathImageFoto != null && !this.pathImageFoto.isEmpty() ) {
            File imagem = new File(this.pathImageFoto);
            if (imagem.exists()) imagem.delete();
        }
    }

    /**
     * Builds the layout manager and a new adapter with both click listeners. order chooses between
     * menuCurriculoDAO.list() and list(order). Either way the contents are then replaced by
     * populaMenuCurriculo, which keeps the list instance but not its entries.
     */
    public void updateList(String order){
        if(order == null) {
            menuCurriculoList = menuCurriculoDAO.list();
        }else{
            menuCurriculoList = menuCurriculoDAO.list(order);
        }

        populaMenuCurriculo();

        // One span, vertical, so the items form a single column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The adapter receives the same list instance that is later cleared and refilled. Later
        // refreshes call adapter.updateList followed by notifyDataSetChanged rather than building
        // a new adapter.
        adapter = new MenuCurriculoRecyclerViewAdapter(getApplicationContext(),menuCurriculoList,dadosPessoais);


        // Tapping a card's main area opens the activity class stored on that entry, passing the
        // record, through updateListLauncher so the list is refreshed on return.
        adapter.setmOnItemClickListenerLinerLayout(new MenuCurriculoRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes menuCurriculoList directly, which works because the adapter was
                // built from that same list.
                MenuCurriculo menuCurriculo = menuCurriculoList.get(position);

                Intent intent = new Intent(MenuCurriculoListActivity.this, menuCurriculo.getaClass());
                intent.putExtra("dados_pessoais",dadosPessoais);
                updateListLauncher.launch(intent);

                exibirIntersticialShow();

                exibirIntersticialShow();

            }
        });

        // Tapping a card's topic area opens the rename dialog with that entry's title and id. The
        // dialog answers through onFragmentInteractionTopicoAlterarDialogFragment.
        adapter.setmOnItemClickListenerLinerLayoutTopico(new MenuCurriculoRecyclerViewAdapter.OnItemClickListenerLinerLayoutTopico() {
            @Override
            public void onItemClick(View view, int position) {

                MenuCurriculo menuCurriculo = menuCurriculoList.get(position);

                FragmentManager fragmentManager =  getSupportFragmentManager();
                TopicoAlterarDialogFragment newFragment =  TopicoAlterarDialogFragment.newInstance(menuCurriculo.getTitulo(), menuCurriculo.getId());
                newFragment.show(fragmentManager, "fragment_alert");

            }
        });


        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored before menuShowOption and menuHideOption run, since both look items up through
        // this field.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_menu_curriculo, menu);

        // The create, reset-sort and reset-name options are visible only for a record whose id is
        // non-zero. Otherwise all three are hidden.
        if(dadosPessoais != null && dadosPessoais.getId() != 0){
            menuShowOption(R.id.action_activity_menu_curriculo_criar);
            menuShowOption(R.id.action_activity_menu_curriculo_reset_sort);
            menuShowOption(R.id.action_activity_menu_curriculo_reset_action_name);
        }else{

            menuHideOption(R.id.action_activity_menu_curriculo_criar);
            menuHideOption(R.id.action_activity_menu_curriculo_reset_sort);
            menuHideOption(R.id.action_activity_menu_curriculo_reset_action_name);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case does its work and breaks. The method then falls through to the superclass
        // result for every item, including the handled ones.
        switch(item.getItemId()){

            case R.id.action_activity_menu_curriculo_criar:

                Intent intent = new Intent(context,GerarCurriculoNewActivity.class);
                intent.putExtra("dados_pessoais",dadosPessoais);
                // Started with startActivity, not through updateListLauncher, so returning from
                // here does not trigger the list refresh.
                startActivity(intent);

                exibirIntersticialShow();

                break;
            case android.R.id.home:
                finish();

                break;
            case R.id.action_activity_menu_curriculo_reset_sort:

                // resertSort acts on the section rows for this record. populaMenuCurriculo then
                // reads them back and the adapter is told the whole data set changed.
                SectionXResume sectionXResume = new SectionXResume();
                sectionXResume.resertSort(context,dadosPessoais);

                populaMenuCurriculo();
                adapter.updateList(menuCurriculoList);
                adapter.notifyDataSetChanged();
                Toast.makeText(context,R.string.executando_sucesso,Toast.LENGTH_SHORT).show();

                break;
            case R.id.action_activity_menu_curriculo_reset_action_name:

                // Same refresh sequence as the sort reset, but after resertNameSort.
                SectionXResume sectionXResume2 = new SectionXResume();
                sectionXResume2.resertNameSort(context,dadosPessoais);

                populaMenuCurriculo();
                adapter.updateList(menuCurriculoList);
                adapter.notifyDataSetChanged();

                Toast.makeText(context,R.string.executando_sucesso,Toast.LENGTH_SHORT).show();

                break;

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Relies on the menu field and on the id existing in the inflated menu. Both helpers are only
     * called from onCreateOptionsMenu after inflation.
     */
    private void menuHideOption(int id){
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id){
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }


    /**
     * Draws a line_divider drawable under each visible child.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge is the list width minus its right padding and 10 more pixels. For
            // example, a width of 1080 with 16 padding gives 1054.
            int right = parent.getWidth() - (parent.getPaddingRight()+10);
            // The espaco_icon_list dimension, converted to pixels, is used as the left x of each
            // line.
            int dimesaoIcon = (int)getResources().getDimension(R.dimen.espaco_icon_list);

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each line starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dimesaoIcon, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Called by the rename dialog. The list is rebuilt from storage so the new title shows up, and
     * the topico argument is not read.
     */
    @Override
    public void onFragmentInteractionTopicoAlterarDialogFragment(String topico) {

        populaMenuCurriculo();
        adapter.updateList(menuCurriculoList);
        adapter.notifyDataSetChanged();

    }

    /**
     * Turns the label picked in the bottom sheet into an index within the photo-options array and
     * launches the crop screen in the matching mode. For a record with a photo it also sets
     * pathImageFoto to that photo, so both rotate and delete act on the current file.
     */
    public void  chamarBibliotecaFoto(String valor){
        int arraysOption =R.array.opcao_foto_novo_arrays;
        if(dadosPessoais != null && !dadosPessoais.getFoto().equals("") ){
            arraysOption =R.array.opcao_foto_alterar_arrays;
            this.pathImageFoto = dadosPessoais.getFoto();
        }
        // Stays 0 when no label matches, which selects the camera branch.
        int item_submenu = 0;
        int leng = getResources().getStringArray(arraysOption).length;
        // Linear search by label. For example, a value equal to entry 2 of the array gives
        // item_submenu 2, which is rotate.
        for(int x=0 ;  x < leng ;x++){
            if(valor.equals(getResources().getStringArray(arraysOption)[x])){
                item_submenu = x;
                break;
            }
        }



        // The crop screen receives crop_x 3, crop_y 4 and the photo title. The crop extra then
        // sets its mode.
        Intent intent = new Intent(context, SampleActivity.class);
        intent.putExtra("crop_x", 3);
        intent.putExtra("crop_y", 4);
        intent.putExtra("barra_titulo", getString(R.string.foto));

        // Indexes 0 to 3 select camera, gallery, rotate and remove, in the order of the options
        // array. The first three open SampleActivity through resultLauncherFoto, and 3 asks for
        // confirmation.
        if(item_submenu == 0){

            intent.putExtra("crop", "camera");
            resultLauncherFoto.launch(intent);

        }else if(item_submenu == 1){

            intent.putExtra("crop", "galeria");
            resultLauncherFoto.launch(intent);

        }else if(item_submenu == 2){

            intent.putExtra("crop", "girar");
            // Passes the current photo path, set earlier in this method when the record has a
            // photo, as the image to rotate.
            intent.putExtra("imagem_girar", this.pathImageFoto);
            resultLauncherFoto.launch(intent);


        }else if(item_submenu == 3){

            // Confirming removes the file, clears the path on the record (stored when it has an id)
            // and refreshes the cover.
            new AlertDialog.Builder(context).setMessage("\n" + getString(R.string.dados_pessoais_form_msg_exclusao_foto_fo) + "\n").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deletarFotoSeTiver();
                    dadosPessoais.setFoto("");
                    // Only a stored record, one with an id above 0, is written back. For an
                    // unsaved record the cleared path stays in memory.
                    if (dadosPessoais.getId() > 0) DadosPessoaisDAO.getInstance(context).updade(dadosPessoais);
                    addFotoCapa();
                }
            }).setNegativeButton("Cancelar", null).show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(android.R.color.darker_gray));

        }
    }

    /**
     * Registers the photo launcher and the refresh launcher. Every launch from buttons, cards and
     * chamarBibliotecaFoto goes through one of these two.
     */
    public void addActivityResult(){

        resultLauncherFoto =   registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        // Runs before pathImageFoto is overwritten, so the file removed is the
                        // previous photo, not the one just produced.
                        deletarFotoSeTiver();

                        Intent intentResult = result.getData();
                        // The crop screen returns the saved file path under "result_crop_path".
                        this.pathImageFoto = intentResult.getStringExtra("result_crop_path");
                        if(dadosPessoais != null) {
                            dadosPessoais.setFoto(this.pathImageFoto);
                            // The new path is persisted only when the record already has an id.
                            // Otherwise it stays in memory until the record is saved elsewhere.
                            if(dadosPessoais != null && dadosPessoais.getId() > 0) DadosPessoaisDAO.getInstance(context).updade(dadosPessoais);
                        }else{
                            // Branch for a null record. A new record is created with the photo
                            // path and passed to updade.
                            dadosPessoais = new DadosPessoais();
                            dadosPessoais.setFoto(this.pathImageFoto);
                            DadosPessoaisDAO.getInstance(context).updade(dadosPessoais);
                        }
                        addFotoCapa();

                    }
                });



        updateListLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            // Data is null when the child finishes without setting a result
                            // intent. In that case only the refresh below runs.
                            Intent it = result.getData();
                            Log.i("marone", ":: "+it);

                            if(it != null){ //se for resultado da tela anterior

                                Log.i("marone", "flUpdateDadosPessoais:: "+it.getBooleanExtra("UPDATE_DADOS_PESSOAIS",false));
                                Log.i("marone", "dadosPessoais:: "+dadosPessoais.toString());

                                //atualiza os dados da tela anterior
                                if((DadosPessoais)it.getSerializableExtra("RESULT_OBJETO") != null) {
                                    dadosPessoais = (DadosPessoais) it.getSerializableExtra("RESULT_OBJETO");
                                    Log.i("marone", "2 dadosPessoais:: "+dadosPessoais.toString());
                                }

                                //excluiu, entao ele volta para tela principal
                                if(it.getBooleanExtra("EXCLUIR_DADOS_PESSOAIS",false)) {
                                    finish();
                                }

                            }

                            // Runs for every result code, rebuilding entries and icons from the
                            // current record.
                            populaMenuCurriculo();
                            adapter.updateList(menuCurriculoList);
                            adapter.notifyDataSetChanged();

                            //atualiza barra de progresso
                            if(barProgressCV != null) {
                                // The progress bar is given the refreshed record and 2000 via
                                // setVelocidadeExecute.
                                barProgressCV.setUsuario(dadosPessoais);
                                barProgressCV.setVelocidadeExecute(2000);
                            }


                        });
    }

    /**
     * Two modes. A stored record, with an id above 0, gets its list from its SectionXResume rows
     * and shows the add and order buttons. Otherwise the buttons are hidden and a fixed list is
     * built from the country code. Both modes refresh the cover photo first.
     */
    public void populaMenuCurriculo(){

        if (dadosPessoais != null) addFotoCapa();

        // The stored-record path returns early, so none of the fixed entries below are built.
        if (dadosPessoais != null && dadosPessoais.getId() > 0) {
            buttonAddNewSection.setVisibility(View.VISIBLE);
            buttonOrderBySection.setVisibility(View.VISIBLE);
            populaMenuCriadoDadosPessoais();
            return;
        }

        buttonAddNewSection.setVisibility(View.GONE);
        buttonOrderBySection.setVisibility(View.GONE);

        PreferenceTopico preferenceTopico = new PreferenceTopico(context);


        // Country code from a string resource. It selects which fixed entries are added at the
        // end.
        String pais = context.getString(R.string.pais);

        //DADOS PESSOAIS
        MenuCurriculo menuCurriculo1 = new MenuCurriculo();
        menuCurriculo1.setId(1);

        int icon = dadosPessoais.isPreenchidoDadosPessoais() ? R.drawable.ic_dados_pessoais_sucess : R.drawable.ic_dados_pessoais_defaut;
        menuCurriculo1.setIcon(icon);
        menuCurriculo1.setTitulo(preferenceTopico.getPersonalInformation());
        menuCurriculo1.setSubtitulo("Preenchido");
        menuCurriculo1.setaClass(DadosPessoaisFormActivity.class);

        MenuCurriculo menuCurriculo2 = new MenuCurriculo();
        menuCurriculo2.setId(2);
        int icon2 = dadosPessoais.isPreenchidoObjetivo() ? R.drawable.ic_objetivo_successt : R.drawable.ic_objetivo_default;
        menuCurriculo2.setIcon(icon2);
        menuCurriculo2.setTitulo(preferenceTopico.getObjectivo());
        menuCurriculo2.setSubtitulo("Preenchido");
        menuCurriculo2.setaClass(ObjetivoFormActivity.class);

        MenuCurriculo menuCurriculo9 = new MenuCurriculo();
        menuCurriculo9.setId(3);
        int icon9 = dadosPessoais.isPreenchidoResumoQualificacao() ? R.drawable.ic_resumo_qualificacao_success : R.drawable.ic_resumo_qualificacao_default;
        menuCurriculo9.setIcon(icon9);
        menuCurriculo9.setTitulo(preferenceTopico.getResumoQualificacacao());
        menuCurriculo9.setSubtitulo("Preenchido");
        menuCurriculo9.setaClass(ResumoDeQualificacaoFormActivity.class);


        MenuCurriculo menuCurriculo3 = new MenuCurriculo();
        menuCurriculo3.setId(4);
        int icon3 = dadosPessoais.isPreenchidoSkills(context) ? R.drawable.ic_skill_success : R.drawable.ic_skill_default;
        menuCurriculo3.setIcon(icon3);
        menuCurriculo3.setTitulo(preferenceTopico.getSkill());
        menuCurriculo3.setSubtitulo("Preenchido");
        menuCurriculo3.setaClass(SkillsListActivity.class);

        MenuCurriculo menuCurriculo4 = new MenuCurriculo();
        menuCurriculo4.setId(5);
        int icon4 = dadosPessoais.isPreenchidoProfessional(context) ? R.drawable.ic_professionais_success : R.drawable.ic_professionais_default;
        menuCurriculo4.setIcon(icon4);
        menuCurriculo4.setTitulo(preferenceTopico.getProfessional());
        menuCurriculo4.setSubtitulo("Preenchido");
        menuCurriculo4.setaClass(ProfessionalExpListActivity.class);

        MenuCurriculo menuCurriculo5 = new MenuCurriculo();
        menuCurriculo5.setId(6);
        int icon5 = dadosPessoais.isPreenchidoEducation(context) ? R.drawable.ic_education_success : R.drawable.ic_education_default;
        menuCurriculo5.setIcon(icon5);
        menuCurriculo5.setTitulo(preferenceTopico.getEducation());
        menuCurriculo5.setSubtitulo("Preenchido");
        menuCurriculo5.setaClass(EducationListActivity.class);

        MenuCurriculo menuCurriculo6 = new MenuCurriculo();
        menuCurriculo6.setId(7);
        int icon6 = dadosPessoais.isPreenchidoCourse(context) ? R.drawable.ic_education_success : R.drawable.ic_education_default;
        menuCurriculo6.setIcon(icon6);
        menuCurriculo6.setTitulo(preferenceTopico.getCourse());
        menuCurriculo6.setSubtitulo("Preenchido");
        menuCurriculo6.setaClass(CoursesListActivity.class);


        MenuCurriculo menuCurriculo7 = new MenuCurriculo();
        menuCurriculo7.setId(10);
        int icon7 = dadosPessoais.isPreenchidoLanguagens(context) ? R.drawable.ic_language_success : R.drawable.ic_language_default;
        menuCurriculo7.setIcon(icon7);
        menuCurriculo7.setTitulo(preferenceTopico.getLanguagens());
        menuCurriculo7.setSubtitulo("Preenchido");
        menuCurriculo7.setaClass(LanguageListActivity.class);


        MenuCurriculo menuCurriculo8 = new MenuCurriculo();
        menuCurriculo8.setId(11);
        int icon8 = dadosPessoais.isPreenchidoHobbies(context) ? R.drawable.ic_hooby_success : R.drawable.ic_hooby_defaut;
        menuCurriculo8.setIcon(icon8);
        menuCurriculo8.setTitulo(preferenceTopico.getHobby());
        menuCurriculo8.setSubtitulo("Preenchido");
        menuCurriculo8.setaClass(HobbyListActivity.class);


        MenuCurriculo menuCurriculo13 = new MenuCurriculo();
        menuCurriculo13.setId(9);
        int icon13 = dadosPessoais.isPreenchidoReferences(context) ? R.drawable.ic_reference_success : R.drawable.ic_reference_default;
        menuCurriculo13.setIcon(icon13);
        menuCurriculo13.setTitulo(preferenceTopico.getReference());
        menuCurriculo13.setSubtitulo("Preenchido");
        menuCurriculo13.setaClass(ReferencesListActivity.class);

        MenuCurriculo menuCurriculo14 = new MenuCurriculo();
        menuCurriculo14.setId(8);
        int icon14 = dadosPessoais.isPreenchidoQualificacoes(context) ? R.drawable.ic_qualificacoes_success_64 : R.drawable.ic_qualificacoes_default_64;
        menuCurriculo14.setIcon(icon14);
        menuCurriculo14.setTitulo(preferenceTopico.getQualificaoces());
        menuCurriculo14.setSubtitulo("Preenchido");
        menuCurriculo14.setaClass(QualificacoesListActivity.class);


        MenuCurriculo menuCurriculo15 = new MenuCurriculo();
        menuCurriculo15.setId(12);
        int icon15 = dadosPessoais.isPreenchidoAchievements(context) ? R.drawable.ic_achievements_sucess : R.drawable.ic_achievements_default;
        menuCurriculo15.setIcon(icon15);
        menuCurriculo15.setTitulo(preferenceTopico.getAchievements());
        menuCurriculo15.setSubtitulo("Preenchido");
        menuCurriculo15.setaClass(AchievementsListActivity.class);


        MenuCurriculo menuCurriculo16 = new MenuCurriculo();
        menuCurriculo16.setId(13);
        int icon16 = dadosPessoais.isPreenchidoAwards(context) ? R.drawable.ic_awards_success : R.drawable.ic_awards_default;
        menuCurriculo16.setIcon(icon16);
        menuCurriculo16.setTitulo(preferenceTopico.getAwards());
        menuCurriculo16.setSubtitulo("Preenchido");
        menuCurriculo16.setaClass(AwardsListActivity.class);


        MenuCurriculo menuCurriculo17 = new MenuCurriculo();
        menuCurriculo17.setId(14);
        int icon17 = dadosPessoais.isPreenchidoInformacaoAdicional(context) ? R.drawable.ic_informacao_adiciona_success_64 : R.drawable.ic_informacao_adiciona_default_54;
        menuCurriculo17.setIcon(icon17);
        menuCurriculo17.setTitulo(preferenceTopico.getInformacoesAdicionais());
        menuCurriculo17.setSubtitulo("Preenchido");
        menuCurriculo17.setaClass(InformacaoAdicionalListActivity.class);


        MenuCurriculo menuCurriculo18 = new MenuCurriculo();
        menuCurriculo18.setId(15);
        int icon18 = dadosPessoais.isPreenchidoCoverLetter(context) ? R.drawable.ic_cover_letter_success_64: R.drawable.ic_cover_letter_default_64;
        menuCurriculo18.setIcon(icon18);
        menuCurriculo18.setTitulo(preferenceTopico.getCoverLetters());
        menuCurriculo18.setSubtitulo("Preenchido");
        menuCurriculo18.setaClass(CoverLettersFormActivity.class);



        // Empties the list in place rather than assigning a new one, keeping the instance that is
        // later passed to the adapter.
        menuCurriculoList.removeAll(menuCurriculoList);

        // "br" adds ids 1, 2, 3, 5, 6, 7, 10 and 8, which is 8 entries.
        if(pais.equals("br")){//brasil


            menuCurriculoList.add(menuCurriculo1);
            menuCurriculoList.add(menuCurriculo2);
            menuCurriculoList.add(menuCurriculo9);
            menuCurriculoList.add(menuCurriculo4);
            menuCurriculoList.add(menuCurriculo5);
            menuCurriculoList.add(menuCurriculo6);
            menuCurriculoList.add(menuCurriculo7);
            menuCurriculoList.add(menuCurriculo14);



        }else if(pais.equals("fr") || pais.equals("pt")) {//frances e portugues


            // "fr" and "pt" add ids 1, 3, 5, 6, 10, 8 and 11, which is 7 entries.
            menuCurriculoList.add(menuCurriculo1);
            menuCurriculoList.add(menuCurriculo9);
            menuCurriculoList.add(menuCurriculo4);
            menuCurriculoList.add(menuCurriculo5);
            menuCurriculoList.add(menuCurriculo7);
            menuCurriculoList.add(menuCurriculo14);
            menuCurriculoList.add(menuCurriculo8);

        }else{//padrao usa


            // Any other code adds ids 1, 3, 4, 5 and 6, which is 5 entries.
            menuCurriculoList.add(menuCurriculo1);
            menuCurriculoList.add(menuCurriculo9);
            menuCurriculoList.add(menuCurriculo3);
            menuCurriculoList.add(menuCurriculo4);
            menuCurriculoList.add(menuCurriculo5);

        }
    }

    /**
     * Builds one entry per SectionXResume row returned for this record, in the order the DAO
     * returns them. Each row's idSection chooses the icon, title and target activity, and its
     * section-resume id becomes the entry's idObjeto.
     */
    public void populaMenuCriadoDadosPessoais() {

        PreferenceTopico preferenceTopico = new PreferenceTopico(context);

        // The clause is built by concatenation. For record id 7 it reads "ID_USER = 7 and
        // (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )", followed by the country clause from
        // SectionXResumeDAO.
        String where = "ID_USER = "+dadosPessoais.getId()+" and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";

        //TOPICOS POR PAIS
        where += SectionXResumeDAO.getWhereTopicosByPais(context);

        List<SectionXResume> sectionXResumeList = SectionXResumeDAO.getInstance(context).where(where);

        // Cleared in place like the fixed list, so the adapter's instance receives the new rows.
        menuCurriculoList.removeAll(menuCurriculoList);

        for(SectionXResume sectionXResume : sectionXResumeList){

            MenuCurriculo menuCurriculo = new MenuCurriculo();

            // The case labels 1 to 15 use the same numbering as the fixed ids in
            // populaMenuCurriculo, so each section opens the same screen in both modes.
            switch (sectionXResume.getIdSection()){
                case 1:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(1);

                    int icon_dados_pessoais = dadosPessoais.isPreenchidoDadosPessoais() ? R.drawable.ic_dados_pessoais_sucess : R.drawable.ic_dados_pessoais_defaut;
                    menuCurriculo.setIcon(icon_dados_pessoais);
                    menuCurriculo.setTitulo(preferenceTopico.getPersonalInformation());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(DadosPessoaisFormActivity.class);


                    break;

                case 2:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(2);

                    int icon_objetivo = dadosPessoais.isPreenchidoObjetivo() ? R.drawable.ic_objetivo_successt : R.drawable.ic_objetivo_default;
                    menuCurriculo.setIcon(icon_objetivo);
                    menuCurriculo.setTitulo(preferenceTopico.getObjectivo());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(ObjetivoFormActivity.class);

                    break;

                case 3:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(3);

                    int icon_rumo_qualificacao = dadosPessoais.isPreenchidoResumoQualificacao() ? R.drawable.ic_resumo_qualificacao_success : R.drawable.ic_resumo_qualificacao_default;
                    menuCurriculo.setIcon(icon_rumo_qualificacao);
                    menuCurriculo.setTitulo(preferenceTopico.getResumoQualificacacao());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(ResumoDeQualificacaoFormActivity.class);

                    break;

                case 4:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(4);

                    int icon_skill = dadosPessoais.isPreenchidoSkills(context) ? R.drawable.ic_skill_success : R.drawable.ic_skill_default;
                    menuCurriculo.setIcon(icon_skill);
                    menuCurriculo.setTitulo(preferenceTopico.getSkill());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(SkillsListActivity.class);

                    break;

                case 5:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(5);

                    int icon_professional = dadosPessoais.isPreenchidoProfessional(context) ? R.drawable.ic_professionais_success : R.drawable.ic_professionais_default;
                    menuCurriculo.setIcon(icon_professional);
                    menuCurriculo.setTitulo(preferenceTopico.getProfessional());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(ProfessionalExpListActivity.class);

                    break;

                case 6:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(6);

                    int icon_education = dadosPessoais.isPreenchidoEducation(context) ? R.drawable.ic_education_success : R.drawable.ic_education_default;
                    menuCurriculo.setIcon(icon_education);
                    menuCurriculo.setTitulo(preferenceTopico.getEducation());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(EducationListActivity.class);

                    break;

                case 7:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(7);

                    int icon_course = dadosPessoais.isPreenchidoCourse(context) ? R.drawable.ic_education_success : R.drawable.ic_education_default;
                    menuCurriculo.setIcon(icon_course);
                    menuCurriculo.setTitulo(preferenceTopico.getCourse());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(CoursesListActivity.class);

                    break;

                case 8:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(8);

                    int icon_qualificacoes = dadosPessoais.isPreenchidoQualificacoes(context) ? R.drawable.ic_qualificacoes_success_64 : R.drawable.ic_qualificacoes_default_64;
                    menuCurriculo.setIcon(icon_qualificacoes);
                    menuCurriculo.setTitulo(preferenceTopico.getQualificaoces());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(QualificacoesListActivity.class);

                    break;

                case 9:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(9);

                    int icon_reference = dadosPessoais.isPreenchidoReferences(context) ? R.drawable.ic_reference_success : R.drawable.ic_reference_default;
                    menuCurriculo.setIcon(icon_reference);
                    menuCurriculo.setTitulo(preferenceTopico.getReference());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(ReferencesListActivity.class);

                    break;

                case 10:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(10);

                    int icon_language = dadosPessoais.isPreenchidoLanguagens(context) ? R.drawable.ic_language_success : R.drawable.ic_language_default;
                    menuCurriculo.setIcon(icon_language);
                    menuCurriculo.setTitulo(preferenceTopico.getLanguagens());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(LanguageListActivity.class);

                    break;

                case 11:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(11);

                    int icon_hoobie = dadosPessoais.isPreenchidoHobbies(context) ? R.drawable.ic_hooby_success : R.drawable.ic_hooby_defaut;
                    menuCurriculo.setIcon(icon_hoobie);
                    menuCurriculo.setTitulo(preferenceTopico.getHobby());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(HobbyListActivity.class);

                    break;

                case 12:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(12);

                    int icon_achievements = dadosPessoais.isPreenchidoAchievements(context) ? R.drawable.ic_achievements_sucess : R.drawable.ic_achievements_default;
                    menuCurriculo.setIcon(icon_achievements);
                    menuCurriculo.setTitulo(preferenceTopico.getAchievements());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(AchievementsListActivity.class);

                    break;

                case 13:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(13);

                    int icon_awards = dadosPessoais.isPreenchidoAwards(context) ? R.drawable.ic_awards_success : R.drawable.ic_awards_default;
                    menuCurriculo.setIcon(icon_awards);
                    menuCurriculo.setTitulo(preferenceTopico.getAwards());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(AwardsListActivity.class);

                    break;

                case 14:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(14);

                    int icon_informacao_adicional = dadosPessoais.isPreenchidoInformacaoAdicional(context) ? R.drawable.ic_informacao_adiciona_success_64 : R.drawable.ic_informacao_adiciona_default_54;
                    menuCurriculo.setIcon(icon_informacao_adicional);
                    menuCurriculo.setTitulo(preferenceTopico.getInformacoesAdicionais());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(InformacaoAdicionalListActivity.class);

                    break;


                case 15:

                    menuCurriculo.setIdObjeto(sectionXResume.getIdSectionResume());
                    menuCurriculo.setId(15);

                    int icon_cover_letter = dadosPessoais.isPreenchidoCoverLetter(context) ? R.drawable.ic_cover_letter_success_64 : R.drawable.ic_cover_letter_default_64;
                    menuCurriculo.setIcon(icon_cover_letter);
                    menuCurriculo.setTitulo(preferenceTopico.getCoverLetters());
                    menuCurriculo.setSubtitulo("Preenchido");
                    menuCurriculo.setaClass(CoverLettersFormActivity.class);

                    break;
            }

            // Added after the switch, so an idSection outside 1 to 15 still adds an entry with
            // none of these fields set.
            menuCurriculoList.add(menuCurriculo);

        }

    }

    @Override
    public void SpinnerListDialogSheets(String value, int reqCodeUtilsListBottomSheetDialog) {
        // Dispatches by request code. Only the photo sheet's code is handled, and any other code
        // is ignored.
        switch (reqCodeUtilsListBottomSheetDialog) {
            case REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO:
                chamarBibliotecaFoto(value);
                break;
        }
    }
}
