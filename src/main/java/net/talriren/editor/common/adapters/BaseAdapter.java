package net.talriren.editor.common.adapters;

import androidx.recyclerview.widget.RecyclerView;

import net.talriren.editor.listeners.ObjectCallback;
import net.talriren.editor.listeners.ValueCallback;

/**
 * Base of the option lists of the tool panel. The panel hands in, through ValueCallback, the
 * callback that receives the value the user picks.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ValueCallback {

    protected ObjectCallback dispatcher;

    public void setListener(ObjectCallback listener) {
        this.dispatcher = listener;
    }

    public ObjectCallback getListener() {
        return dispatcher;
    }

    @Override
    public void accept(ObjectCallback callback) {
        setListener(callback);
    }
}
