// Stand-in for an obfuscated outside class whose identity the code does not show; the activity
// calls l(Context) as it attaches its base context, and here that does nothing.
package u;

import android.content.Context;

public class a_2 {
    public static void l(Context context) {
    }
}
