// Stand-in for the LoadToast library (not served): a loading toast that can end in failure.
package net.steamcrafted.loadtoast;

import android.content.Context;
import android.widget.Toast;

public class LoadToast {

    private final Context context;

    public LoadToast(Context context) {
        this.context = context;
    }

    public void error() {
        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
    }
}
