/*
 * Static helpers for a résumé app, grouped by task: date handling, generated-PDF sharing, small
 * view effects, country-dependent text layout, PDF link chunks and error reporting. Date strings
 * travel as "year-month-day", with the month as Calendar's zero-based number; they are built from
 * a Calendar and later parsed back for locale-aware display. Every file helper resolves files
 * under the app's external files directory plus Configuracao.DIR_CURRICULO and exposes them
 * through a FileProvider content URI. Country-specific branches read R.string.pais, so the
 * resource configuration picks the layout. The methods share no mutable state.
 */
package com.melnozo.resume.usa.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Chunk;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.service.ServidorFuncService;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"ResultOfObjectAllocationIgnored", "IfCanBeSwitch"})
public class Utils {

    // Compares each running service's component class name with the fully qualified name of
    // serviceClass; true on the first match.
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Accepts input only if one of the two patterns parses it strictly and the date lies after the
    // current day-of-year in 1900 and before the same moment five years from now.
    public static boolean isValidDate(String input) {

        Locale locale1 = Locale.getDefault();

        // Order matters: the ISO pattern is tried first, and the first pattern that yields an
        // in-range date wins.
        SimpleDateFormat[] formatos = new SimpleDateFormat[]{
                new SimpleDateFormat("yyyy-MM-dd", locale1),
                new SimpleDateFormat("dd/MM/yyyy", locale1)
        };

        for (SimpleDateFormat form : formatos) {
            // Non-lenient parsing rejects values such as "2023-02-30" instead of rolling them over
            // into March.
            form.setLenient(false);
            try {
                // parse(String) stops at the end of the pattern, so trailing text after a valid
                // date does not cause a ParseException.
                Date date = form.parse(input);
                Calendar dataCal = Calendar.getInstance();
                dataCal.setTime(date);
                Calendar depois = Calendar.getInstance();
                depois.add(Calendar.YEAR, 5); //adciona mais 5 anos
                Calendar antes = Calendar.getInstance();
                antes.set(Calendar.YEAR, 1900); //vai para o ano 1900
                // Both bounds are exclusive. Example: on 10 June 2024, "1950-01-01" passes, while
                // "2030-01-01" fails both patterns and the method returns false.
                if (!dataCal.after(antes) || !dataCal.before(depois)) {
                    continue;
                }
                return true; //ok
            } catch (ParseException pe) {
                //ignora..
            }
        }
        return false;
    }

    // Sets the ListView's height to the sum of its rows so that it can sit inside a scrolling
    // parent without scrolling itself. An adapter-less list is left unchanged.
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row for measuring
            // only.
            View listItem = adapter.getView(i, null, listView);
            // Zero specs mean UNSPECIFIED, so each row reports its natural height whatever the
            // list's width.
            listItem.measure(0, 0);
            // Adds 10 px of slack per row. Example: 3 rows of 50 px with a 2 px divider give 3 ×
            // 60 + 2 × 2 = 184.
            totalHeight += listItem.getMeasuredHeight() + 10;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows need n − 1 of them; max() keeps an empty list
        // at zero instead of subtracting a divider.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void setTouchRipple(ImageView imageView, Context context) {

