package com.melnozo.resume.usa;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its paths per authority in a static cache, and every Robolectric test has its
 * own files directory: tests that share files through it drop the cache first.
 */
public final class GeradorTestSupport {

    private GeradorTestSupport() {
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
