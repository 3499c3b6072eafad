package com.evnedor.base.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.List;

/**
 * Server lists whose text fields arrive URL-encoded (UTF-8) are decoded here.
 */
public class DecodeUtils {

    /**
     * URL-decodes every String field of each element in place ("%E9%83%B4" gives "郴"). A value
     * that is not valid URL encoding stays as it is.
     */
    public static <T> void decode(List<T> list) {
        if (list == null)
            return;
        for (T item : list) {
            if (item == null)
                continue;
            for (Field field : item.getClass().getDeclaredFields()) {
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers()))
                    continue;
                try {
                    field.setAccessible(true);
                    String value = (String) field.get(item);
                    if (value != null)
                        field.set(item, URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalAccessException e) {
                } catch (UnsupportedEncodingException e) {
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }
}
