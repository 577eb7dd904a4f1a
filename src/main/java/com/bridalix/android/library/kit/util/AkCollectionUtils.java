package com.bridalix.android.library.kit.util;

import java.util.Collection;

public class AkCollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
