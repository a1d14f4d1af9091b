/*
 * Collection helpers. joinTo writes an iterable into a StringBuilder with a separator, prefix,
 * postfix and an optional element limit, and toList turns a list into a new list according to its
 * size.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionUtils extends CollectionUtilsKt {

    /* Appends the elements; with a non-negative limit, stops after limit elements and appends truncated. */
    public static final void joinTo(Iterable iterable, StringBuilder builder, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transform transform) {
        AppConfig.checkParameterNotNull(iterable, "<this>");
        AppConfig.checkParameterNotNull(separator, "separator");
        AppConfig.checkParameterNotNull(prefix, "prefix");
        AppConfig.checkParameterNotNull(postfix, "postfix");
        AppConfig.checkParameterNotNull(truncated, "truncated");
        builder.append(prefix);
        int count = 0;
        for (Object element : iterable) {
            // The separator is appended before the limit check. With limit 2, separator ", " and
            // truncated "...", the elements a, b, c give "a, b, ...".
            if (++count > 1) {
                builder.append(separator);
            }
            if (limit >= 0 && count > limit) {
                break;
            }
            PasswordValidator.appendElement(builder, element, transform);
        }
        if (limit >= 0 && count > limit) {
            builder.append(truncated);
        }
        builder.append(postfix);
    }

    public static List toList(final List list) {
        AppConfig.checkParameterNotNull(list, "<this>");
        // Size 0 returns EmptyList.INSTANCE and size 1 returns ToastUtil.singletonList of the
        // element. Larger lists are copied into a new ArrayList.
        final int size = list.size();
        if (size != 0) {
            if (size != 1) {
                return new ArrayList<>(list);
            }
            return ToastUtil.singletonList(list.get(0));
        } else {
            return EmptyList.INSTANCE;
        }
    }
}
