/*
 * Binds WarpActivity to its layout. The constructor finds the WarpView by id, wires debounced save
 * and back buttons to save() and back(), and reads two integer resources into seekbarNumber and
 * delay. unbind clears the view field and both listeners.
 */
package net.talriren.editor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.editor.ui.view.WarpView;
import net.talriren.punjabi.turban.R;

public class WarpActivity_ViewBinding implements Unbinder {
  private WarpActivity target;

  private View saveView;

  private View backView;

  public WarpActivity_ViewBinding(final WarpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.warpView is missing from source or is not a WarpView.
    target.warpView = Utils.findRequiredViewAsType(source, R.id.warpView, "field 'warpView'", WarpView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Both integers come from the resources of source's context and match the @BindInt fields
    // declared on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.seekbarNumber = res.getInteger(R.integer.random_seekbar_num);
    target.delay = res.getInteger(R.integer.ripple_delay);
  }

  @Override
  public void unbind() {
    WarpActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warpView = null;

    // Detaching the listeners removes the anonymous classes' reference to target.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
