/*
 * Maps integer action ids to DialogCreator callbacks in one static table shared by the whole
 * process. Callers register a creator first, and createDialog later looks it up and asks it to
 * build the Dialog.
 */
package nl.obvorix.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DialogFactory {

    /**
     * Keys are autoboxed Integer action ids; callers add their creators with register.
     */
    private static Map actions = new HashMap();

    public static void register(int action, DialogCreator creator) {
        // HashMap.put replaces any creator already registered under the same id.
        actions.put(action, creator);
    }

    public static Dialog createDialog(Context context, int action) {
        DialogCreator creator = (DialogCreator) actions.get(action);

        // An id that was never registered fails immediately rather than returning null.
        if(creator == null) {
            throw new IllegalArgumentException("Action '" + action + "' is not defined!");
        }

        return creator.create(context);
    }
}
