package com.melnozo.resume.usa;

import androidx.core.content.FileProvider;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its paths per authority in a static cache, and every Robolectric test has its
 * own files directory: tests that share files through it drop the cache first.
 */
public final class GeradorTestSupport {

    private GeradorTestSupport() {
    }

    /** The text of every page of a PDF, one line break after each page. */
    public static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        try {
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(extractor.getTextFromPage(page)).append('\n');
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }

    public static void limparFileProvider() {
        try {
            Field field = FileProvider.class.getDeclaredField("sCache");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
