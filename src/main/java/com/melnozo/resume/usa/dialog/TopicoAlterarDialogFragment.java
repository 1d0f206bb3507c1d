/*
 * Holds a dialog for renaming one résumé section heading, picked by a section number from 1 to 15,
 * and the current heading text. onCreate reads both arguments before onCreateView builds the
 * views. Save or reset writes the new heading to PreferenceTopico through mudarTopico, tells the
 * host activity with a null message and closes the dialog. addImageSugeste fills a list of
 * suggested headings and a title for the section. A chooser built from them copies the picked
 * suggestion into the text field, and nothing is stored until Save is pressed.
 */
package com.melnozo.resume.usa.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.utils.Utils;

public class TopicoAlterarDialogFragment extends DialogFragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Argument keys: the first holds the current heading text, the second the section number that
     * selects the preference setter, suggestion array and default heading.
     */
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";

    private String parametro1;
    /**
     * Section number. Values 1 to 15 each map to one setter in mudarTopico, and 1 to 14 to a
     * suggestion array. Any other value, including 0 when no arguments were given, writes nothing
     * and leaves suggestions empty.
     */
    private int parametro2;

    private Button buttonSalvar;
    private Button buttonResetar;
    private ImageView imageViewClose;
    private EditText editTextTopico;

    private PreferenceTopico preferenceTopico;

    /**
     * Both are filled by addImageSugeste and read later by the chooser's click listener. title
     * stays "" for section numbers without suggestions.
     */
    String []array_sugeste;
    String title = "";

    public TopicoAlterarDialogFragment() { }

    /**
     * Values go in with putSerializable, and onCreate reads them back with getString and getInt.
     * This works because the stored objects are a String and a boxed Integer.
     */
    public static TopicoAlterarDialogFragment newInstance(String param1, int param2) {
        TopicoAlterarDialogFragment fragment = new TopicoAlterarDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement the listener. Otherwise attaching fails at once with a
     * RuntimeException rather than when Save is pressed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener TopicoAlterarDialogFragment");
        }
    }

    /**
     * Dropping the reference keeps the detached dialog from holding on to the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parametro1 = getArguments().getString(ARG_PARAM1);
            parametro2 = getArguments().getInt(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_topico_alterar, container, false);
        getDialog().setTitle("");

        imageViewClose = (ImageView) view.findViewById(R.id.imageViewClose);
        Utils.setTouchRipple(imageViewClose,getActivity());

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editTextTopico = (EditText)view.findViewById(R.id.editTextTopico);
        // Prefills the current heading. A null parametro1 gives an empty field, since a TextView
        // shows null as empty text.
        editTextTopico.setText(parametro1);
        preferenceTopico = new PreferenceTopico(getActivity());

        // Runs after editTextTopico is assigned, because the suggestion chooser it wires up writes
        // the picked item into that field.
        addImageSugeste(view);

        buttonSalvar = (Button) view.findViewById(R.id.buttonSalvar);
        // Save stores the typed text exactly as entered, with no trimming, then notifies the host
        // while still attached, then dismisses.
        buttonSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mudarTopico(editTextTopico.getText().toString());
                mListener.onFragmentInteractionTopicoAlterarDialogFragment(null);
                dismiss();
            }
        });

        buttonResetar = (Button) view.findViewById(R.id.buttonResetar);
        // Reset stores an empty string for this section in place of the custom heading, then
        // notifies and dismisses the same way as Save.
        buttonResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mudarTopico("");
                mListener.onFragmentInteractionTopicoAlterarDialogFragment(null);
                dismiss();
            }
        });

        // Reset is offered only when the current heading differs from the section's default name.
        // If parametro1 is null, equals returns false, so the button is shown.
        SectionXResume mSectionXResume = new SectionXResume();
        String topicoDefautl = mSectionXResume.getNomeSectionDefault(getActivity(),parametro2);
        if(topicoDefautl.equals(parametro1))
            buttonResetar.setVisibility(View.GONE);
        else
            buttonResetar.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Example: with parametro2 = 4, setSkill(topico) runs and then save() persists it. A number
     * outside 1 to 15 reaches default, so nothing is set or saved.
     */
    public void mudarTopico(String topico){
        switch (parametro2){
            case 1:
                preferenceTopico.setPersonalInformation(topico);
                preferenceTopico.save();
                break;
            case 2:
                preferenceTopico.setObjectivo(topico);
                preferenceTopico.save();
                break;
            case 3:
                preferenceTopico.setResumoQualificacacao(topico);
                preferenceTopico.save();
                break;
            case 4:
                preferenceTopico.setSkill(topico);
                preferenceTopico.save();
                break;
            case 5:
                preferenceTopico.setProfessional(topico);
                preferenceTopico.save();
                break;
            case 6:
                preferenceTopico.setEducation(topico);
                preferenceTopico.save();
                break;
            case 7:
                preferenceTopico.setCourse(topico);
                preferenceTopico.save();
                break;
            case 8:
                preferenceTopico.setQualificaoces(topico);
                preferenceTopico.save();
                break;
            case 9:
                preferenceTopico.setReference(topico);
                preferenceTopico.save();
                break;
            case 10:
                preferenceTopico.setLanguagens(topico);
                preferenceTopico.save();
                break;
            case 11:
                preferenceTopico.setHobby(topico);
                preferenceTopico.save();
                break;
            case 12:
                preferenceTopico.setAchievements(topico);
                preferenceTopico.save();
                break;
            case 13:
                preferenceTopico.setAwards(topico);
                preferenceTopico.save();
                break;
            case 14:
                preferenceTopico.setInformacoesAdicionais(topico);
                preferenceTopico.save();
                break;
            case 15:
                preferenceTopico.setCoverLetters(topico);
                preferenceTopico.save();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the suggestion array and title for the section number. Section 15 and unknown
     * numbers get an empty array and keep title as "", which hides the suggestion icon below.
     */
    public void addImageSugeste(View view){
        switch (parametro2){
            case 1:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_personalinformation);
                title = getString(R.string.topico_dados_pessoais);
                break;
            case 2:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_objectivo);
                title = getString(R.string.topico_objetivo);
                break;
            case 3:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_resumo_qualificacao);
                title = getString(R.string.topico_resumo_qualificacao);
                break;
            case 4:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_skill);
                title = getString(R.string.topico_skills);
                break;
            case 5:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_professional);
                title = getString(R.string.topico_professional_exp);
                break;
            case 6:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_education);
                title = getString(R.string.topico_education);
                break;
            case 7:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_course);
                title = getString(R.string.topico_courses);
                break;
            case 8:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_qualificaoces);
                title = getString(R.string.topico_qualificacoes);
                break;
            case 9:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_reference);
                title = getString(R.string.topico_reference);
                break;
            case 10:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_languagens);
                title = getString(R.string.topico_languages);
                break;
            case 11:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_hobby);
                title = getString(R.string.topico_hobbies);
                break;
            case 12:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_achievements);
                title = getString(R.string.topico_achievements);
                break;
            case 13:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_awards);
                title = getString(R.string.topico_awards);
                break;
            case 14:
                array_sugeste = getResources().getStringArray(R.array.topico_arr_informacoes_adicionais);
                title = getString(R.string.topico_informacoes_adicionais);
                break;
            default:
                array_sugeste = new String[0];
                break;
        }

        final ImageView imageViewSugestao = (ImageView)view.findViewById(R.id.imageViewAlterTopicos);
        Utils.setTouchRipple(imageViewSugestao,getActivity());

        imageViewSugestao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list dialog is built on every tap. Its title is two lines: the fixed
                // alterar_titulo text, then the section title.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.alterar_titulo) + "\n" +title)
                        .setItems(array_sugeste, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped row, so the row text is copied
                                // into the field. It is only stored when Save is pressed.
                                editTextTopico.setText(array_sugeste[which]);
                            }
                        }).show();
            }
        });
        // The icon is hidden when there is nothing to list, so an empty chooser can never open.
        if(array_sugeste.length == 0)
            imageViewSugestao.setVisibility(View.GONE);
        else
            imageViewSugestao.setVisibility(View.VISIBLE);
    }
    /**
     * Called with a null message after Save and after Reset, just before the dialog closes.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionTopicoAlterarDialogFragment(String mensagem);
    }
}
