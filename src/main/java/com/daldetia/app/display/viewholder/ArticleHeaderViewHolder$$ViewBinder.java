/*
 * Connects an ArticleHeaderViewHolder to its inflated layout. bind finds the title text view and
 * the content web view by id in source, casts them into the holder's fields and returns an
 * Unbinder. Calling unbind on that Unbinder nulls both fields; a second call throws
 * IllegalStateException because the first call cleared the stored target.
 */
package com.daldetia.app.display.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;
import com.daldetia.app.display.widget.ContentWebView;

public class ArticleHeaderViewHolder$$ViewBinder<T extends ArticleHeaderViewHolder> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.webContent = null;
    }
  }
}
