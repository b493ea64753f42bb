/*
 * Wires the contacts-head view of a PeopleActivity layout to the activity's no-argument
 * onViewClicked through a click listener that ButterKnife debounces, and removes that wiring in
 * unbind. The one-argument constructor searches the window's decor view, so the activity's content
 * must already be set.
 */
package com.fenrolio.zhundao.ui.home.mine.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class PeopleActivity_ViewBinding implements Unbinder {
  private PeopleActivity target;

  private View view2131296720;

  public PeopleActivity_ViewBinding(PeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeopleActivity_ViewBinding(final PeopleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_contacts_head, "method 'onViewClicked'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
