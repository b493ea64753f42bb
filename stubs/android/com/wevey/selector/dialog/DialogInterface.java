// Stand-in for the selector-dialog library (not served): the item callback.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogInterface {

    interface OnItemClickListener<T> {
        void onItemClick(T dialog, View button, int position);
    }
}
