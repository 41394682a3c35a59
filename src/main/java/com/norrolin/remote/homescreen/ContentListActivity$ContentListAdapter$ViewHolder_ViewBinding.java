/*
 * Fills each view field of a content list row holder by looking up its id in source through the
 * Finder, and clears those fields again on unbind. The constructor does every lookup at once.
 * Unbind can run only once, because it nulls target and a second call throws.
 */
package com.norrolin.remote.homescreen;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class ContentListActivity$ContentListAdapter$ViewHolder_ViewBinding<T extends ContentListActivity.ContentListAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * Holder whose fields this binding fills; null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  public ContentListActivity$ContentListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has another type, so the row
    // layout must contain all seven views with these types.
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", CustomTextViewRegular.class);
    target.allow = finder.findRequiredViewAsType(source, R.id.tv_approve, "field 'allow'", CustomTextViewRegular.class);
    target.deny = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'deny'", CustomTextViewRegular.class);
    target.imageViewReqInfo = finder.findRequiredViewAsType(source, R.id.imageview_req_info, "field 'imageViewReqInfo'", ImageView.class);
    target.relative_req_info = finder.findRequiredViewAsType(source, R.id.relative_req_info, "field 'relative_req_info'", RelativeLayout.class);
    target.rl_allow = finder.findRequiredViewAsType(source, R.id.rl_approve, "field 'rl_allow'", RelativeLayout.class);
    target.rl_deny = finder.findRequiredViewAsType(source, R.id.rl_deny, "field 'rl_deny'", RelativeLayout.class);
  }

  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.allow = null;
    target.deny = null;
    target.imageViewReqInfo = null;
    target.relative_req_info = null;
    target.rl_allow = null;
    target.rl_deny = null;

    // Dropping the holder here is what makes any later unbind call throw instead of nulling the
    // fields twice.
    this.target = null;
  }
}
