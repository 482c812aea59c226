/*
 * Callback that builds one Dialog for a given Context, registered with DialogFactory.
 */
package nl.obvorix.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public interface DialogCreator {

    public Dialog create(Context context);
}
