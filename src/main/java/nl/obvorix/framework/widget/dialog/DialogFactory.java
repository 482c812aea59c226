package nl.obvorix.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DialogFactory {

    /**
     * Keys are autoboxed Integer action ids. Nothing shown here adds entries, so each lookup needs
     * a registration made elsewhere.
     */
    private static Map actions = new HashMap();

    public static Dialog createDialog(Context context, int action) {
        DialogCreator creator = (DialogCreator) actions.get(action);

        // An unknown action is reported as an error instead of returning a null dialog.
        if(creator == null) {
            throw new IllegalArgumentException("Action '" + action + "' is not defined!");
        }

        return creator.create(context);
    }
}
