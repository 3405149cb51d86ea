/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.state;

import com.persistence.container.internal.NativeAttrNode;
import java.util.List;

public class StateUtil {
    /** Null flags handed to NativePObject.setState: TRUE = set the attribute NULL. */
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    public static NativeAttrNode[] toNativeAttrNodeArray(List nodes) {
        return (NativeAttrNode[]) nodes.toArray(new NativeAttrNode[nodes.size()]);
    }

    public static boolean[] toBooleanArray(List flags) {
        boolean[] result = new boolean[flags.size()];
        for (int i = 0; i < result.length; i++) result[i] = Boolean.TRUE.equals(flags.get(i));
        return result;
    }
}
