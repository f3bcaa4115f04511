package com.ly.taokandian.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import java.util.LinkedList;

/** Shows queued dialogs (and PopUpWindowUtil's windows) one at a time: the next when the current is dismissed. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private final LinkedList<Dialog> queue = new LinkedList<>();
    private Dialog current;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void pushToQueue(Dialog dialog) {
        push(dialog, false);
    }

    void push(Dialog dialog, boolean first) {
        if (first) queue.addFirst(dialog);
        else queue.addLast(dialog);
        // A window left open by a destroyed activity never reports its dismissal.
        if (current == null || !current.isShowing() || !alive(current)) showNext();
    }

    private void showNext() {
        current = null;
        Dialog next;
        while ((next = queue.poll()) != null) {
            if (!alive(next)) continue;
            final Dialog shown = next;
            current = shown;
            shown.setOnDismissListener(d -> {
                if (current == shown) showNext();
            });
            shown.show();
            return;
        }
    }

    private static boolean alive(Dialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        return owner == null || !owner.isFinishing() && !owner.isDestroyed();
    }
}
