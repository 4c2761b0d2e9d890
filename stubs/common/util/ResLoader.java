// Small replacement for the resource loader: looks an id resource up by name, 0 when missing.
package common.util;

import android.content.Context;

public final class ResLoader {
    private final Context context;

    private ResLoader(Context context) {
        this.context = context;
    }

    public static ResLoader getInstance(Context context) {
        return new ResLoader(context);
    }

    public int getId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