        // Resolves the borderless ripple drawable from the context's theme, so the effect follows
        // the current theme.
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        Drawable backgroundDrawable = ta.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        ta.recycle();
        imageView.setBackground(backgroundDrawable);

    }

    // Same as the ImageView overload, for a LinearLayout.
    public static void setTouchRipple(LinearLayout linearLayout, Context context) {

        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        Drawable backgroundDrawable = ta.getDrawable(0);
        ta.recycle();
        linearLayout.setBackground(backgroundDrawable);

    }

    // data must hold at least one element; with an empty array, data.length - 1 is −1 and indexing
    // throws ArrayIndexOutOfBoundsException.
    public static String implode(String separator, String... data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length - 1; i++) {
            // Every element except the last is skipped when it is empty or only spaces, and its
            // separator is skipped too. Example: implode(", ", "a", "  ", "b ") gives "a, b".
            if (!data[i].matches(" *")) {
                sb.append(data[i]);
                sb.append(separator);
            }

        }
        // The last element is always appended, trimmed, with no separator after it.
        sb.append(data[data.length - 1].trim());
        return sb.toString();
    }

    // Opens a generated PDF from the résumé directory in an external viewer through a content URI.
    public static void openPdf(Context context, String nomeFile) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        String caminho = (context.getExternalFilesDir(null)).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
        Log.i("ZEMANE", "VIEW path: " + caminho);
        File file = new File(caminho, nomeFile);
        // FileProvider.getUriForFile runs outside the try block, so an exception it raises reaches
        // the caller instead of the toast.
        Uri path = FileProvider.getUriForFile(context, "com.melnozo.resume.usa.provider", file);
        Log.i("ZEMANE", "URI  path: " + path.toString());

        try {
            pdfIntent.setDataAndType(path, "application/pdf");
            // The viewer receives read permission on the content URI only through this flag.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(pdfIntent);

        } catch (Exception e) {
            // A failure to start the viewer is both shown to the user and reported through
            // enviarEmailServidor.
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

            enviarEmailServidor(context, "Erro Utils.openPdf", "Erro ao abrir o pdf: " + e.getMessage());

        }

    }

    // Opens this app's store page. The market: scheme is tried first; if no activity handles it,
    // the https page is opened instead.
    public static void avaliarApp(Context context) {

        String pacote = getPacote(context);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pacote)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pacote)));
        }

    }

    public static String getPacote(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext.getPackageName();
    }

    // Builds a chooser for sharing the résumé PDF, plus an optional cover letter, as a
    // multi-attachment message.
    public static void sendEmail(Context context, String file, String subject, String arquivoCoverLetter) {

        String caminho = (context.getExternalFilesDir(null)).getAbsolutePath()
                + "/" + Configuracao.DIR_CURRICULO + "/" + file;

        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Recipient, subject and an empty body are pre-filled. The chooser lists apps that accept
        // ACTION_SEND_MULTIPLE with a PDF type.
        i.putExtra(Intent.EXTRA_EMAIL, Configuracao.email_do_marone);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, "");
        i.setType("application/pdf");

        // Both attachment URIs use the authority from R.string.file_provider_authorities, which
        // must match a provider declared for the app.
        ArrayList<Uri> uris = new ArrayList<>();
        Uri file1 = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), new File(caminho));
        uris.add(file1);

        // A null arquivoCoverLetter sends only the main PDF.
        if (arquivoCoverLetter != null) {

            String caminho1 = (context.getExternalFilesDir(null)).getAbsolutePath()
                    + "/" + Configuracao.DIR_CURRICULO + "/" + arquivoCoverLetter;

            File file2 = new File(caminho1);
            Uri uriCoverLetter = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), file2);
            uris.add(uriCoverLetter);
        }

        // The whole list goes under EXTRA_STREAM, in order: résumé first, then cover letter.
        i.putExtra(Intent.EXTRA_STREAM, uris);

        context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.geradorcv_send_email_using)));

    }

    // Single-attachment variant: shares only the résumé PDF, using ACTION_SEND with one URI in
    // EXTRA_STREAM.
    public static void sendEmailSingle(Context context, String file, String assunto, String arquivoCoverLetter) {

        String pdfPath = (context.getExternalFilesDir(null)).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO + "/" + file;

        Uri file1 = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), new File(pdfPath));

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, Configuracao.email_do_marone);
        i.putExtra(Intent.EXTRA_SUBJECT, assunto);
        i.putExtra(Intent.EXTRA_TEXT, "");
        i.setType("application/pdf");
        i.putExtra(Intent.EXTRA_STREAM, file1);
        context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.geradorcv_send_email_using)));

    }

    // Returns the résumé directory with a trailing slash, the same directory used by openPdf and
    // sendEmail.
    public static String getLocalGeradoCV(Context context) {

        return (context.getExternalFilesDir(null)).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO + "/";

    }

    // Note the argument order: height before width. Scales each axis independently without keeping
    // the aspect ratio. Example: a 200×100 bitmap with newWidth 100 and newHeight 100 gives
    // factors 0.5 and 1.0. Filtering is off (false), so pixels are sampled without smoothing.
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        // The float cast keeps the division from truncating; for example, 100 / 200 would
        // otherwise be 0.
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    // month is Calendar's zero-based month. The result is a MEDIUM-style date in the default
    // locale.
    public static String getFormatDataCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return df.format(calendar.getTime());
    }

    // style is one of DateFormat's constants (SHORT, MEDIUM, LONG or FULL), and month is
    // zero-based.
    public static String getFullDateParamentro(int year, int month, int day, int style) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        DateFormat df = DateFormat.getDateInstance(style, Locale.getDefault());
        return df.format(calendar.getTime());
    }

    public static String getDataYYYYMMMDD(int year, int month, int day) {
        // Converts the zero-based month to one-based and parses it back, so the output is
        // zero-padded. Example: (2024, 2, 5) gives "2024-3-5 00:00:00" and then "2024-03-05". The
        // time suffix is ignored because parsing stops after the day.
        String entrada = year + "-" + (month + 1) + "-" + day + " 00:00:00";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            // The parser is lenient by default, so out-of-range parts roll over instead of
            // failing; for example, day 32 becomes the next month.
            date = sdf.parse(entrada);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return sdf.format(date);
    }

    // Same conversion as getDataYYYYMMMDD with day-first output. Example: (2024, 2, 5) gives
    // "05/03/2024".
    public static String getDataDDMMAAA(int year, int month, int day) {

        String entrada = day + "/" + (month + 1) + "/" + year + " 00:00:00";

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date;
        try {
            date = sdf.parse(entrada);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return sdf.format(date);

    }

    // Builds "yyyy-MM-dd" with the raw Calendar.MONTH value, which is zero-based. For 5 March 2024
    // it gives "2024-02-05", and the setFormatData* methods read it back with the same zero-based
    // rule.
    public static String getFormatDataBanco(Calendar calendar) {
        try {
            String ano = "";
            String mes = "";
            String dia = "";

            // Values of 9 or less get a leading zero, so the month and day parts are always at
            // least two characters long.
            String mesS = (calendar.get(Calendar.MONTH) > 9) ? "" + calendar.get(Calendar.MONTH) : "0" + calendar.get(Calendar.MONTH);
            String diaS = (calendar.get(Calendar.DATE) > 9) ? "" + calendar.get(Calendar.DATE) : "0" + calendar.get(Calendar.DATE);

            ano = calendar.get(Calendar.YEAR) + "";
            mes = mesS;
            dia = diaS;

            return ano + "-" + mes + "-" + dia;

        } catch (Exception ex) {
            return "";
        }
    }

    // Formats a stored "year-month-day" string as a LONG date in the default locale. A blank
    // string, or one without exactly three dash-separated parts, gives "".
    public static String setFormatDataCalendar(String dateSql) {

        if (dateSql.trim().equals("")) {
            return "";
        }

        String[] dataQuebrada = dateSql.split("-");
        if (dataQuebrada.length != 3) {
            return "";
        }

        // Non-numeric parts throw NumberFormatException here, since nothing catches it.
        int year = Integer.parseInt(dateSql.split("-")[0]);
        int month = Integer.parseInt(dateSql.split("-")[1]);
        int day = Integer.parseInt(dateSql.split("-")[2]);

        Calendar calendar = Calendar.getInstance();
        // The month goes to Calendar as it stands, zero-based, matching getFormatDataBanco.
        // Example: "2024-02-05" is 5 March 2024.
        calendar.set(year, month, day);
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        return df.format(calendar.getTime());
    }

    // Same parsing as setFormatDataCalendar, but with MEDIUM style.
    public static String setFormatDataCalendarMedium(String dateSql) {
        if (dateSql.trim().equals("")) {
            return "";
        }

        String[] dataQuebrada = dateSql.split("-");
        if (dataQuebrada.length != 3) {
            return "";
        }

        int year = Integer.parseInt(dateSql.split("-")[0]);
        int month = Integer.parseInt(dateSql.split("-")[1]);
        int day = Integer.parseInt(dateSql.split("-")[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return df.format(calendar.getTime());
    }

    // Same parsing as setFormatDataCalendar, but with SHORT style.
    public static String setFormatDataCalendarShort(String dateSql) {
        if (dateSql.trim().equals("")) {
            return "";
        }

        String[] dataQuebrada = dateSql.split("-");
        if (dataQuebrada.length != 3) {
            return "";
        }
        int year = Integer.parseInt(dateSql.split("-")[0]);
        int month = Integer.parseInt(dateSql.split("-")[1]);
        int day = Integer.parseInt(dateSql.split("-")[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        return df.format(calendar.getTime());
    }

    // A package counts as installed when PackageManager can find its ApplicationInfo;
    // NameNotFoundException means false.
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Reports true while the active network is connected or still connecting; with no active
    // network, false.
    @SuppressWarnings("ConstantConditions")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // Turns "#"-delimited text into a Spanned with the delimited parts in bold. Example: "Name:
    // #Ana# ok" gives "Name: <b>Ana</b> ok".
    public static Spanned getStringToHtml(String texto) {

        // Holds one segment of the input with its bold flag, in input order.
        class TextoParagrafo {
            public boolean isNegrito;
            public String texto;

            public TextoParagrafo(boolean isNegrito, String texto) {
                this.isNegrito = isNegrito;
                this.texto = texto;
            }

            @Override
            public String toString() {
                return "TextoParagrafo{" +
                        "isNegrito=" + isNegrito +
                        ", texto='" + texto + '\'' +
                        '}';
            }
        }

        int count = texto.length();
        List<TextoParagrafo> listaParagrafos = new ArrayList<>();
        String novoTexto = "";
        String paragrafo = "";
        boolean isNegrito = false;

        // Cada "#" alterna entre texto normal e negrito
        for (int i = 0; i < count; i++) {

            // Each "#" closes the current segment and flips the flag, and the "#" itself is
            // dropped. Back-to-back "##" produce an empty segment.
            if (texto.substring(i, i + 1).equals("#")) {
                listaParagrafos.add(new TextoParagrafo(isNegrito, paragrafo));
                paragrafo = "";

                if (isNegrito) {
                    isNegrito = false;
                } else {
                    isNegrito = true;
                }

            } else {
                paragrafo = paragrafo + texto.substring(i, i + 1);
            }

        }
        // The trailing segment is always added. After an odd number of "#", it stays bold to the
        // end of the text.
        listaParagrafos.add(new TextoParagrafo(isNegrito, paragrafo));

        for (TextoParagrafo p : listaParagrafos) {
            if (p.isNegrito) {
                novoTexto += "<b>" + p.texto + "</b>";
            } else {
                novoTexto += p.texto;
            }
        }

        // From API 24 the flags overload is used; COMPACT mode separates block elements with
        // single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(novoTexto, Html.FROM_HTML_MODE_COMPACT);

        } else {
            return Html.fromHtml(novoTexto);
        }

    }

    // Joins only the items that are neither null nor "". Example: (", ", {"Rua A", null, "",
    // "SP"}) gives "Rua A, SP". If every item is dropped, the result is "".
    public static String implodeJava(String delimiter, String[] items) {
        List<String> nova = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && !items[i].equals("")) {
                nova.add(items[i]);
            }

        }

        String saida = "";

        if (nova.size() > 0) {
            saida = TextUtils.join(delimiter, nova);
        }
        return saida;

    }

    // Divides by the display density and rounds. Example: 300 px at density 2.0 gives 150.
    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    // Lowercases the name, uppercases the first letter of each word, removes spaces and then drops
    // any character outside the file-name whitelist. Whitespace, "." and an apostrophe start a new
    // word; other symbols such as "-" do not. Example: "joão da silva.pdf" becomes
    // "JoãoDaSilva.Pdf" and then "JooDaSilva.Pdf".
    public static String capitalizeNomeFile(final String str) {

        final char[] buffer = str.toLowerCase().toCharArray();
        boolean capitalizeNext = false;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            // capitalizeNext stays true after a word's first letter, so later letters of that word
            // stay lowercase until a separator resets it.
            if (!capitalizeNext && Character.isLetter(ch)) {
                capitalizeNext = true;
                buffer[i] = Character.toUpperCase(ch);
            } else if (Character.isWhitespace(ch) || ch == '.' || ch == '\'') {
                capitalizeNext = false;
            }
        }
        //  Remove os espaços em branco
        return validaEformataNameFile(String.valueOf(buffer).replace(" ", ""));
    }

    // Keeps only ASCII letters, digits, '-', '_' and '.'.
    public static String validaEformataNameFile(String name) {

        // Inside the negated class, the leading '-' and the '.' are literal characters.
        String permitidos = "-_.a-zA-Z0-9";
        String nomeAux = name.replaceAll("[^" + permitidos + "]", "");
        return nomeAux;
    }

    // Whole seconds between two dates; integer division truncates toward zero, so 1500 ms gives 1.
    // The result is negative when fim precedes comeco.
    public static long diffSegundos(Date comeco, Date fim) {

        // A null start returns −1; fim must not be null.
        if (comeco == null) {
            return -1;
        }
        long diff = fim.getTime() - comeco.getTime();
        return diff / 1000;
    }

    // True when at least one activity can handle ACTION_VIEW for a PDF.
    public static boolean canDisplayPdf(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");

        // MATCH_DEFAULT_ONLY limits the query to activities that declare CATEGORY_DEFAULT, which
        // startActivity needs for an implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static String formatDataToCV(Context context, String dataString) {

        // só aplicar no Brasil e em Portugal

        String country = context.getResources().getString(R.string.pais);

        // Other countries get the stored string back unchanged.
        if (country.equals("br") || country.equals("pt")) {

            return Utils.setFormatDataCalendarBrasil(dataString);
        } else {
            return dataString;
        }

    }

    // Converts a stored "year-month-day" string to "dd/MM/yyyy". A parse failure or a missing part
    // gives "".
    public static String setFormatDataCalendarBrasil(String data) {

        if (data.equals("")) {
            return "";
        }

        // The parsed parts are trusted; a wrong part count is caught by the catch below.
        try {
            int year = Integer.parseInt(data.split("-")[0]);
            int month = Integer.parseInt(data.split("-")[1]);
            int day = Integer.parseInt(data.split("-")[2]);

            return getDataBrasil(year, month, day);

        } catch (Exception ex) {
            return "";
        }

    }

    // month is zero-based as in Calendar.set. Example: (2024, 2, 5) gives "05/03/2024".
    public static String getDataBrasil(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set; the time of day stays the current one and does not appear
        // in the output.
        calendar.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        return sdf.format(calendar.getTime());

    }

    // cor is a color state list resource id; a null button is ignored.
    public static void setBackgroundButton(Context context, Button button, int cor) {

        if (button == null) {
            return;
        }

        button.setBackgroundTintList(context.getResources().getColorStateList(cor));

    }

    // Fades v from opaque to transparent over 400 ms and then removes it from layout.
    public static void fadeOutAnimation(final View v) {

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        fadeOut.setDuration(400);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE frees the view's layout space; alpha stays 0, which fadeInAnimation resets.
                v.setVisibility(View.GONE);
            }
        });
        fadeOut.start();
    }

    // Makes v visible and fades it from transparent to opaque over 1000 ms.
    public static void fadeInAnimation(final View v) {

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is reset to 0 on start so that a view left at any alpha, or GONE, begins
                // from fully transparent.
                v.setVisibility(View.VISIBLE);
                v.setAlpha(0f);
            }
        });
        fadeIn.start();
    }

    // separador goes between items only, never after the last. An empty list gives "".
    public static String toListString(List<String> list, String separador) {

        // Example: ["a", "b", "c"] with "; " gives "a; b; c".
        int contador = list.size();
        String saida = "";

        for (int i = 0; i < contador; i++) {

            if (i < contador - 1) {
                saida += list.get(i) + separador;
            } else {
                saida += list.get(i);
            }
        }

        return saida;

    }

    // Formats the address in the country's order and drops empty or null fields through
    // implodeJava.
    public static String getEnderecoByPais(Context context, DadosPessoais dadosPessoais) {

        List<String> lista = new ArrayList<>();
        String endereco;
        String country = context.getResources().getString(R.string.pais);

        // Brazilian layout: "street - district, city - state, zip". Example: street "Rua A, 10",
        // district null, city "Recife", state "PE" and zip "50000-000" give "Rua A, 10, Recife -
        // PE, 50000-000".
        if (country.equals("br")) {

            endereco = Utils.implodeJava(", ", new String[]{
                    Utils.implodeJava(" - ", new String[]{
                            dadosPessoais.getStreetAddress(), dadosPessoais.getBairro()}),
                    Utils.implodeJava(" - ", new String[]{dadosPessoais.getCity(), dadosPessoais.getState()}),
                    dadosPessoais.getZipCode()

            });
        } else if (country.equals("pt") || country.equals("fr")) {
            // For "pt" and "fr" the zip code precedes the city, separated by a space.
            String cidadepais = Utils.implodeJava(" ", new String[]{
                    dadosPessoais.getZipCode(), dadosPessoais.getCity()});

            // The country is added in parentheses only when it is neither null nor empty.
            String pais = Utils.nullString(dadosPessoais.getCountry()).equals("") ? "" : " (" + dadosPessoais.getCountry() + ")";

            endereco = Utils.implodeJava(", ", new String[]{
                    dadosPessoais.getStreetAddress(), cidadepais} ) + pais;

        } else {

            // Any other country: the fields joined with commas, in street, city, state, zip and
            // country order.
            endereco = Utils.implodeJava(", ", new String[]{
                    dadosPessoais.getStreetAddress(),
                    dadosPessoais.getCity(),
                    dadosPessoais.getState(),
                    dadosPessoais.getZipCode(),
                    dadosPessoais.getCountry()});
        }

        return endereco;

    }

    //Retorna o percentual de Idioma cfme país
    public static int getPerceuntualLanguageByPais(Context context, String nivel){

        // Maps a level string to a percentage by its position in R.array.nivel_arrays. The "fr"
        // array needs at least 12 entries and the others at least 5, or indexing throws. A level
        // that matches no entry gives 0.
        String[] strings = context.getResources().getStringArray(R.array.nivel_arrays);

        // Checks run top to bottom, so if the array holds the same string twice, the earlier rule
        // wins.
        if ( context.getResources().getString(R.string.pais).equals("fr") ){

            // French indexes 0–2, 6 and 7 map to 100, 8 to 80, 3 and 9 to 60, 4 and 10 to 40, and
            // 5 and 11 to 20.
            if (nivel.equals(strings[0]) || nivel.equals(strings[1]) || nivel.equals(strings[2]) || nivel.equals(strings[6])|| nivel.equals(strings[7])) {
                return 100;
            }

            if (nivel.equals(strings[8])) {
                return 80;
            }

            if (nivel.equals(strings[3]) || nivel.equals(strings[9])) {
                return 60;
            }

            if (nivel.equals(strings[4]) || nivel.equals(strings[10])) {
                return 40;
            }
            if (nivel.equals(strings[5]) || nivel.equals(strings[11])) {
                return 20;
            } else {
                return 0;
            }


        }else{

            // Other countries use indexes 0–4, mapped to 100, 100, 80, 50 and 25.
            if (nivel.equals(strings[0]) || nivel.equals(strings[1])) {
                return 100;
            }

            if (nivel.equals(strings[2])) {
                return 80;
            }

            if (nivel.equals(strings[3])) {
                return 50;
            }
            if (nivel.equals(strings[4])) {
                return 25;
            } else {
                return 0;
            }
        }
    }

    // Builds an iText Chunk that shows texto and links to a target chosen by tipoLink: "email",
    // "tel" or anything else as a web address.
    public static Chunk addLink(String texto, String tipoLink, boolean isToUnderline) {

        String textoSaida = "";
        String link = "";

        if (tipoLink.equals("email")) {
            textoSaida = texto;
            // nullString keeps a null address from becoming "mailto:null".
            link = "mailto:" + nullString(texto);

        } else if (tipoLink.equals("tel")) {
            textoSaida = texto;
            // Keeps only digits, '+' and '|' in the link target; the visible text keeps its
            // formatting. Example: "+55 (81) 9999-0000" links to "tel:+558199990000".
            link = "tel:" + nullString(texto).replaceAll("[^0-9|\\+]", "");

        } else {
            textoSaida = texto.replaceAll("https://", "");
            link = texto;
        }

        Chunk chunk = new Chunk(textoSaida);
        chunk.setAnchor(link);

        if (isToUnderline) {
            chunk.setUnderline(0.1f, -2f);//0.1 thick, -2 y-location
        }

        return chunk;
    }

    // Sends an error report through ServidorFuncService. When offline it does nothing, and every
    // exception is swallowed, so callers never see a failure.
    public static void enviarEmailServidor(Context context, String assuntoParam, String mensagemParam) {

        try {

            if (Utils.isOnline(context)) {

                // The message is enriched with the app's version name, the SDK level, the device
                // name and the R.string.pais value.
                String strMensagem = mensagemParam + " - versionCode: " + getCodeName(context) +
                        " - sdk: " + Build.VERSION.SDK_INT + "  || " +
                        getDeviceName() + " - values: " + context.getResources().getString(R.string.pais);

                // TAG_NAME selects the service's send-email action; the subject and message go
                // under the "assunto" and "mensagem" extras.
                Intent i = new Intent(context, ServidorFuncService.class);
                i.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_funcEnviarEmail);
                i.putExtra("assunto", assuntoParam);
                i.putExtra("mensagem", strMensagem);
                context.startService(i);

            }

        } catch (Exception e) {

        }

    }

    // Returns the versionName of this app's package, or "" if the lookup fails.
    public static String getCodeName(Context context) {

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            return "";
        }

    }

    // Describes the device as manufacturer plus model. If the model already starts with the
    // manufacturer, ignoring case, only the model is used, so the name is not repeated. Example:
    // "abc" and "abc X1" give "Abc X1".
    public static String getDeviceName() {

        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }

        } catch (Exception e) {
            return "Erro ao obter o modelo: " + e.getMessage();
        }

    }

    // Uppercases only the first character and leaves the rest untouched; null or "" gives "".
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    // Turns null into "" so callers can chain string calls without a null check.
    public static String nullString(String valor) {
        if (valor == null) {
            return "";
        }
        return valor;
    }

}
